/*
 * Enumerates the maximal cliques of a graph by recursive backtracking over three sets. compsub is
 * the clique being grown, candidates are vertices adjacent to all of compsub that may still join
 * it, and not holds vertices adjacent to all of compsub whose branches were already explored. Both
 * entry points copy the vertex set into candidates, reset the counter and call an extend overload;
 * one writes each clique to a Writer, the other stores copies in cliqueList. A clique is reported
 * when candidates and not are both empty and it has at least cliqueSize vertices.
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
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * Bron-Kerbosch style maximal clique enumeration that uses the candidate of
 * highest degree as pivot and only expands candidates not adjacent to it.
 */
public class IKGPMaximalCliques implements MaximalCliques {
    private Graph graph;

    /**
     * Minimum size of a reported clique; with the default 3, an edge whose endpoints share no
     * neighbour is a maximal clique but is skipped.
     */
    private int cliqueSize = 3;

    /**
     * One Set of vertices per stored clique; each call of findCommunityNodeSetList assigns a new
     * list, so a list returned earlier is not cleared.
     */
    private List cliqueList = new ArrayList();

    /**
     * Cliques reported by the latest run; both entry points reset it to zero.
     */
    private int cliqueCounter = 0;

    /**
     * @param graph
     */
    public IKGPMaximalCliques(Graph graph) {
        this.graph = graph;
    }

    /**
     * the writer should manage itself
     * 
     * @param writer
     *            closed by the outside application
     * @throws IOException
     */
    public void findCommunities(Writer writer) throws IOException {
        // Copied because extend removes entries from candidates as it goes.
        Set candidates = new HashSet(graph.getVertexSet());
        Set not = new HashSet();
        Set compsub = new HashSet();
        cliqueCounter = 0;
        extend(compsub, candidates, not, writer);
    }

    /**
     * @param compsub
     * @param candidates
     * @param not
     * @param writer
     * @throws IOException
     */
    public void extend(Set compsub, Set candidates, Set not, Writer writer)
            throws IOException {
        // Nothing can extend compsub and no explored vertex could either, so compsub is maximal.
        if (candidates.size() == 0 && not.size() == 0) {
            if (compsub.size() >= cliqueSize) {
                Iterator nodeIter = compsub.iterator();
                while (nodeIter.hasNext()) {
                    Vertex v = (Vertex) nodeIter.next();
                    // One line per clique: tab-separated vertex IDs, with a tab before the
                    // newline.
                    writer.write(v.getID() + "\t");
                }
                writer.write("\n");
                cliqueCounter++; // increment
            }
            return;
        }
        // The helper also returns true whenever candidates is empty and not is not, so such
        // branches stop here.
        if (isNotVertexLinkAllCandidates(not, candidates)) {
            return;
        }
        if (candidates.size() == 0 && not.size() != 0) {
            return;
        }
        // Every maximal clique in this branch contains the pivot or a vertex not adjacent to it,
        // so only non-neighbours of the pivot get their own branch.
        Vertex u = choosePivot(candidates);
        Iterator iter = candidates.iterator();
        while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            if (u.isAdjustTo(v)) {
                continue;
            }
            // Removing v first keeps it out of its own branch and out of later siblings, which see
            // it in not instead.
            iter.remove();
            
            HashSet newNot = new HashSet();
            HashSet newCandidates = new HashSet();
            // Intersects v's neighbours with candidates and not to build the sets for the branch
            // that adds v.
            Iterator adjEdge = v.getEdges();
            while (adjEdge.hasNext()) {
                Edge edge = (Edge) adjEdge.next();
                Vertex adjV = edge.getAdjVertex(v);
                if (candidates.contains(adjV)) {
                    newCandidates.add(adjV);
                }
                if (not.contains(adjV)) {
                    newNot.add(adjV);
                }
            }
            // compsub is shared, so v is added for the call and removed after; moving v to not
            // keeps later branches from reporting a clique already covered.
            compsub.add(v);
            extend(compsub, newCandidates, newNot, writer);
            compsub.remove(v);
            not.add(v);
        }
    }

    /**
     * @see MaximalCliques#findCommunityNodeSetList()
     */
    public List findCommunityNodeSetList() {
        Set candidates = new HashSet(graph.getVertexSet());
        Set not = new HashSet();
        Set compsub = new HashSet();
        this.cliqueList = new ArrayList();
        cliqueCounter = 0;
        // Same search as the Writer overload, but each clique is stored as a copy of compsub.
        extend(compsub, candidates, not);
        return this.cliqueList;
    }

    /**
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
     * Counts the maximal cliques and stores them in the clique list.
     * 
     * @param compsub
     * @param candidates
     * @param not
     */
    public void extend(Set compsub, Set candidates, Set not) {
        if (candidates.size() == 0 && not.size() == 0) {
            if (compsub.size() >= cliqueSize) {
                cliqueList.add(new HashSet(compsub));
                cliqueCounter++; // increment
            }
            return;
        }
        if (isNotVertexLinkAllCandidates(not, candidates)) {
            return;
        }
        if (candidates.size() == 0 && not.size() != 0) {
            return;
        }
        Vertex u = choosePivot(candidates);
        Iterator iter = candidates.iterator();
        while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            if (u.isAdjustTo(v)) {
                continue;
            }
            iter.remove();
            
            HashSet newNot = new HashSet();
            HashSet newCandidates = new HashSet();
            Iterator adjEdge = v.getEdges();
            while (adjEdge.hasNext()) {
                Edge edge = (Edge) adjEdge.next();
                Vertex adjV = edge.getAdjVertex(v);
                if (candidates.contains(adjV)) {
                    newCandidates.add(adjV);
                }
                if (not.contains(adjV)) {
                    newNot.add(adjV);
                }
            }
            compsub.add(v);
            extend(compsub, newCandidates, newNot);
            compsub.remove(v);
            not.add(v);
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
        Iterator iter = not.iterator();
        while (iter.hasNext()) {
            int counter = 0;
            Vertex v = (Vertex) iter.next();
            Iterator adjIter = v.getEdges();
            while (adjIter.hasNext()) {
                Edge edge = (Edge) adjIter.next();
                Vertex adj = edge.getAdjVertex(v);
                // Counts neighbours until the first one outside candidates; the vertex qualifies
                // when that count equals the number of candidates.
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
    
    /**
     * @param candidates
     * @return the candidate of highest degree, or null if there is none
     */
    public Vertex choosePivot(Set candidates) {
        Vertex winner = null;
        int counter = -1;
        Iterator iter = candidates.iterator();
        while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            // Uses degree in the whole graph; strict comparison keeps the first vertex among ties,
            // and the start value -1 lets a degree-zero vertex win.
            if (v.getDegree() > counter) {
                winner = v;
                counter = winner.getDegree();
            }
        }
        return winner;
    }

    /**
     * get the number of maximal cliques found
     */
    public int getCliques() {
        return cliqueCounter;
    }

    /**
     * set minimal clique size
     */
    public void setMinimalCliqueSize(int size) {
        this.cliqueSize = size;
    }

    public static void main(String[] args) throws IOException {
        String infileName = "data/np200504.txt";
        String path = "";
        int size = 3;

        Graph graph = new UndigraphImpl();
        graph.readGraph(infileName);
        IKGPMaximalCliques cliques = new IKGPMaximalCliques(graph);
        cliques.setMinimalCliqueSize(size);

        // Times the stored enumeration and prints the start time, elapsed milliseconds and clique
        // count.
        double oldTime = System.currentTimeMillis();
        System.out.println(oldTime);
        cliques.findCommunityNodeSetList();
        double newTime = System.currentTimeMillis();
        double different = (newTime - oldTime);
        System.out.println(different);

        System.out.println("clique number " + cliques.getCliques());
    }
}
