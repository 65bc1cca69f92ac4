/*
 * Runs one local-moving phase of Louvain-style community detection on an undirected graph. Every
 * vertex starts in its own community in the pool; then, for up to 100 sweeps, each vertex is taken
 * out and placed into whichever of its old or neighboring communities scores the highest
 * modularityGain. A sweep that moves no vertex ends the loop, and the pool's communities are
 * copied into a new set.
 */
package org.garlaren.algorithm.community.louvain.onepass;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class BGLLCommunityOnePass implements CommunityDetection
{
	private Graph graph;
	/**
	 * Holds the vertex-to-community assignment that findCommunities reads and updates.
	 */
	private GraphCommunityPool communityHeap;
	
	public BGLLCommunityOnePass(Graph graph)
	{
		if (graph.isDirected())
		{
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		}
		this.graph = graph;
		this.communityHeap = new GraphCommunityPool(graph);
	}
	
	public void initCommuinites()
	{
		this.communityHeap.initEachNodeACommuinity();
	}
	
	public Set<VertexCommunity> findCommunities()
	{
		// Calls the same initialization as initCommuinites, so calling that first is not required.
		communityHeap.initEachNodeACommuinity();
		int totalTurn = 100;
		communityHeap.getModularity();
		for(int i = 0; i < totalTurn; i++) {
			boolean improvement = false;
			Iterator iter = this.graph.getVertexIterator();
			while(iter.hasNext()) {
				Vertex v = (Vertex) iter.next();
				VertexCommunity oldCommunity = communityHeap.getCommunity(v);
				// Neighbor communities are gathered while v is still placed.
				Set neigbhorCommunities = communityHeap.getNeighborCommunities(v);
				// v leaves its community before scoring, so the old community is scored without v,
				// like the others.
				communityHeap.removeCommunity(v);
				VertexCommunity bestCommunity = oldCommunity;
				double bestIncrease = modularityGain(oldCommunity, v);
				Iterator adjComIter = neigbhorCommunities.iterator();
				while(adjComIter.hasNext()) {
					VertexCommunity adjCom = (VertexCommunity)adjComIter.next();
					double increase = modularityGain(adjCom, v);
					// A strict comparison keeps the old community on ties, so only a real gain
					// counts as a move.
					if(increase > bestIncrease) {
						bestCommunity = adjCom;
						bestIncrease = increase;
					}
				}
				communityHeap.addToCommunity(v, bestCommunity);
				if(bestCommunity != oldCommunity) {
					improvement = true;
				}
			}
			if(!improvement) {
				break;
			}
			this.communityHeap.getModularity();
		}
		HashSet communitySet = new HashSet();
		Iterator iter = communityHeap.getCommunitySet().iterator();
		while(iter.hasNext()) {
			VertexCommunity com = (VertexCommunity)iter.next();
			communitySet.add(com);
		}
		return communitySet;
	}
	
	
	/** Returns the modularity gain when adding node to com. */
	public double modularityGain(VertexCommunity com, Vertex v)
	{
		double totCom = com.getTotalDegrees();
		double degree = v.getDegree();
		double nodeInCom = com.getIntraLinks(v);
		Graph g = com.getBelongedGraph();
		double m2 = 2*g.getEdgeNumber();
		// With totCom 10, degree 3, nodeInCom 2 and 20 edges, m2 is 40 and the gain is 2 - 30/40 =
		// 1.25.
		return nodeInCom - totCom*degree/m2;
	}
}
