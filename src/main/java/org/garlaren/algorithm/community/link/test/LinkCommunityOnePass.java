/*
 * Groups the graph's edges into link communities by local moves. Each edge starts in its own
 * community. Each pass takes every edge out and puts it back into whichever community, its old one
 * or a neighboring one, gives the largest partition-density gain. Passes stop after one with no
 * move, or after 100 passes. Each final link community is then turned into a vertex community over
 * its vertex set.
 */
package org.garlaren.algorithm.community.link.test;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.community.link.LinkCommunity;
import org.garlaren.graph.edge.Edge;

public class LinkCommunityOnePass implements CommunityDetection {
	private Graph graph;
	/**
	 * Holds the current edge-to-community assignment, which all passes share; every
	 * removeCommunity below is followed by an addToCommunity for the same edge.
	 */
	private LinkCommunityPool communityHeap;
	private PartitionDensity partitionDensity;
	
	public LinkCommunityOnePass(Graph graph){
		if (graph.isDirected()){
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		}
		this.graph = graph;
		this.communityHeap = new LinkCommunityPool(this.graph);
		this.partitionDensity = new PartitionDensity();

	}
	public Collection<VertexCommunity> findCommunities() {
		// The first pass therefore compares singleton link communities.
		communityHeap.initEachLinkACommuinity();
		int totalTurn = 100;
		int i = 0;
		while (i < totalTurn){
			boolean improvement = false;
			Iterator iter = graph.getEdgeIterator();
			while (iter.hasNext()){
				Edge edge = (Edge)iter.next();
				LinkCommunity oldCommunity = communityHeap.getCommunity(edge);
				Set neigbhorCommunities = communityHeap.getNeighborCommunities(edge);
				// Removing the edge first means the gain for the old community is measured as
				// re-adding it, on equal terms with the neighboring candidates.
				communityHeap.removeCommunity(edge);
				LinkCommunity bestCommunity = oldCommunity;
				double bestIncrease = getDensityGain(oldCommunity, edge);
				Iterator adjComIter = neigbhorCommunities.iterator();
				while(adjComIter.hasNext()){
					LinkCommunity adjCom = (LinkCommunity)adjComIter.next();
						double increase = getDensityGain(adjCom, edge);
						// The strict comparison keeps the old community on ties, so an edge moves
						// only for a larger gain.
						if (increase > bestIncrease){
							bestCommunity = adjCom;
							bestIncrease = increase;
						}
				}
				communityHeap.addToCommunity(edge, bestCommunity);
				if (bestCommunity != oldCommunity){
					improvement = true;
				}
			}
			// A pass with no moved edge ends the search early.
			if (improvement == false){
				break;
			}
			i++;
		}
		int counter = 0;
		Set nodeCommunitySet = new HashSet();
		Iterator iter = communityHeap.getLinkCommunitySet().iterator();
		while (iter.hasNext()){
			LinkCommunity linkCommunity = (LinkCommunity)iter.next();
			counter++;
			// A vertex that touches edges in several link communities can end up in several vertex
			// communities.
			VertexCommunity community = this.getNodeCommunity(linkCommunity);
			System.out.println(counter + " Community node number is " + community.getVertexNum());
			nodeCommunitySet.add(community);
		}

		return nodeCommunitySet;
	}
	public VertexCommunity getNodeCommunity(LinkCommunity linkCommunity){
		Set nodeSet = linkCommunity.getVertexSet();
		VertexCommunity community = new VertexCommunityImpl(graph, nodeSet);
		return community;
	}
	//Compute the density gain of adding edge e to the community
	public double getDensityGain(LinkCommunity community, Edge e){
		double oldDensity = partitionDensity.getQualityScore(community);
		double newDensity = partitionDensity.getQualityScoreAddEdge(community, e);
		double increase = newDensity - oldDensity;
		return increase;
	}
}
