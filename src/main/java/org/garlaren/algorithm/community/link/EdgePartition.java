/*
 * Builds overlapping communities by first partitioning vertices with the BGLL detector and then
 * labelling every edge. An edge inside one vertex community takes that community as its label. An
 * edge between two communities goes to the side where adding its far endpoint gives the larger
 * modularity gain, or gets a label of its own when the two gains are within 1% of each other.
 * Edges sharing a label form one link community, and each link community's vertices become a
 * vertex community, so a vertex touching edges with different labels appears in several
 * communities. linkCommunities is filled during findCommunities, so getLinkCommunities and
 * printLinkCommunities depend on a prior run.
 */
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
import org.garlaren.algorithm.community.louvain.BGLLCommunityDetection;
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
 * An implementation of the idea  that "can we cluster the edges first?"
 * 
 * The method maximize the modularity of the node partition first. And then assign the link to the closed node communities.
 * 
 *
 */
public class EdgePartition implements CommunityDetection {

	private Graph graph;

	/**
	 * Edge to label: a VertexCommunity for assigned edges, or the edge itself for edges left on
	 * their own.
	 */
	private Map labelMap;
	/**
	 * Passed straight to the BGLL detector.
	 */
	private boolean isOneLevel;

	/**
	 * Assigned only inside getNodeCommunities.
	 */
	private Set linkCommunities;


	public EdgePartition(Graph rawGraph, boolean isOneLevel) {
		this.isOneLevel = isOneLevel;
		this.graph = rawGraph;
	}

	@Override
	public Collection<VertexCommunity> findCommunities() {
		// A fresh map for each run, filled by partitionBridgeEdges.
		this.labelMap = new HashMap();
		
		//find the community partition by maximizing the modularity
		BGLLCommunityDetection detection = new BGLLCommunityDetection(graph,
				-1, 0.0001, this.isOneLevel);
		Collection collection = detection.findCommunities();
		
		
		GlobalQualityMetric gnModularity = new NGModularity();
		// The modularity of the vertex partition is only printed; it does not affect the edge
		// labels.
		double module = gnModularity.getQualityScore(graph, collection);
		System.out.println("    The modularity of the partition is " + module
				+ "\n");
		
		//asign the edges to node communities according the modularity gain
		partitionBridgeEdges(collection);
		// This local set holds vertex communities; the field of the same name is set inside
		// getNodeCommunities.
		Set linkCommunities = getNodeCommunities();

		return linkCommunities;
	}

	
	public Collection getLinkCommunities(){
		return this.linkCommunities;
	}
	
	/**
	 * Partition the bridge edges, edges which cross two node communities
	 * 
	 * @param collection
	 */
	public void partitionBridgeEdges(Collection collection) {
		// the nodes belong to which community
		Map nodeCommunityMap = new HashMap();
		// <Object v, VertexCommunity com>
		Iterator iter = collection.iterator();

		// Builds a vertex-to-community lookup. A vertex listed in several communities keeps the
		// last one iterated.
		while (iter.hasNext()) {
			VertexCommunity comm = (VertexCommunity) iter.next();
			Iterator comNodeIter = comm.getVertexIterator();
			while (comNodeIter.hasNext()) {
				Vertex v = (Vertex) comNodeIter.next();
				nodeCommunityMap.put(v, comm);
			}
		}

		Iterator edgeIter = this.graph.getEdgeIterator();
		while (edgeIter.hasNext()) {
			Edge edge = (Edge) edgeIter.next();

			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			VertexCommunity com1 = (VertexCommunity) nodeCommunityMap.get(v1);
			VertexCommunity com2 = (VertexCommunity) nodeCommunityMap.get(v2);

			// if two nodes are in the same community, the edge will not be
			// partitioned
			if (com1 != com2) {
				// OK, choose one. choose the one with the larger modularity gain
				double gainCom1 = modularityGain(com1, v2);
				// Each gain measures adding the opposite endpoint to a community: v2 into com1,
				// and v1 into com2.
				double gainCom2 = modularityGain(com2, v1);

				double eplsion = 0.01;
				// Relative closeness test. Gains 2.0 and 2.01 give |1 - 0.995| = 0.005, so the
				// edge keeps its own label. Gains 3 and 2 give |1 - 1.5| = 0.5, so the edge goes
				// to com1.
				if (Math.abs(1 - gainCom1 / gainCom2) < eplsion) {
					labelMap.put(edge, edge);
				} else if (gainCom1 > gainCom2) {
					labelMap.put(edge, com1);
				} else if (gainCom1 < gainCom2) {
					labelMap.put(edge, com2);
				} else {
					// Reached when the gains are equal but the ratio test did not catch it, e.g.
					// both 0, where 0/0 is NaN and every comparison with NaN is false.
					labelMap.put(edge, edge);
				}

			} else {
				labelMap.put(edge, com1);
			}
		}

	}

	/**
	 * return the overlapping node communities
	 * 
	 * @return
	 */
	public Set getNodeCommunities() {
		HashSet labelSet = new HashSet();

		HashMap linkCommunityMap = new HashMap();

		Iterator iter = labelMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();

			Edge edge = (Edge) entry.getKey();
			Object label = entry.getValue();
			labelSet.add(label);

			// The first edge with a given label creates its LinkCommunity; later edges with that
			// label are inserted into it.
			if (linkCommunityMap.containsKey(label)) {
				LinkCommunity community = (LinkCommunity) linkCommunityMap
						.get(label);
				community.insertEdge(edge);

			} else {
				LinkCommunity community = new LinkCommunityImpl(this.graph,
						edge);

				linkCommunityMap.put(label, community);
			}
		}

		Set linkCommunitySet = new HashSet();

		Set nodeCommunitySet = new HashSet();
		iter = linkCommunityMap.values().iterator();
		while (iter.hasNext()) {
			LinkCommunity linkCommunity = (LinkCommunity) iter.next();

			linkCommunitySet.add(linkCommunity);
			VertexCommunity community = getNodeCommunity(linkCommunity);
			nodeCommunitySet.add(community);
		}
		
		// Kept for getLinkCommunities and printLinkCommunities.
		this.linkCommunities = linkCommunitySet;

		// Only prints the partition density of the link communities; the result is not used.
		qualityCheck(linkCommunitySet);
		return nodeCommunitySet;
	}

	public void showCommunities(Set linkCommunitySet) {

		Iterator iter = linkCommunitySet.iterator();
		while (iter.hasNext()) {
			LinkCommunity community = (LinkCommunity) iter.next();
			System.out.println(community);
		}
	}

	public void qualityCheck(Set linkCommunitySet) {

		GlobalLinkQuality linkQuality = new GraphPartitionDensity();
		double s = linkQuality.getQualityScore(graph, linkCommunitySet);
		System.out.println("The Density of link community is " + s);
	}

	public void showLinkCommunity(Set linkCommunitySet) {
		Iterator iter = linkCommunitySet.iterator();
		while (iter.hasNext()) {
			LinkCommunity linkCommunity = (LinkCommunity) iter.next();
			// Prints, for each link community, the intra-link count from getIntraLinkNum and the
			// vertex count.
			int mc = linkCommunity.getIntraLinkNum();
			int nc = linkCommunity.getVertexNum();

			System.out.println(mc + "\t" + nc);
		}
	}

	public VertexCommunity getNodeCommunity(LinkCommunity linkCommunity) {
		Set nodeSet = linkCommunity.getVertexSet();
		VertexCommunity community = new VertexCommunityImpl(graph, nodeSet);
		return community;
	}

	/**
	 * Writes each link community's string form on its own line. It depends on linkCommunities
	 * having been set by an earlier run.
	 */
	public void printLinkCommunities(String outfile)
			throws IOException {

		BufferedWriter writer = new BufferedWriter(new FileWriter(outfile));
		Iterator iter = this.linkCommunities.iterator();
		while (iter.hasNext()) {
			LinkCommunity community = (LinkCommunity) iter.next();

			writer.write(community + "\n");
		}
		writer.close();
	}

	/**
	 * compute the modularity gain between a vertex and a vertex community
	 * 
	 * @param com
	 * @param v
	 * @return
	 */
	public double modularityGain(VertexCommunity com, Vertex v) {
		double totCom = com.getTotalDegrees();
		double degree = v.getDegree();

		double nodeInCom = com.getIntraLinks(v);

		Graph g = com.getBelongedGraph();

		double m2 = 2 * g.getEdgeNumber();
		// Gain = links counted by getIntraLinks minus the community's total degree times the
		// vertex degree over 2m. Example: total degree 10, degree 3, 2 links, m = 15 gives 2 -
		// 10*3/30 = 1.
		return nodeInCom - totCom * degree / (m2);

	}
}
