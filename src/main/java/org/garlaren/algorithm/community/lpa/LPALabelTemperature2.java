/*
 * Runs a label-propagation community search in which each vertex starts with its own ID as label
 * and a score of 1.0, and repeatedly takes the neighbour label with the largest triangle-weighted,
 * score-scaled vote. A vertex that changes label takes the best score among neighbours already
 * holding that label, multiplied by delta. Rounds run either in place (asynchronous) or through
 * the temp maps, which are applied once per round (synchronous). They stop when the number of
 * distinct labels stops changing or totalTurn runs out. Each vertex then keeps the label it held
 * most often across its history, and communities are read out as connected components of equally
 * labelled vertices.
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

/**
 * 
 * LPA with decaying label scores and triangle-weighted edges.
 *
 */
public class LPALabelTemperature2 implements CommunityDetection {
	private Graph graph;

	/**
	 * Upper bound on propagation rounds; the loop can end earlier when the distinct-label count is
	 * unchanged from the previous round.
	 */
	private int totalTurn;

	// node, label
	private Map nodeLabelMap;
	// node, score
	private Map labelScoreMap;
	/**
	 * Factor applied to the inherited score each time a vertex switches label. For example, taking
	 * a label from a neighbour scored 1.0 with delta 0.5 gives 0.5, and a later switch from that
	 * vertex gives 0.25.
	 */
	private double delta;
	/**
	 * Synchronous mode only: labels computed in a round are staged here so that every vertex in
	 * that round reads the previous round's labels from nodeLabelMap.
	 */
	private Map tempLabelMap;
	private Map tempLabelScoreMap;
	/**
	 * Chooses between the staged (true) and in-place (false) update paths in
	 * findCommunityNodeSetList.
	 */
	private boolean isSynchronized = false;
	
	// edge weight
	private Map edgeWeightMap; 
	// node label history
	private Map nodeLabelHistoryMap;
	
	/**
	 * Only stores settings. All maps are built fresh by findCommunityNodeSetList, so each call
	 * restarts from scratch.
	 */
	public LPALabelTemperature2(Graph graph, double delta, int turn, boolean isSynchronized) {
		this.graph = graph;
		this.totalTurn = turn;
		this.delta = delta;
		
		this.isSynchronized = isSynchronized;
	}
	
	/**
	 * Caches one weight per edge, taken from EdgeTriangleCounter, so getMaxLabel does not
	 * recompute it for every visit.
	 */
	public void initEdgeWeightMap() {
		edgeWeightMap = new HashMap();
		Iterator iter = graph.getEdgeIterator();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			double tri = EdgeTriangleCounter.getTriangle(edge) ;
			edgeWeightMap.put(edge, tri);
		}
	}
	
	/**
	 * Gives every vertex an empty list. sotreHistoryLabel later appends one entry per recorded
	 * label.
	 */
	public void initNodeLabelHistory() {
		nodeLabelHistoryMap = new HashMap();
		Iterator iter = graph.getVertexIterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			ArrayList history = new ArrayList();
			nodeLabelHistoryMap.put(v, history);
		}
	}
	
	public void sotreHistoryLabel(Vertex v, Object label) {
		ArrayList history = (ArrayList) nodeLabelHistoryMap.get(v);
		history.add(label);
	}
	
	/**
	 * Feeds each recorded label to the estimator with weight 1.0, so each occurrence counts once.
	 * It returns the object the estimator reports as its maximum. For example, a history of A, B,
	 * B, A, B yields B.
	 */
	public Object findMostHistoryTimesLabel(Vertex v) {
		ArrayList history = (ArrayList) nodeLabelHistoryMap.get(v);
		DiscreteObjEstimator estimator = new DiscreteObjEstimator();
		for (int i=0; i<history.size(); i++) {
			Object label = history.get(i);
			estimator.addValue(label, 1.0);
		}
		Object label = estimator.getMaxValueObj();
		return label;
	}
	
	/**
	 * Replaces each vertex's final label with its most frequent historical one, which damps the
	 * effect of late oscillations between labels.
	 */
	public void findLabelThroughHistoryList() {
		Iterator iter = graph.getVertexIterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			Object label = findMostHistoryTimesLabel(v);
			nodeLabelMap.put(v, label);
		}
	}
	
	/**
	 * Writes one community per line, as vertex IDs each followed by a tab, then flushes.
	 */
	public void findCommunities(Writer writer) 
	throws IOException {
		List list = findCommunityNodeSetList();
		for (int i=0; i<list.size(); i++) {
			Set set = (Set) list.get(i);
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				Vertex v = (Vertex) iter.next();
				writer.write(v.getID() + "\t");
			}
			writer.write("\n");
		}
		writer.flush();
	}
	
	@SuppressWarnings("unchecked")
	public List findCommunityNodeSetList() {
		// Starts from the vertex count because every vertex begins with a distinct label. A first
		// round that merges nothing therefore ends the loop at once.
		int oldColorNum = graph.getVertexNumber();
		// init
		initNodeLabel();
		initEdgeWeightMap();
		
		initNodeLabelHistory();
		
		if (isSynchronized) {
			tempLabelMap = new HashMap();
			tempLabelScoreMap = new HashMap();
		}
		
		// Copied into a list so it can be reshuffled each round, giving a random visiting order.
		List nodeList = new ArrayList(graph.getVertexSet());
		// init node history label list
		for (int i=0; i<nodeList.size(); i++) {
			Vertex v = (Vertex) nodeList.get(i);
			Object label = nodeLabelMap.get(v);
			sotreHistoryLabel(v, label);
		}
		
		for (int i=0; i<this.totalTurn; i++) {
			// shuffle
			Collections.shuffle(nodeList);
			// visit each node
			if (isSynchronized) {
				for (Iterator iter = nodeList.iterator(); iter.hasNext();) {
					Vertex v = (Vertex) iter.next();
					// nodeLabelMap is not written during this loop, so every vertex votes on the
					// previous round's labels.
					Object label = getMaxLabel(v);
					
					Object oldLabel = nodeLabelMap.get(v);
					tempLabelMap.put(v, label);
					// Called before the staged labels are applied, so the score is looked up among
					// neighbours that already hold the new label in nodeLabelMap.
					updateTempVertexLabelScore(v, label, oldLabel);
				}
				// apply the new labels and scores
				updateTempLabelAndSocre();
				// print 
				int newColors = this.getCommunitySize();
				// Convergence is judged only by the number of distinct labels, not by whether any
				// individual label moved.
				if (oldColorNum == newColors) {
					break;
				} else {
					System.out.print("old label " + oldColorNum);
					System.out.println(" new label " + newColors);
					oldColorNum = newColors;
				}
			} 
			else { // not synchronized
				for (Iterator iter = nodeList.iterator(); iter.hasNext();) {
					Vertex v = (Vertex) iter.next();
					Object oldLabel = this.nodeLabelMap.get(v);

					// adopt in a sequence
					Object label = getMaxLabel(v);
	
					// Written immediately, so vertices visited later in the same round already see
					// this new label.
					nodeLabelMap.put(v, label);
				
					updateVertexLabelScore(v, label, oldLabel);
				}
				
				int newColors = this.getCommunitySize();
				if (oldColorNum == newColors) {
					break;
				}
				else {
					oldColorNum = newColors;
				}
			}
		}
		
		// Runs before removeSingleNodeCommunity, so the isolated-label repair acts on the
		// history-chosen labels.
		findLabelThroughHistoryList();
		
		removeSingleNodeCommunity();
		
		return this.getCommunityBroadTravel();
	}

	// output
	@Override
	public List<VertexCommunity> findCommunities() {
		List nodeSetList = findCommunityNodeSetList();
		List communityList = new ArrayList();
		for (int i=0; i<nodeSetList.size(); i++) {
			Set set = (Set) nodeSetList.get(i);
			VertexCommunity community = new VertexCommunityImpl(this.graph, set);
			communityList.add(community);
		}
		return communityList;
	}
	
	/**
	 * Reassigns every vertex whose label matches none of its neighbours to its strongest neighbour
	 * label. A vertex with no edges gets its own label back from getMaxLabel and is left
	 * unchanged.
	 */
	public void removeSingleNodeCommunity() {
		for (Iterator iter = graph.getVertexSet().iterator(); iter.hasNext();) {
			Vertex v = (Vertex) iter.next();
			
			if (isNoSameLabelInAjds(v)) {
				Object label = getMaxLabel(v);
				
				nodeLabelMap.put(v, label);
			}
		}
	}
	
	/**
	 * Returns true when no neighbour shares v's label. This includes a vertex with no edges,
	 * because the collected set is then empty.
	 */
	public boolean isNoSameLabelInAjds(Vertex v) {
		Object labelV = nodeLabelMap.get(v);
		// all labels
		HashSet labelSet = new HashSet();
		for (Iterator edgeIter = v.getEdges(); edgeIter.hasNext();) {
			Edge adjEdge = (Edge) edgeIter.next();
			Vertex adjVertex = adjEdge.getAdjVertex(v);
			Object adjLabel = nodeLabelMap.get(adjVertex);
			labelSet.add(adjLabel);
		}
		if (labelSet.contains(labelV)) return false;
		else return true;
	}
	
	public int getCommunitySize() {
		HashSet set = new HashSet();
		for (Iterator iter = graph.getVertexSet().iterator(); iter.hasNext();) {
			Vertex v = (Vertex) iter.next();
			Object label = nodeLabelMap.get(v);
			set.add(label);
		}
		System.out.println("Community NO. = " + set.size());
		return set.size();
	}
	
	/**
	 * Groups vertices purely by label with no connectivity check. Two separate groups that share a
	 * label end up in one set, unlike getCommunityBroadTravel.
	 */
	public List findLabeledCommunities() {
		HashMap labelSetMap = new HashMap();
		
		for (Iterator iter = this.nodeLabelMap.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object node = entry.getKey();
			Object label = entry.getValue();
			
			if (labelSetMap.containsKey(label)) {
				HashSet set = (HashSet) labelSetMap.get(label);
				set.add(node);
			}
			else {
				HashSet set = new HashSet();
				set.add(node);
				labelSetMap.put(label, set);
			}
		}
		
		ArrayList rawNodeList = new ArrayList(labelSetMap.values());
		return rawNodeList;
	}
	
	public boolean adoptColor(Vertex v) {
		return true;
	}

	/**
	 * Labels are vertex IDs, so they start out distinct; scores are keyed by vertex, not by label.
	 */
	public void initNodeLabel() {
		nodeLabelMap = new HashMap();
		labelScoreMap = new HashMap();
		for (Iterator iter = graph.getVertexSet().iterator(); iter.hasNext();) {
			Vertex v = (Vertex) iter.next();
			nodeLabelMap.put(v, v.getID());
			labelScoreMap.put(v, 1.0);
		}
	}

	// get the neighbour label with the highest weighted score.
	public Object getMaxLabel(Vertex v) {
		// A vertex with no edges has no votes and keeps its current label.
		if (v.getDegree() == 0) {
			return this.nodeLabelMap.get(v);
		}
		DiscreteObjEstimator estimator = new DiscreteObjEstimator();
		for (Iterator iter = v.getEdges(); iter.hasNext();) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(v);
			Object label = nodeLabelMap.get(adj);
			double score = (Double) labelScoreMap.get(adj);
			double tri = ((Double) edgeWeightMap.get(edge)).doubleValue();
			// This term keeps edges with no triangles from weighing zero. For example, with 10
			// edges, epsilon is 0.1. A neighbour scored 1.0 on an edge with 2 triangles and
			// endpoint degrees 3 and 5 adds 1.0 × 2.1 / 3 = 0.7, while a triangle-free edge adds
			// 0.1 / 3 ≈ 0.033.
			double epsilon = 1.0 / graph.getEdgeNumber();
			
			// epsilon keeps edges without triangles from weighing zero
			double s = score * (tri + epsilon) / Math.min(v.getDegree(), adj.getDegree());
			estimator.addValue(label, s);
		}
		Object label = estimator.getMaxValueObj();
		return label;
	}
	
	// apply the temporary labels and scores
	public void updateTempLabelAndSocre() {
		for (Iterator iter = graph.getVertexSet().iterator(); iter.hasNext();) {
			Vertex v = (Vertex) iter.next();
			Object label = tempLabelMap.get(v);
			Object score = tempLabelScoreMap.get(v);
			
			sotreHistoryLabel(v, label);
			
			nodeLabelMap.put(v, label);
			labelScoreMap.put(v, score);
		}
	}
	// on_change: track change
	public boolean updateTempVertexLabelScore(Vertex v, Object label, Object oldLabel) {
		if (v.getDegree() == 0) return false;
		
		if (label.equals(oldLabel)) return false;
		
		// The chosen label came from some neighbour's current label in getMaxLabel, so at least
		// one neighbour matches and the starting value is replaced.
		double maxScore = Double.NEGATIVE_INFINITY;
		for (Iterator iter = v.getEdges(); iter.hasNext();) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(v);
			Object adjLabel = this.nodeLabelMap.get(adj);
			if (label.equals(adjLabel)) {
				double score = (Double) labelScoreMap.get(adj);
				if (score > maxScore) {
					maxScore = score;
				}
			}
		}
		tempLabelScoreMap.put(v, maxScore * delta);
		return true;
	}
	
	// on_change: do not track change
	public void updateTempVertexLabelScore(Vertex v, Object label) {
		if (v.getDegree() == 0) return;
		
		double maxScore = Double.NEGATIVE_INFINITY;
		for (Iterator iter = v.getEdges(); iter.hasNext();) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(v);
			Object adjLabel = this.nodeLabelMap.get(adj);
			if (label.equals(adjLabel)) {
				double score = (Double) labelScoreMap.get(adj);
				if (score > maxScore) {
					maxScore = score;
				}
			}
		}
		tempLabelScoreMap.put(v, maxScore * delta);
	}
	
	// on_change: track change
	public void updateVertexLabelScore(Vertex v, Object label, Object oldLabel) {
		sotreHistoryLabel(v, label);
		
		if (v.getDegree() == 0) return;
		
		if (label.equals(oldLabel)) return;
		
		double maxScore = Double.NEGATIVE_INFINITY;
		for (Iterator iter = v.getEdges(); iter.hasNext();) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(v);
			Object adjLabel = this.nodeLabelMap.get(adj);
			if (label.equals(adjLabel)) {
				double score = (Double) labelScoreMap.get(adj);
				if (score > maxScore) {
					maxScore = score;
				}
			}
		}
		// Written directly, so later vertices in the same round already inherit from this score.
		labelScoreMap.put(v, maxScore * delta);
	}
	
	// on_change: do not track change
	public void updateVertexLabelScore(Vertex v, Object label) {
		if (v.getDegree() == 0) return;
		
		double maxScore = Double.NEGATIVE_INFINITY;
		for (Iterator iter = v.getEdges(); iter.hasNext();) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(v);
			Object adjLabel = this.nodeLabelMap.get(adj);
			if (label.equals(adjLabel)) {
				double score = (Double) labelScoreMap.get(adj);
				if (score > maxScore) {
					maxScore = score;
				}
			}
		}
		labelScoreMap.put(v, maxScore * delta);
	}
	
	// 得到社区
    @SuppressWarnings("unchecked")
	public List getCommunityBroadTravel() {
    	// 访问过的节点
    	HashSet visitedSet = new HashSet();
    	// 节点与部件关系
    	HashMap nodeComponentMap = new HashMap();
    	// 部件与节点集关系
    	HashMap componentNodeSetMap = new HashMap();
    	// 部件编号
    	int componentID = 0;
    	for (Iterator iter = this.graph.getVertexSet().iterator(); iter.hasNext();) {
    		Vertex v = (Vertex) iter.next();
    		// 尚未访问到的节点集
    		if (!visitedSet.contains(v)) {
    			// 宽度优先搜索
    			broadFirstSearch(v, visitedSet, nodeComponentMap, componentID);
    			componentID++;
    		}
    	}
    	// 确定每个部件的节点集  	
    	for (Iterator iter = this.graph.getVertexSet().iterator(); iter.hasNext();) {
    		Vertex v = (Vertex) iter.next();
    		int nid = ((Integer) nodeComponentMap.get(v)).intValue();
    		if (componentNodeSetMap.containsKey(nid)) {
    			Set set = (Set) componentNodeSetMap.get(nid);
    			set.add(v);
    		}
    		else {
    			Set set = new HashSet();
    			set.add(v);
    			componentNodeSetMap.put(nid, set);
    		}
    	}
    	// 各部件列表
    	List list = new ArrayList(componentNodeSetMap.values());
    	return list;
    }
    
    // 宽度优先：visitedSet：访问过的节点（不论部件是否相同）, nodeComponentMap记录了各个节点所在的部件
    @SuppressWarnings("unchecked")
	public void broadFirstSearch(Vertex root, HashSet visitedSet, HashMap nodeComponentMap, int componentID) {
		List queue = new LinkedList();
	    
	    //初始化
	    queue.add(root);
	    visitedSet.add(root);
	    nodeComponentMap.put(root, componentID);
	   
	    //队列不空
	    while (queue.size() > 0) {
	      Vertex v = (Vertex) queue.remove(0);
	      // 相邻节点
	      for (Iterator edgeIter = v.getEdges(); edgeIter.hasNext();) {
	    	Edge edge = (Edge) edgeIter.next();
	    	Vertex adjVertex = edge.getAdjVertex(v);
	        // 在部件中且没有访问过
	        if (this.isConnected(edge) && !visitedSet.contains(adjVertex)) {
	          queue.add(adjVertex);
	          visitedSet.add(adjVertex);
	          nodeComponentMap.put(adjVertex, componentID);
	        }
	      }
	    }

	    //结束循环,队列中已没有元素,搜索完毕
	  }
    
    /**
     * Returns true when both endpoints of the edge currently carry equal labels in nodeLabelMap.
     */
    public boolean isConnected(Edge edge) {
		Vertex v1 = edge.getFirstVertex();
		Vertex v2 = edge.getSecondVertex();
		Object label1 = nodeLabelMap.get(v1);
		Object label2 = nodeLabelMap.get(v2);
		if (label1.equals(label2)) {
			return true;
		}
		else return false;
	}
    
}
