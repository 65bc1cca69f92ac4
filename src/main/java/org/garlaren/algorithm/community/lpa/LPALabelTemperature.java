/*
 * Finds communities by weighted label propagation, in which a label's score is multiplied by delta
 * each time a vertex switches to it. findCommunityNodeSetList drives a run. It gives each vertex
 * its ID as label with score 1.0 and weights each edge by its triangle count. Then, for up to
 * totalTurn shuffled turns, it sets each vertex to the label with the largest weighted neighbour
 * vote, either in place or through temp maps copied back at the end of the turn. Vertices whose
 * label no neighbour shares are then voted once more, and the communities returned are the
 * connected pieces joined by same-label edges.
 */
package org.garlaren.algorithm.community.lpa;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.garlaren.algorithm.centrality.EdgeTriangleCounter;
import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;

public class LPALabelTemperature implements CommunityDetection{
    
    private Graph graph;
    private int totalTurn;
    /**
     * Current label of each vertex; labels start as vertex IDs and are compared with equals.
     */
    private Map<Vertex, Object> nodeLabelMap;
    /**
     * Score of each vertex's current label, 1.0 at start and replaced only when the vertex
     * switches label.
     */
    private Map<Vertex, Double> labelScoreMap;
    /**
     * Factor applied to the best matching neighbour score on a switch; for example, delta 0.5
     * turns a neighbour score of 1.0 into 0.5.
     */
    private double delta;
    /**
     * Labels computed in a synchronized turn are held here, so every vote in that turn still reads
     * the previous turn's labels.
     */
    private Map<Vertex, Object> tempLabelMap;
    private Map<Vertex, Double> tempLabelScoreMap;
    private boolean isSynchronized = false;
    
    /**
     * Triangle count of each edge, built by initEdgeWeightMap and read by every vote in
     * getMaxLabel.
     */
    private Map<Edge, Double> edgeWeightMap;
    /**
     * Per-vertex list of recorded labels, filled by sotreLabel after initNodeLabelHistory has
     * created the lists.
     */
    private Map<Vertex, List<Object>> nodeLabelHistoryMap;
    
    /**
     * turn caps the number of propagation turns; isSynchronized chooses between in-place updates
     * and two-phase updates through the temp maps.
     */
    public LPALabelTemperature(Graph graph, double delta, int turn, boolean isSynchronized){
        this.graph = graph;
        this.totalTurn = turn;
        this.delta = delta;
        this.isSynchronized = isSynchronized;
    }
    
    /**
     * Must run before getMaxLabel, which looks up every incident edge in this map.
     */
    public void initEdgeWeightMap(){
        edgeWeightMap = new HashMap();
        Iterator iter = graph.getEdgeIterator();
        while(iter.hasNext()){
            Edge edge = (Edge) iter.next();
            double tri = EdgeTriangleCounter.getTriangle(edge);
            edgeWeightMap.put(edge, tri);
        }
    }
    
    public void initNodeLabelHistory(){
        nodeLabelHistoryMap = new HashMap();
        Iterator iter = graph.getVertexIterator();
        while(iter.hasNext()){
            Vertex v = (Vertex) iter.next();
            ArrayList history = new ArrayList();
            nodeLabelHistoryMap.put(v, history);
        }
    }
    
    /**
     * Appends to the vertex's history list, which initNodeLabelHistory must have created.
     */
    public void sotreLabel(Vertex v, Object label){
        ArrayList history = (ArrayList) this.nodeLabelHistoryMap.get(v);
        history.add(label);
    }
    
    /**
     * Counts each recorded label once per occurrence and returns the one DiscreteObjEstimator
     * reports as having the largest count.
     */
    public Object findMostTimesLabel(Vertex v){
        ArrayList history = (ArrayList) this.nodeLabelHistoryMap.get(v);
        DiscreteObjEstimator estimator = new DiscreteObjEstimator();
        for(int i=0; i < history.size(); i++){
            Object label = history.get(i);
            estimator.addValue(label, 1.0);
        }
        Object label = estimator.getMaxValueObj();
        return label;
    }
    
    /**
     * Writes one community per line, with each vertex ID followed by a tab, then flushes the
     * writer.
     */
    public void findCommunities(Writer writer) throws IOException{
        List list = findCommunityNodeSetList();
        for(int i=0; i<list.size(); i++){
            Set set = (Set) list.get(i);
            Iterator iter = set.iterator();
            while(iter.hasNext()){
                Vertex v = (Vertex) iter.next();
                writer.write(v.getID()+"\t");
            }
            writer.write("\n");
        }
        writer.flush();
    }
    
    public List findCommunityNodeSetList(){
        // Starting from the vertex count means that a first turn which leaves every vertex with a
        // distinct label ends the loop.
        int oldColorNum = graph.getVertexNumber();
        initNodeLabel();
        initEdgeWeightMap();
        if(this.isSynchronized){
            tempLabelMap = new HashMap();
            tempLabelScoreMap = new HashMap();
        }
        // Copied into a list so it can be shuffled each turn; with in-place updates, the order
        // decides which neighbours' new labels a vertex already sees.
        List nodeList = new ArrayList(graph.getVertexSet());
        for(int i=0; i < totalTurn; i++){
            Collections.shuffle(nodeList);
            if(this.isSynchronized){
                Iterator iter = nodeList.iterator();
                while(iter.hasNext()){
                    Vertex v = (Vertex) iter.next();
                    // getMaxLabel still reads nodeLabelMap here, which keeps last turn's labels
                    // until updateTempLabelAndSocre copies the temp maps over.
                    Object label = this.getMaxLabel(v);
                    Object oldLabel = nodeLabelMap.get(v);
                    this.tempLabelMap.put(v, label);
                    this.updateTempVertexLabelScore(v, label, oldLabel);
                }
                this.updateTempLabelAndSocre();
                int newColors = getCommunitySize();
                // The stop test compares only the number of distinct labels, so labels may still
                // be moving when it fires; for example, 40 labels before and after a turn ends the
                // run.
                if(oldColorNum == newColors) break;
                oldColorNum = newColors;
            }else{
                Iterator iter = nodeList.iterator();
                while(iter.hasNext()){
                    Vertex v = (Vertex) iter.next();
                    // The old label is read before the write so that updateVertexLabelScore can
                    // tell whether the vertex switched.
                    Object oldLabel = nodeLabelMap.get(v);
                    Object label = this.getMaxLabel(v);
                    // Written at once, so vertices later in this turn vote with this new label.
                    nodeLabelMap.put(v, label);
                    this.updateVertexLabelScore(v, label, oldLabel);
                }        
                int newColors = getCommunitySize();
                if(oldColorNum == newColors) break;
                oldColorNum = newColors;
            }
        }  
        // Runs after propagation so that isolated leftovers join a neighbour's label before the
        // final split into connected parts.
        removeSingleNodeCommunity();
        return getCommunityBroadTravel();
    }
    
    public List<VertexCommunity> findCommunities(){
        List nodeSetList = findCommunityNodeSetList();
        
        List communityList = new ArrayList();
        for(int i=0; i<nodeSetList.size(); i++){
            Set set = (Set) nodeSetList.get(i);
            VertexCommunity community = new VertexCommunityImpl(graph, set);
            communityList.add(community);
        }

        return communityList;   
    }
    
    /**
     * Visits vertices in vertex-set order, and each relabel is seen by later checks. An edgeless
     * vertex has no neighbour labels, so it passes the test, and getMaxLabel returns its own
     * label.
     */
    public void removeSingleNodeCommunity(){
        Iterator iter = this.graph.getVertexSet().iterator();
        while(iter.hasNext()){
            Vertex v = (Vertex) iter.next();
            if(isNoSameLabelInAjds(v)){
                Object label = getMaxLabel(v);
                this.nodeLabelMap.put(v, label);
            }
        }
    }
    
    /**
     * Collects the labels of all neighbours and reports whether v's own label is missing among
     * them; for a vertex with no edges the set is empty and the result is true.
     */
    public boolean isNoSameLabelInAjds(Vertex v){
        Object labelV = this.nodeLabelMap.get(v);
        HashSet labelSet = new HashSet();
        Iterator edgeIter = v.getEdges();
        while(edgeIter.hasNext()){
            Edge adjEdge = (Edge) edgeIter.next();
            Vertex adjVertex = adjEdge.getAdjVertex(v);
            Object adjLabel = this.nodeLabelMap.get(adjVertex);
            labelSet.add(adjLabel);
        }
        if(labelSet.contains(labelV))
            return false;
        return true;
    }
    
    /**
     * Counts distinct labels over all vertices and also prints that count to standard output.
     */
    public int getCommunitySize(){
        HashSet set = new HashSet();
        Iterator iter = this.graph.getVertexSet().iterator();
        while(iter.hasNext()){
            Vertex v = (Vertex) iter.next();
            Object label = this.nodeLabelMap.get(v);
            set.add(label);
        }
        System.out.println("Community NO. = " +set.size());
        return set.size();
    }
    
    /**
     * Groups vertices by label alone, so a label spread over disconnected areas stays one set,
     * unlike getCommunityBroadTravel.
     */
    public List findLabeledCommunities(){
        HashMap labelSetMap = new HashMap();
        Iterator iter = nodeLabelMap.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry entry = (Map.Entry) iter.next();
            Object node = entry.getKey();
            Object label = entry.getValue();
            if(labelSetMap.containsKey(label)){
                HashSet set = (HashSet) labelSetMap.get(label);
                set.add(node);
            }else{
                HashSet set = new HashSet();
                set.add(node);
                labelSetMap.put(label, set);
            }
        }
        ArrayList rawNodeList = new ArrayList(labelSetMap.values());
        
        return rawNodeList;
    }
    
    public boolean adoptColor(Vertex v){
        return true;
    }
    
    /**
     * Every vertex starts as its own community with score 1.0; this must run before any vote or
     * score update reads these maps.
     */
    public void initNodeLabel(){
        this.nodeLabelMap = new HashMap();
        this.labelScoreMap = new HashMap();
        Iterator iter = this.graph.getVertexSet().iterator();
        while(iter.hasNext()){
            Vertex v = (Vertex) iter.next();
            nodeLabelMap.put(v, v.getID());
            this.labelScoreMap.put(v, 1.0);
        }
    }
    
    /**
     * Sums score*(tri+epsilon)/min(deg v, deg adj) per neighbour label and returns the label with
     * the largest total, so heavily triangulated edges and low-degree neighbours weigh more. A
     * vertex with no edges keeps its label.
     */
    public Object getMaxLabel(Vertex v){
        if(v.getDegree() == 0) return this.nodeLabelMap.get(v); 
        DiscreteObjEstimator estimator = new DiscreteObjEstimator();
        Iterator iter = v.getEdges();
        while(iter.hasNext()){
            Edge edge = (Edge) iter.next();
            Vertex adj = edge.getAdjVertex(v);
            Object label = this.nodeLabelMap.get(adj);
            double score = this.labelScoreMap.get(adj);
            double tri = this.edgeWeightMap.get(edge);
            // small positive weight so edges without triangles still count
            double epsilon = 1.0 / this.graph.getEdgeNumber();
            // Example: with 100 edges epsilon is 0.01, so a neighbour of score 1.0 on an edge with
            // 2 triangles, where v has degree 3 and the neighbour degree 5, adds 1.0*2.01/3 = 0.67
            // to its label.
            double s = score*(tri+epsilon)/Math.min(v.getDegree(), adj.getDegree());
            estimator.addValue(label, s);
        }
        Object label = estimator.getMaxValueObj();
        return label;
    }
    
    /**
     * Ends a synchronized turn by copying each vertex's temp label and temp score into the live
     * maps.
     */
    public void updateTempLabelAndSocre(){
        Iterator iter = this.graph.getVertexSet().iterator();
        while(iter.hasNext()){
            Vertex v = (Vertex) iter.next();
            Object label = this.tempLabelMap.get(v);
            Object score = this.tempLabelScoreMap.get(v);
            this.nodeLabelMap.put(v, label);
            this.labelScoreMap.put(v, (Double) score);
        }
    }
    
    /**
     * Stores the best score among neighbours already holding label, times delta, in
     * tempLabelScoreMap. It returns false and stores nothing when v has no edges or keeps its
     * label. Neighbour labels are read from nodeLabelMap, so the scores are last turn's.
     */
    public boolean updateTempVertexLabelScore(Vertex v, Object label, Object oldLabel){
        if(v.getDegree() == 0) return false;
        if(label.equals(oldLabel)) return false;
        double maxScore = Double.NEGATIVE_INFINITY;
        Iterator iter = v.getEdges();
        while(iter.hasNext()){
            Edge edge = (Edge) iter.next();
            Vertex adj = edge.getAdjVertex(v);
            Object adjLabel = this.nodeLabelMap.get(adj);
            if(label.equals(adjLabel)){
                double score = this.labelScoreMap.get(adj);
                if(score > maxScore){
                    maxScore = score;
                }
            }
        }
        this.tempLabelScoreMap.put(v, maxScore * delta);
        return true;
    }
    
    /**
     * Same as the three-argument form but without the unchanged-label check, so it rescores even a
     * vertex that kept its label.
     */
    public void updateTempVertexLabelScore(Vertex v, Object label){
        if(v.getDegree() == 0) return;
        double maxScore = Double.NEGATIVE_INFINITY;
        Iterator iter = v.getEdges();
        while(iter.hasNext()){
            Edge edge = (Edge) iter.next();
            Vertex adj = edge.getAdjVertex(v);
            Object adjLabel = this.nodeLabelMap.get(adj);
            if(label.equals(adjLabel)){
                double score = this.labelScoreMap.get(adj);
                if(score > maxScore){
                    maxScore = score;
                }
            }
        }
        this.tempLabelScoreMap.put(v, maxScore * delta);
    }
    
    /**
     * In-place variant that writes straight into labelScoreMap, so a vertex that keeps its label
     * keeps its score. Example: neighbours holding the new label score 0.8 and 0.5, and with delta
     * 0.9 the vertex gets 0.72.
     */
    public void updateVertexLabelScore(Vertex v, Object label, Object oldLabel){
        if(v.getDegree() == 0) return;
        if(label.equals(oldLabel)) return;
        double maxScore = Double.NEGATIVE_INFINITY;
        Iterator iter = v.getEdges();
        while(iter.hasNext()){
            Edge edge = (Edge) iter.next();
            Vertex adj = edge.getAdjVertex(v);
            Object adjLabel = this.nodeLabelMap.get(adj);
            if(label.equals(adjLabel)){
                double score = this.labelScoreMap.get(adj);
                if(score > maxScore){
                    maxScore = score;
                }
            }
        }
        this.labelScoreMap.put(v, maxScore * delta);
    }
    
    /**
     * Rescores v from its neighbours holding label even when the label did not change, writing
     * straight into labelScoreMap.
     */
    public void updateVertexLabelScore(Vertex v, Object label){
        if(v.getDegree() == 0) return;
        double maxScore = Double.NEGATIVE_INFINITY;
        Iterator iter = v.getEdges();
        while(iter.hasNext()){
            Edge edge = (Edge) iter.next();
            Vertex adj = edge.getAdjVertex(v);
            Object adjLabel = this.nodeLabelMap.get(adj);
            if(label.equals(adjLabel)){
                double score = this.labelScoreMap.get(adj);
                if(score > maxScore){
                    maxScore = score;
                }
            }
        }
        this.labelScoreMap.put(v, maxScore * delta);
    }
    
    /**
     * Two vertices share a community only if a path of same-label edges joins them, so one label
     * on two separate areas yields two sets. The first pass numbers these parts by searching from
     * each unvisited vertex. The second pass groups vertices by part number, so each vertex lands
     * in exactly one set.
     */
    public List getCommunityBroadTravel(){
        HashSet visitedSet = new HashSet();
        HashMap nodeComponentMap = new HashMap();
        HashMap componentNodeSetMap = new HashMap();
        int componentID = 0;
        Iterator iter = this.graph.getVertexSet().iterator();
        while(iter.hasNext()){
            Vertex v = (Vertex) iter.next();
            if(!visitedSet.contains(v)){
                this.broadFirstSearch(v, visitedSet, nodeComponentMap, componentID);
                componentID ++;
            }
        }
        iter = this.graph.getVertexSet().iterator();
        while(iter.hasNext()){
            Vertex v = (Vertex) iter.next();
            // Every vertex has an entry, because the first pass starts a search from any vertex
            // not yet visited.
            int nid = (Integer) nodeComponentMap.get(v);
            if(componentNodeSetMap.containsKey(nid)){
                Set set = (Set) componentNodeSetMap.get(nid);
                set.add(v);
            }else{
                Set set = new HashSet();
                set.add(v);
                componentNodeSetMap.put(nid, set);
            }
        }
        List list = new ArrayList(componentNodeSetMap.values());
        return list;
    }
    
    /**
     * Breadth-first search that crosses only edges whose ends share a label, using
     * LinkedList.remove(0) as a FIFO queue. Vertices are marked visited when queued, so none
     * enters the queue twice.
     */
    public void broadFirstSearch(Vertex root, HashSet visitedSet, HashMap nodeComponentMap, int componentID) {
        List queue = new LinkedList();
        queue.add(root);
        visitedSet.add(root);
        nodeComponentMap.put(root, componentID);
        while (queue.size() > 0) {
            Vertex v = (Vertex) queue.remove(0);
            Iterator edgeIter = v.getEdges();
            while (edgeIter.hasNext()) {
                Edge edge = (Edge) edgeIter.next();
                Vertex adjVertex = edge.getAdjVertex(v);
                if(this.isConnected(edge)){
                    if (!visitedSet.contains(adjVertex)) {
                        queue.add(adjVertex);
                        visitedSet.add(adjVertex);
                        nodeComponentMap.put(adjVertex, componentID);
                    }
                }
            }
        }
    }
    
    /**
     * An edge lies inside a community when both its ends hold equal labels.
     */
    public boolean isConnected(Edge edge){
        Vertex v1 = edge.getFirstVertex();
        Vertex v2 = edge.getSecondVertex();
        
        Object label1 = this.nodeLabelMap.get(v1);
        Object label2 = this.nodeLabelMap.get(v2);
        if(label1.equals(label2)) return true;
        return false;
    }
}
