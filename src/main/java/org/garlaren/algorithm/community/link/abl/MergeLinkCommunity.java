/*
 * Groups edges into link communities from a score file whose lines hold two edges as node-id pairs
 * and a score in the fifth column. getCommunities runs the steps in their required order:
 * readGraphs builds the graph from both edges on each line, and initEachEdgeACommunity gives every
 * edge its own community. mergeLinkCommunities then rereads the file and joins the communities of
 * every pair scoring above the threshold, and getLinkCommunities collects the distinct results.
 * edgeLinkCommuntyMap is the shared state tying each edge to its current community. The reporting
 * and output methods read linkCommunitySet, so they need getCommunities to have run first.
 */
package org.garlaren.algorithm.community.link.abl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.garlaren.algorithm.community.metric.global.link.GlobalLinkQuality;
import org.garlaren.algorithm.community.metric.global.link.GraphPartitionDensity;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.community.link.LinkCommunity;
import org.garlaren.graph.community.link.LinkCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * merge link community according to jaccard map,
 * and get final community result.
 */
public class MergeLinkCommunity {

    /**
     * Scores must be strictly greater than this to merge; with 0.4, a pair scored exactly 0.4
     * stays apart.
     */
    private double threshold;
    private UndigraphImpl graph;
    private String jaccardFileName;
    //record every edge belongs to which community
    private HashMap edgeLinkCommuntyMap;
    //final community result set
    private Set linkCommunitySet;

    public MergeLinkCommunity(String infile, double threshold) {
        jaccardFileName = infile;
        this.threshold = threshold;
    }

    /**
     * using a threshold to merge communities
     * @return
     */
    public Set getCommunities() throws IOException {
        readGraphs();
        initEachEdgeACommunity();
        mergeLinkCommunities();
        linkCommunitySet = getLinkCommunities();

        return linkCommunitySet;
    }

    /**
     * read graphs from jaccard similarity map file
     */
    public void readGraphs() throws IOException {
        // Both the graph and the edge-to-community map are replaced on every call, so a rerun
        // starts from scratch; the map stays empty until initEachEdgeACommunity fills it.
        graph = new UndigraphImpl();
        edgeLinkCommuntyMap = new HashMap();
        FileReader fr = new FileReader(jaccardFileName);
        BufferedReader reader = new BufferedReader(fr);
        String line;
        while((line = reader.readLine()) != null) {
            // Only the first four tokens are used here; a line with fewer throws
            // ArrayIndexOutOfBoundsException, and a blank or indented line makes parseInt fail on
            // an empty first token.
            String[] tokens = line.split("\\s+");
            String edge1Id1 = tokens[0];
            String edgeiId2 = tokens[1];
            Integer intId1 = Integer.parseInt(edge1Id1);
            Integer intId2 = Integer.parseInt(edgeiId2);
            // Both edges of every line are added, so the graph holds each edge that the file
            // names, which the getEdge lookups in mergeLinkCommunities depend on.
            graph.addEdge(intId1, intId2);

            String edge2Id1 = tokens[2];
            String edge2Id2 = tokens[3];
            intId1 = Integer.parseInt(edge2Id1);
            intId2 = Integer.parseInt(edge2Id2);
            graph.addEdge(intId1, intId2);
        }
        reader.close();


    }

    public void initEachEdgeACommunity() {
        Iterator iter = graph.getEdgeIterator();
        while(iter.hasNext()) {
            Edge edge = (Edge) iter.next();
            // Each edge starts as a one-edge community, so before merging there are as many
            // communities as edges the graph iterator yields.
            LinkCommunity community = new LinkCommunityImpl(graph, edge);
            edgeLinkCommuntyMap.put(edge, community);
        }
    }
    

    /**
     * merge with two edge link community.
     * If the jaccard score of two edges is bigger than
     * threshold, we merge the smaller community into bigger one.
     */
    public void mergeLinkCommunities() throws IOException {
        FileReader fr = new FileReader(jaccardFileName);
        BufferedReader reader = new BufferedReader(fr);
        String line;
        while((line = reader.readLine()) != null) {
            String[] tokens = line.split("\\s+");
            // The file is read a second time with the same token layout, so it must not change
            // between readGraphs and this call; a line without a fifth token throws
            // ArrayIndexOutOfBoundsException.
            double jaccards = Double.parseDouble(tokens[4]);
            if(jaccards > threshold) {
                String edge1Id1 = tokens[0];
                String edgeiId2 = tokens[1];
                Integer intId1 = Integer.parseInt(edge1Id1);
                Integer intId2 = Integer.parseInt(edgeiId2);
                Edge edge1 = graph.getEdge(intId1, intId2);

                String edge2Id1 = tokens[2];
                String edge2Id2 = tokens[3];
                intId1 = Integer.parseInt(edge2Id1);
                intId2 = Integer.parseInt(edge2Id2);
                Edge edge2 = graph.getEdge(intId1, intId2);

                // Merges are applied as lines are read, and the final grouping joins every chain
                // of above-threshold pairs whatever their order: if edges a-b and b-c both pass,
                // all three edges end in one community.
                mergeTwoEdgeCommuniteis(edge1, edge2);
            }
        }

        reader.close();
    }

    public void mergeTwoEdgeCommuniteis(Edge edge1, Edge edge2) {
        LinkCommunity com1 = (LinkCommunity) edgeLinkCommuntyMap.get(edge1);
        LinkCommunity com2 = (LinkCommunity) edgeLinkCommuntyMap.get(edge2);

        // Communities are compared by reference; once two edges share one object, there is nothing
        // to move.
        if(com1 != com2) {
            LinkCommunity smaller, bigger;
            // The community with fewer vertices gives up its edges; on a tie, com2 is the one
            // moved into com1.
            if(com1.getVertexNum() < com2.getVertexNum()) {
                smaller = com1;
                bigger = com2;
            } else {
                smaller = com2;
                bigger = com1;
            }

            //move the smaller community's edges
            //into the bigger one.
            Set smallerEdgeSet = smaller.getIntraLinkSet();
            Iterator edgeIter = smallerEdgeSet.iterator();
            while(edgeIter.hasNext()) {
                Edge edge = (Edge) edgeIter.next();
                // Each edge is taken out of the smaller community before being inserted into
                // bigger and remapped, keeping the rule that every edge maps to the community
                // holding it.
                edgeIter.remove();
                bigger.insertEdge(edge);
                edgeLinkCommuntyMap.put(edge, bigger);
            }
        }
        
    }

    /**
     * convert the result to a set of link communities
     * @return
     */
    public Set getLinkCommunities() {
        HashSet set = new HashSet();

        // Many edges map to the same community object, so adding the values to a HashSet keeps
        // each community once; a community emptied by merging is no longer mapped by any edge and
        // so drops out.
        Iterator entryIter = edgeLinkCommuntyMap.entrySet().iterator();
        while(entryIter.hasNext()) {
            Map.Entry<Edge, LinkCommunity> entry = (Map.Entry) entryIter.next();
            LinkCommunity linkCom = entry.getValue();
            set.add(linkCom);
        }
        return set;
    }

    /**
     * show the link community's information,
     * including link and node amount
     */
    public void showLinkCommunity() {
        Iterator iter = linkCommunitySet.iterator();
        while(iter.hasNext()) {
            LinkCommunity linkCommunity = (LinkCommunity) iter.next();

            // Prints the edge count, then the vertex count, for each community on one
            // tab-separated line, in HashSet order.
            int mc = linkCommunity.getIntraLinkNum();
            int nc = linkCommunity.getVertexNum();

            System.out.println(mc + "\t" +nc);
        }
    }

    public void qualityCheck() {
        GlobalLinkQuality linkQuality = new GraphPartitionDensity();
        // linkCommunitySet must already be set by getCommunities; GraphPartitionDensity scores it
        // against the whole graph built by readGraphs.
        double quality = linkQuality.getQualityScore(graph, linkCommunitySet);

        System.out.println("The Density of link community is " + quality);
    }

    /**
     * change inter-link into node interaction
     * @param linkCommunity link community
     * @return  the partition node of link community
     */
    public VertexCommunity getNodeCommunity(LinkCommunity linkCommunity) {
        Set nodeSet = linkCommunity.getVertexSet();
        VertexCommunity community = new VertexCommunityImpl(graph, nodeSet);
        return community;
    }

    public void printCommunityMembers(String outfile) throws IOException {
        BufferedWriter writer = new BufferedWriter(new FileWriter(outfile));
        Iterator iter = linkCommunitySet.iterator();
        while(iter.hasNext()) {
            LinkCommunity linkCommunity = (LinkCommunity) iter.next();
            Set nodeSet = linkCommunity.getVertexSet();
            Iterator nodeIter = nodeSet.iterator();
            while(nodeIter.hasNext()) {
                Vertex v = (Vertex) nodeIter.next();
                // Writes one line per community listing its vertex ids, each followed by a tab, so
                // every line ends in a tab before the newline; neither communities nor vertices
                // are sorted.
                writer.write(v.getID() + "\t");
            }

            writer.write("\n");
        }
        writer.close();
    }

    public void showCommunities() {
        Iterator iter = linkCommunitySet.iterator();
        while(iter.hasNext()) {
            LinkCommunity community = (LinkCommunity) iter.next();
            System.out.println(community);
        }
    }

    public void showCommunities(String outfile) throws IOException {
        BufferedWriter writer = new BufferedWriter(new FileWriter(outfile));
        Iterator iter = linkCommunitySet.iterator();
        while(iter.hasNext()) {
            LinkCommunity community = (LinkCommunity) iter.next();
            // Each community goes on its own line in its toString form.
            writer.write(community + "\n");
        }
        writer.close();
    }

    public static void main(String[] args) throws IOException {
        String path = "data/link/football/";
        double threshold = 0.4;
        String infile = path+"football.jaccard";
        String outfile = path+"lesmis_comm" + threshold + ".txt";

        MergeLinkCommunity mlc = new MergeLinkCommunity(infile, threshold);

        // Only console output is produced here; showLinkCommunity, qualityCheck and
        // showCommunities each depend on the set that getCommunities has just built.
        mlc.getCommunities();
        mlc.showLinkCommunity();
        mlc.qualityCheck();
        mlc.showCommunities();

    }
}
