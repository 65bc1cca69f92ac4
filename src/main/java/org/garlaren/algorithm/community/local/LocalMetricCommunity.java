/*
 * Partitions vertices by local moves driven by SpinModularity with weight alpha. Every vertex
 * starts alone. Each pass visits vertices in shuffled order, removes each one and reinserts it
 * into the old or a neighboring community with the best gain. Passes stop at totalTurn or once the
 * fraction of vertices moved in a pass drops below epsilon. The pool's final communities are
 * returned.
 */
package org.garlaren.algorithm.community.local;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.algorithm.community.local.metric.LocalGainMetric;
import org.garlaren.algorithm.community.local.metric.SpinModularity;
import org.garlaren.algorithm.community.louvain.onepass.GraphCommunityPool;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class LocalMetricCommunity  implements CommunityDetection {
	private Graph graph;
	private GraphCommunityPool communityHeap;
	private double alpha = 0.5;
	/**
	 * A pass ends the search when fewer than this fraction of vertices moved.
	 */
	private double epsilon = 0.01;
	private int totalTurn = 30;
	/**
	 * Selects whether the largest gain wins (true) or the smallest.
	 */
	private boolean isGainIncrease = true;
	public LocalMetricCommunity(Graph graph, int turns, double alpha){
		if (graph.isDirected()){
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		}
		this.graph = graph;
		this.communityHeap = new GraphCommunityPool(this.graph);
		this.alpha = alpha;
		this.totalTurn = turns;
	}

	public Set<VertexCommunity> findCommunities() {
		communityHeap.initEachNodeACommuinity();
		LocalGainMetric gainMetric = new SpinModularity(alpha);		
		ArrayList nodeList = new ArrayList(this.graph.getVertexSet());
		for (int i = 0; i < totalTurn; i++){
			System.out.println("Turn = " + i);
			// Reshuffling each pass changes the visit order, so results can differ between runs.
			Collections.shuffle(nodeList);
			int deltaCounter = 0;
			Iterator iter = nodeList.iterator();
			while (iter.hasNext()){
				Vertex v = (Vertex)iter.next();
				VertexCommunity oldCommunity = communityHeap.getCommunity(v);
				Set neigbhorCommunities = communityHeap.getNeighborCommunities(v);
				// Removed before scoring so the old community's gain is comparable with the
				// neighbors'.
				communityHeap.removeCommunity(v);
				VertexCommunity bestCommunity = oldCommunity;
				double bestIncrease = gainMetric.getLocalGain(oldCommunity, v);
				Iterator adjComIter = neigbhorCommunities.iterator();
				while(adjComIter.hasNext()){
					VertexCommunity adjCom = (VertexCommunity)adjComIter.next();
					double increase = gainMetric.getLocalGain(adjCom, v);
					// Strict comparisons in both branches keep the old community on ties.
					if (isGainIncrease){
						if (increase > bestIncrease){
							bestCommunity = adjCom;
							bestIncrease = increase;
						}
					} else {
						if (increase < bestIncrease){
							bestCommunity = adjCom;
							bestIncrease = increase;
						}
						
					}
				}
				communityHeap.addToCommunity(v, bestCommunity);
				if (bestCommunity != oldCommunity){
					deltaCounter++;
				}
			}
			// For example, 1000 vertices with 9 moves gives 0.009, below 0.01, so the loop ends.
			double rate = (double)deltaCounter/graph.getVertexNumber();
			if (rate < epsilon){
				break;
			}
		}
		// Copies the pool's communities into a new set for the caller.
		Set communitySet = new HashSet();
		Iterator iter = this.communityHeap.getCommunitySet().iterator();
		while (iter.hasNext()){
			VertexCommunity com = (VertexCommunity)iter.next();
			communitySet.add(com);
			}
			return communitySet;
		}

}
