/*
 * Enumerates maximal cliques by recursion over two sets. subgraph holds vertices adjacent to every
 * member of the current clique, and candidate is the part of subgraph not yet explored at this
 * level. The clique itself lives in the shared field cliqueSet, which each entry point resets
 * along with cliqueList and counter before starting with both sets equal to all vertices. When
 * subgraph becomes empty and the clique has at least cliqueSize vertices, one overload writes it
 * to a Writer and the other stores a copy when isCliqueStored is true; both count it.
 */
package org.garlaren.algorithm.community.clique;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.io.NaiveFileGraphReader;
import org.garlaren.utils.GlobalEnvValue;

/**
 * Maximal clique enumeration that takes as pivot the subgraph vertex with the
 * most neighbours in the candidate set and only expands the candidates not
 * adjacent to it.
 */
public class TTTMaximalCliquesStrict implements MaximalCliques {
    private Graph graph;

    private List cliqueList = new ArrayList();

    /**
     * Current clique shared by all recursion levels; expend needs one of the find methods to have
     * created it first.
     */
    private Set cliqueSet;

    private int cliqueSize = 3;

    /**
     * Cliques reported by the latest run, read through getCliques.
     */
    private int counter = 0;
    
    // defaults to be true for most application situation
    private boolean isCliqueStored = true;

    public TTTMaximalCliquesStrict(Graph graph) {
        this.graph = graph;
    }

    /**
     * @return List A list of <code>Set</code>
     * 
     * @see MaximalCliques#findCommunityNodeSetList()
     */
    public List findCommunityNodeSetList() {
        cliqueSet = new HashSet();
        cliqueList = new ArrayList();
        Set subgraph = new HashSet(graph.getVertexSet());
        Set candidate = new HashSet(graph.getVertexSet());
        counter = 0;
        expend(subgraph, candidate);
        return this.cliqueList;
    }

    /**
     * @see MaximalCliques#findCommunities()
     * @return List A list of <code>VertexCommunity</code>
     */
    public List<VertexCommunity> findCommunities() {
        List nodeSetList = findCommunityNodeSetList();
        List communityList = new ArrayList();
        for (int i = 0; i < nodeSetList.size(); i++) {
            Set set = (Set) nodeSetList.get(i);
            VertexCommunity community = new VertexCommunityImpl(graph, set);
            communityList.add(community);
        }
        return communityList;
    }

    /**
     * @see MaximalCliques#findCommunities(Writer)
     */
    public void findCommunities(Writer writer) throws IOException {
        cliqueSet = new HashSet();
        cliqueList = new ArrayList();
        Set subgraph = new HashSet(graph.getVertexSet());
        Set candidate = new HashSet(graph.getVertexSet());
        counter = 0;
        expend(subgraph, candidate, writer);
    }

    /**
     * @param subgraph
     * @param candidate
     * @param writer 
     * @throws IOException 
     */
    public void expend(Set subgraph, Set candidate, Writer writer)
            throws IOException {
        // A non-empty subgraph means some vertex is still adjacent to every clique member, so
        // cliqueSet is not yet maximal.
        if(subgraph.size() != 0) {
            Vertex u = getU(subgraph, candidate);
            // Looping over this copy lets candidate shrink inside the loop; with no self-loops, a
            // candidate pivot with edges to 4 of 5 other candidates leaves extU holding the pivot
            // and the one other vertex.
            Set extU = new HashSet(candidate);
            Iterator iter = u.getEdges();
            while(iter.hasNext()) {
                Edge edge = (Edge)iter.next();
                Vertex adj = edge.getAdjVertex(u);
                extU.remove(adj);
            }
            Iterator qIter = extU.iterator();
            while(qIter.hasNext()) {
                Vertex q = (Vertex)qIter.next();
                cliqueSet.add(q);
                Set subgQ = new HashSet();
                Set candQ = new HashSet();
                // Keeping only q's neighbours means every vertex passed down stays adjacent to the
                // whole clique once q is added.
                Iterator qAdjIter = q.getEdges();
                while(qAdjIter.hasNext()) {
                    Edge qAdjEdge = (Edge)qAdjIter.next();
                    Vertex qAdj = qAdjEdge.getAdjVertex(q);
                    if(subgraph.contains(qAdj)) {
                        subgQ.add(qAdj);
                    }
                    if(candidate.contains(qAdj)) {
                        candQ.add(qAdj);
                    }
                }
                expend(subgQ, candQ, writer);
                // q leaves candidate but stays in subgraph, so later siblings never expand it
                // again. If subgraph is non-empty while candidate is empty, extU is empty and the
                // branch ends without a report, since such a clique could still take a vertex from
                // subgraph.
                candidate.remove(q);
                cliqueSet.remove(q);
            }
        } else {
            if(cliqueSet.size() >= cliqueSize) {
                //write to file
                Iterator iter = cliqueSet.iterator();
                while (iter.hasNext()) {
                    Vertex v = (Vertex) iter.next();
                    // One line per clique: tab-separated vertex IDs, with a tab before the
                    // newline.
                    writer.write(v.getID() + "\t");
                }
                writer.write("\n");
                counter++;
            }
            
        }
        
    }
    
    public void expend(Set subgraph, Set candidate) {
        if(subgraph.size() != 0) {
            // Same recursion as the Writer overload; only the reporting step differs.
            Vertex u = getU(subgraph, candidate);
            Set extU = new HashSet(candidate);
            Iterator iter = u.getEdges();
            while(iter.hasNext()) {
                Edge edge = (Edge)iter.next();
                Vertex adj = edge.getAdjVertex(u);
                extU.remove(adj);
            }
            Iterator qIter = extU.iterator();
            while(qIter.hasNext()) {
                Vertex q = (Vertex)qIter.next();
                cliqueSet.add(q);
                Set subgQ = new HashSet();
                Set candQ = new HashSet();
                Iterator qAdjIter = q.getEdges();
                while(qAdjIter.hasNext()) {
                    Edge qAdjEdge = (Edge)qAdjIter.next();
                    Vertex qAdj = qAdjEdge.getAdjVertex(q);
                    if(subgraph.contains(qAdj)) {
                        subgQ.add(qAdj);
                    }
                    if(candidate.contains(qAdj)) {
                        candQ.add(qAdj);
                    }
                }
                expend(subgQ, candQ);
                candidate.remove(q);
                cliqueSet.remove(q);
            }
            
        } else {
            if(cliqueSet.size() >= cliqueSize) {
                if(isCliqueStored) {
                    // Stored as a copy because cliqueSet keeps changing as the search backtracks.
                    Set set = new HashSet(cliqueSet);
                    cliqueList.add(set);
                }
                counter++;
            }
            
        }
    }

    /**
     * Picks the subgraph vertex with the most neighbours in candidate, leaving the fewest
     * candidates to expand; ties go to the first vertex met. It is only called with a non-empty
     * subgraph, and its local counter hides the field of the same name.
     */
    public Vertex getU(Set subgraph, Set candidate) {
        Vertex winner = null;
        int winnerNum = -1;
        Iterator iter = subgraph.iterator();
        while(iter.hasNext()) {
            Vertex v = (Vertex)iter.next();
            Iterator adjEdgeIter = v.getEdges();
            int counter = 0;
            while(adjEdgeIter.hasNext()){
                Edge edge = (Edge)adjEdgeIter.next();
                Vertex adj = edge.getAdjVertex(v);
                if(candidate.contains(adj)){
                    counter++;
                }
            }
            if(counter > winnerNum){
                winnerNum = counter;
                winner = v;
            }
        }
        return winner;
    }

    
    
    public void setMinimalCliqueSize(int size) {
        this.cliqueSize = size;
    }

    public int getCliques() {
        return this.counter;
    }
    
    public static void main(String[] args) throws IOException {
        String path = "";
        String infileName = path + "200807all_double_edge.txt";
        String outfileName = "data/np200504_basic_ttt_strict.txt";
        int size = 3;

        // Reads an undirected graph with long vertex IDs, then times the stored enumeration and
        // prints the times, elapsed milliseconds and clique count.
        Graph graph = NaiveFileGraphReader.readUndirectedGraph(infileName,
                GlobalEnvValue.LONG_VERTEX);
        System.out.println(graph.getVertexSet().size() + "\t" + graph.getEdgeNumber());
        System.out.println(graph.getVertexSet().size() + "\t" + graph.getEdgeNumber());

        double oldTime = System.currentTimeMillis();
        System.out.println(oldTime);
        MaximalCliques cliques = new TTTMaximalCliquesStrict(graph);
        cliques.setMinimalCliqueSize(size);
        try {
            cliques.findCommunityNodeSetList();
        } catch (Exception ioexp) {
            ioexp.printStackTrace();
        }
        double newTime = System.currentTimeMillis();
        System.out.println(newTime);
        double different = (newTime - oldTime);
        System.out.println(different);
        System.out.println("clique size " + cliques.getCliques());
    }
}
