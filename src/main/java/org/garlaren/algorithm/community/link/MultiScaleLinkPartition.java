package org.garlaren.algorithm.community.link;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.algorithm.community.louvain.multiscale.MultiScaleBGLLAlg;
import org.garlaren.algorithm.community.metric.global.GlobalQualityMetric;
import org.garlaren.algorithm.community.metric.global.NGModularity;
import org.garlaren.algorithm.community.metric.global.link.GlobalLinkQuality;
import org.garlaren.algorithm.community.metric.global.link.GraphPartitionDensity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.community.link.LinkCommunity;
import org.garlaren.graph.community.link.LinkCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * link community detection algorithm.
 * 
 * Mulit-Scale Community Detection on Link Space by Hierachical
 * BGLL Algorithm.
 */
public class MultiScaleLinkPartition implements CommunityDetection {

    private Graph graph;
    private Map labelMap;
    private boolean isOneLevel;
    private Set linkCommunities;

    private double gamma;
    private double eplsion = 0.1;


    public MultiScaleLinkPartition(double gamma, Graph rawGraph, boolean isOneLevel) {
        this.gamma = gamma;
        this.isOneLevel = isOneLevel;
        this.graph = rawGraph;
    }

    @Override
    public Collection<VertexCommunity> findCommunities()  {
        // The map is reset so that labels from an earlier call are not grouped again.
        labelMap = new HashMap();
        /**
         * phase one: node aggregation to find the best node partition.
         */
        MultiScaleBGLLAlg detection = new MultiScaleBGLLAlg(gamma, graph, -1, 1e-4, isOneLevel);
        Collection collection = detection.findCommunities();

        //compute modularity of the node partition
        GlobalQualityMetric gnModularity = new NGModularity();
        gnModularity.getQualityScore(graph, collection);
        
        /**
         * phase two: assign edges to the communities of
         * their adjacent nodes.
         */
        partitionEdges(collection);

        // Despite the name, this set holds node communities. getNodeCommunities stores the link
        // communities in the field, and getLinkCommunities and printLinkCommunities read that
        // field.
        Set linkCommunities = getNodeCommunities();

        return linkCommunities;
    }


    /**
     * show community vertex number. check node aggregation result.
     * @param collection node community colleciton
     */
    public void showNodePratiotion(Collection collection) {
        Iterator iter = collection.iterator();
        while(iter.hasNext()) {
            VertexCommunity community = (VertexCommunity) iter.next();
            int size = community.getVertexNum();
            System.out.println("Node Partition Community Node Size = " + size);
        }
    }

    public Collection getLinkCommunities() {
        return this.linkCommunities;
    }

    /**
     * partition to the community link modularity gain is larger
     * than other link community.
     */
    private void partitionEdges(Collection collection) {
        // If a vertex appears in more than one community, the last one iterated wins.
        Map nodeCommunityMap = new HashMap();
        Iterator iter = collection.iterator();
        while(iter.hasNext()) {
            VertexCommunity comm = (VertexCommunity) iter.next();
            Iterator comNodeIter = comm.getVertexIterator();
            while(comNodeIter.hasNext()) {
                Vertex v = (Vertex) comNodeIter.next();
                nodeCommunityMap.put(v, comm);
            }
        }

        Iterator edgeIter = graph.getEdgeIterator();
        while(edgeIter.hasNext()) {
            Edge edge = (Edge) edgeIter.next();
            Vertex v1 = edge.getFirstVertex();
            Vertex v2 = edge.getSecondVertex();

            VertexCommunity com1 = (VertexCommunity) nodeCommunityMap.get(v1);
            VertexCommunity com2 = (VertexCommunity) nodeCommunityMap.get(v2);
            if(com1 != com2) {
                // gainCom1 is the gain of moving v2 into v1's community, and gainCom2 is the gain
                // of moving v1 into v2's community.
                double gainCom1 = modularityGain(com1, v2);
                double gainCom2 = modularityGain(com2, v1);

                // The threshold used below is always 0.01, whatever the field held before.
                eplsion = 0.01;
                // This is the relative difference between the two gains. When both gains are 0 it
                // is NaN, so every comparison below is false and the edge falls to the final else
                // and labels itself. When only gainCom2 is 0 it is infinite, so the larger gain
                // decides.
                double delta = Math.abs( 1 - gainCom1 / gainCom2);

                  /**
                   * 1. If the relative difference between gainCom1 and
                   * gainCom2 is less than eplsion, the edge is labelled
                   * with itself, forming a community of its own.
                   * 2. otherwise the edge is assigned to the community
                   * with the larger gain.
                   */
                if(delta < eplsion) {
                    // An edge is unique as a label, so using the edge itself puts it in a link
                    // community of its own.
                    labelMap.put(edge, edge);
                } else if(gainCom1 > gainCom2) {
                    labelMap.put(edge , com1);
                } else if(gainCom1 < gainCom2) {
                    labelMap.put(edge , com2);
                } else {
                    labelMap.put(edge, edge);
                }
            } else {
                // Both endpoints share a community, so the edge takes that community as its label.
                labelMap.put(edge, com1);
            }
        }
    }

    /**
     * build link communities from the <edge, label> map and
     * convert them into node communities.
     * @return node communities
     */
    public Set getNodeCommunities() {
        //<label, community> hashmap
        HashMap linkCommunityMap = new HashMap();

        Iterator iter = labelMap.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            //key, edge; value, label
            Edge edge = (Edge) entry.getKey();
            Object label = entry.getValue();
            // Edges with equal labels share one link community. The first edge seeds it through
            // the constructor, and later edges are inserted.
            if(linkCommunityMap.containsKey(label)) {
                LinkCommunity community = (LinkCommunity) linkCommunityMap.get(label);
                community.insertEdge(edge);
            } else {
                LinkCommunity community = new LinkCommunityImpl(graph, edge);
                linkCommunityMap.put(label, community);
            }
        }
        
        Set linkCommunitySet = new HashSet();
        Set<VertexCommunity> nodeCommunitySet = new HashSet<VertexCommunity>();

        iter = linkCommunityMap.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            LinkCommunity linkCommunity = (LinkCommunity) entry.getValue();
            linkCommunitySet.add(linkCommunity);

            //change link community to node partition
            VertexCommunity community = getNodeCommunity(linkCommunity);
            // Link communities share endpoint vertices, so one vertex can end up in several of
            // these node communities.
            nodeCommunitySet.add(community);
        }
        //update link communities' result

        this.linkCommunities = linkCommunitySet;

        return nodeCommunitySet;
    }

    /**
     * show detailed community information.
     * @param linkCommunitySet
     */
    private void showCommunities(Set linkCommunitySet) {
        Iterator iter = linkCommunitySet.iterator();
        while(iter.hasNext()) {
            LinkCommunity community = (LinkCommunity) iter.next();
            System.out.println(community);
        }
    }

    private void qualityCheck(Set linkCommunitySet) {
        GlobalLinkQuality linkQuality = new GraphPartitionDensity();
        double quality = linkQuality.getQualityScore(graph, linkCommunitySet);

        System.out.println("The Density of link community is " + quality);
    }

    private void showLinkCommunity(Set linkCommunitySet) {
        //show link number
        Iterator iter = linkCommunitySet.iterator();
        while(iter.hasNext()) {
            LinkCommunity linkCommunity = (LinkCommunity) iter.next();
            
            int mc = linkCommunity.getIntraLinkNum();
            int nc = linkCommunity.getVertexNum();
            
            System.out.println(mc + "\t" +nc);
        }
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
    
    /**
     * write link communiteis to output file
     */
    public void printLinkCommunities(String outfile) throws IOException {
        BufferedWriter writer = new BufferedWriter(new FileWriter(outfile));
        // linkCommunities is only set by getNodeCommunities, so findCommunities must run before
        // this.
        Iterator iter = linkCommunities.iterator();
        while(iter.hasNext()) {
            LinkCommunity community = (LinkCommunity) iter.next();
            writer.write(community + "\n");
        }
        writer.close();
    }

    /**
     * calculate the modularity gain if a node is assigned
     * to its neighbor's community list.
     */
    public double modularityGain(VertexCommunity com, Vertex v) {
        //vertex community total degrees
        double totCom = com.getTotalDegrees();
        double degree = v.getDegree();
        //links from the vertex into the community
        double nodeInCom = com.getIntraLinks(v);
        //vertex community belonged graph edge number
        Graph g = com.getBelongedGraph();
        double m2 = 2 * g.getEdgeNumber();

        // The result is the gain of moving v into com, scaled by gamma. For example, 3 links into
        // com, gamma 1, com degree total 20, v degree 4 and 20 edges (m2 = 40) give 3 - 1 * 20 * 4
        // / 40 = 1.
        return nodeInCom - gamma * totCom * degree / m2;
    }
}
