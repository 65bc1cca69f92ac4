/*
 * Enumerates maximal cliques of an undirected graph and reports only those with at least
 * cliqueSize vertices. Each entry point starts with an empty growing clique compsub, a candidate
 * set holding every vertex and an empty not set, then calls one of two extend overloads. One
 * overload copies each clique into cliqueList, and the other writes it as a line to a Writer. Both
 * share compsub by reference, use up their candidate set, prune branches through
 * isNotVertexLinkAllCandidates and count reported cliques in cliqueCounter, which each entry point
 * resets.
 */
package org.garlaren.algorithm.community.clique;

import java.io.BufferedWriter;
import java.io.FileWriter;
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
 * Bron-Kerbosch maximal clique enumeration. This version does NOT use the
 * pivot technique to enhance the algorithm.
 */
public class BKMaximalCliquesVersion1 implements MaximalCliques {
    private Graph graph;

    /**
     * Holds one Set of Vertex per reported clique; only the extend overload without a Writer adds
     * to it, and each entry point replaces it with a new list.
     */
    private List cliqueList = new ArrayList();

    /**
     * Minimum vertex count a maximal clique needs to be reported; smaller maximal cliques are
     * still explored but neither counted nor stored.
     */
    private int cliqueSize = 3;

    /**
     * Number of cliques reported by the latest run, whether they were stored, written or neither.
     */
    private int cliqueCounter;

    // defaults to be true for most application situation
    private boolean isCliqueStored = true;

    public BKMaximalCliquesVersion1(Graph graph) {
        this.graph = graph;
        cliqueCounter = 0;
    }

    /**
     * Sets the same field as setMinimalCliqueSize.
     */
    public void setMiniCliqueSize(int size) {
        cliqueSize = size;
    }

    /**
     * @see MaximalCliques#findCommunityNodeSetList()
     */
    public List findCommunityNodeSetList() {
        // The copy matters because extend removes each vertex from its candidate set as it goes,
        // which would otherwise empty the graph's own vertex set.
        Set candidates = new HashSet(graph.getVertexSet());
        Set not = new HashSet();
        Set compsub = new HashSet();
        cliqueCounter = 0;
        cliqueList = new ArrayList();
        extend(compsub, candidates, not);
        return this.cliqueList;
    }

    /**
     * @return List A list of <code>VertexCommunity</code>
     */
    public List<VertexCommunity> findCommunities() {
        // Each returned set becomes a community over the same graph, in the order the cliques were
        // found.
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
     * for extremely large input graph file, a writer
     * 
     * @param writer
     * @throws IOException
     */
    public void findCommunities(Writer writer) throws IOException {
        Set candidates = new HashSet(graph.getVertexSet());
        Set not = new HashSet();
        Set compsub = new HashSet();
        this.cliqueList = new ArrayList();
        cliqueCounter = 0;
        // Cliques go straight to the writer, so cliqueList stays empty and only the counter
        // reflects the result; the caller owns and closes the writer.
        extend(compsub, candidates, not, writer);
    }

    /**
     * @param compsub
     *            It is modifed via reference
     * @param candidates
     * @param not
     * @param writer
     * @throws IOException
     */
    public void extend(Set compsub, Set candidates, Set not, Writer writer)
            throws IOException {
        Iterator candidateIter = candidates.iterator();
        
        while (candidateIter.hasNext()) {
            HashSet newNot = new HashSet();
            HashSet newCandidates = new HashSet();
            Vertex candidate = (Vertex) candidateIter.next();
            //This step is the reason that object compsub should not be invariant
            compsub.add(candidate);
            candidateIter.remove(); 
            Iterator iter = candidate.getEdges();
            
            while (iter.hasNext()) {
                Edge edge = (Edge) iter.next();
                Vertex adjVertex = edge.getAdjVertex(candidate);
                if (candidates.contains(adjVertex)) {
                    newCandidates.add(adjVertex);
                }
                if (not.contains(adjVertex)) {
                    newNot.add(adjVertex);
                }
            }
            
            // No candidate or excluded vertex can enlarge compsub, so it is maximal; its IDs are
            // written tab separated in set iteration order, one clique per line.
            if (newCandidates.isEmpty() && newNot.isEmpty()) {
                if (compsub.size() >= cliqueSize) {
                    cliqueCounter++; // increment
                    Iterator nodeIter = compsub.iterator();
                    while (nodeIter.hasNext()) {
                        Vertex v = (Vertex) nodeIter.next();
                        writer.write(v.getID() + "\t");
                    }
                    writer.write("\n");
                }
            } else if(!isNotVertexLinkAllCandidates(newNot, newCandidates)
                    && (!newCandidates.isEmpty() || newNot.isEmpty())){
                extend(compsub, newCandidates, newNot, writer);
            }
            // Undoing the add restores compsub for the caller, and moving the candidate to not
            // stops later siblings from reporting cliques that contain it, which were already
            // found.
            compsub.remove(candidate);
            not.add(candidate);
        }
    }

    /**
     * @param compsub
     *            It is modifed via reference
     * @param candidates
     * @param not
     */
    public void extend(Set compsub, Set candidates, Set not) {
        // With a triangle a, b, c and cliqueSize 3, if a then b come first, compsub grows to
        // {a,b,c} with no candidates or excluded neighbours left, so it is stored. Back at level
        // {a}, b moves to not, and c gives newCandidates {} and newNot {b}.
        // isNotVertexLinkAllCandidates({b}, {}) returns true, so {a,c} is neither stored nor
        // explored.
        Iterator candidateIter = candidates.iterator();
        while (candidateIter.hasNext()) {
            HashSet newNot = new HashSet();
            HashSet newCandidates = new HashSet();
            Vertex candidate = (Vertex) candidateIter.next();
            //This step is the reason that object compsub should not be invariant
            compsub.add(candidate);
            // Removing through the iterator shrinks the set safely mid-loop, and it makes
            // candidates.contains below see only vertices not yet tried at this level.
            candidateIter.remove(); 
            Iterator iter = candidate.getEdges();
            while (iter.hasNext()) {
                Edge edge = (Edge) iter.next();
                Vertex adjVertex = edge.getAdjVertex(candidate);
                if (candidates.contains(adjVertex)) {
                    newCandidates.add(adjVertex);
                }
                if (not.contains(adjVertex)) {
                    newNot.add(adjVertex);
                }
            }
            if (newCandidates.isEmpty() && newNot.isEmpty()) {
                if (compsub.size() >= cliqueSize) {
                    cliqueCounter++;
                    if(isCliqueStored) {
                        // A copy is stored because compsub keeps changing as the recursion
                        // unwinds.
                        cliqueList.add(new HashSet(compsub));
                    }
                } //else we do nothing
            } else if(!isNotVertexLinkAllCandidates(newNot, newCandidates)
                    && (!newCandidates.isEmpty() || newNot.isEmpty())){
                extend(compsub, newCandidates, newNot);
            }
            compsub.remove(candidate);
            not.add(candidate);
        }
    }
    
    /**
     * a method to check whether there is a vertex in <code>not</code> set 
     * which is linked to all the vertices in <code>candidates</code>
     * 
     * @param not
     * @param candidates
     * @return Whether there is a vertex in <code>not</code> set 
     * which is linked to all the vertices in <code>candidates</code>
     */
    public boolean isNotVertexLinkAllCandidates(Set not, Set candidates) {
        // For each excluded vertex, counter is the number of its edges, in edge iterator order,
        // that lead into candidates before the first edge that does not; a vertex whose count
        // equals candidates.size() makes the result true. An empty not gives false, while an empty
        // candidates set gives true for any excluded vertex.
        Iterator iter = not.iterator();
        while (iter.hasNext()) {
            int counter = 0;
            Vertex v = (Vertex) iter.next();
            Iterator adjIter = v.getEdges();
            while (adjIter.hasNext()) {
                Edge edge = (Edge) adjIter.next();
                Vertex adj = edge.getAdjVertex(v);
                if(!candidates.contains(adj)) {
                    break;
                }
                counter++;
            }
            if(counter == candidates.size()) {
                return true;
            }
        }
        return false;
    }

    public void setMinimalCliqueSize(int size) {
        this.cliqueSize = size;
    }
    
    /**
     * Returns the count from the most recent run, not the cliques themselves.
     */
    public int getCliques() {
        return this.cliqueCounter;
    }

    public static void main(String[] args) throws IOException {
        String path = "K:\\2008_7_11每月通话\\2008\\所有本网数据双向边\\";
        String infileName = path + "200807selfnet_double_edge.txt";
        String outfileName = path + "200807selfnet_cliques.txt";
        Graph graph = NaiveFileGraphReader
                .readUndirectedGraph(infileName, GlobalEnvValue.LONG_VERTEX);
        System.out.println("total size " + graph.getVertexSet().size() + "\t"
                + graph.getEdgeNumber());
        int size = 3;
        // Timing covers construction and enumeration only, after the graph has been read, and the
        // difference is printed in milliseconds.
        double oldTime = System.currentTimeMillis();
        MaximalCliques cliques = new BKMaximalCliquesVersion1(graph);
        cliques.setMinimalCliqueSize(size);
        System.out.println("old time " + oldTime);
        try {
            // Each clique becomes a tab separated line of vertex IDs in the output file.
            Writer writer = new BufferedWriter(new FileWriter(outfileName));
            cliques.findCommunities(writer);
            writer.close();
        } catch (Exception ioexp) {
            ioexp.printStackTrace();
        }
        double newTime = System.currentTimeMillis();
        System.out.println("new Time " + newTime);
        double different = (newTime - oldTime);
        System.out.println("millisecond " + different);
        System.out.println("clique number " + cliques.getCliques());
    }
}
