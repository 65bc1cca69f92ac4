/*
 * Detects vertex communities by local moving. Every vertex starts in its own community; then, for
 * up to a fixed number of shuffled passes, each vertex is taken out of its community and placed
 * into the adjacent community with the best conductance-gain score, which by default is the
 * smallest. A pass in which the share of vertices that moved falls below epsilon ends the loop
 * early. The community pool holds membership across calls, and findCommunities resets it before it
 * starts.
 */
package org.garlaren.algorithm.community.local;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.algorithm.community.local.metric.CounductanceGain;
import org.garlaren.algorithm.community.local.metric.LocalGainMetric;
import org.garlaren.algorithm.community.louvain.onepass.GraphCommunityPool;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class TestLocalMetricCommunity implements CommunityDetection {
	private Graph graph;
	private GraphCommunityPool communityHeap;
	private double alpha = 0.5;
	private double epsilon = 0.000001;
	private int totalTurn = 30;
	private boolean isGainIncrease = false;
	/**
	 * Directed graphs are rejected. The turns argument caps the number of passes, and alpha is
	 * stored.
	 */
	public TestLocalMetricCommunity(Graph graph, int turns, double alpha){
		if (graph.isDirected()){
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		}
		this.graph = graph;
		this.communityHeap = new GraphCommunityPool(this.graph);
		this.alpha = alpha;
		this.totalTurn = turns;
	}

	public void initCommuinites(){
		communityHeap.initEachNodeACommuinity();
	}
	public Set<VertexCommunity> findCommunities() {
		communityHeap.initEachNodeACommuinity();
		LocalGainMetric gainMetric = new CounductanceGain();
		ArrayList nodeList = new ArrayList(graph.getVertexSet());
		for (int i = 0; i < totalTurn; i++){
			int deltaCounter = 0;
			Collections.shuffle(nodeList);
			Iterator iter = nodeList.iterator();
			while (iter.hasNext()){
				Vertex v = (Vertex)iter.next();
				VertexCommunity oldCommunity = communityHeap.getCommunity(v);
				// The neighbor set is collected before v is removed, so it is gathered while v is
				// still in its old community.
				Set neigbhorCommunities = communityHeap.getNeighborCommunities(v);
				communityHeap.removeCommunity(v);
				VertexCommunity bestCommunity = null;
				// The first candidate always sets the starting best score, so the initial 0 never
				// wins on its own.
				double bestIncrease = 0;
				Iterator adjComIter = neigbhorCommunities.iterator();
				while(adjComIter.hasNext()){
					VertexCommunity adjCom = (VertexCommunity)adjComIter.next();
					double increase = gainMetric.getLocalGain(adjCom, v);
					if (bestCommunity == null){
						bestCommunity = adjCom;
						bestIncrease = increase;
					} else {
						// Since isGainIncrease is false, the lowest score is kept; for example,
						// scores of 0.4 then 0.2 pick the 0.2 community.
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
				}
				// When there are no candidates, v returns to its old community and is not counted
				// as moved.
				if (bestCommunity == null){
					bestCommunity = oldCommunity;
					communityHeap.addToCommunity(v, oldCommunity);					
				} else {
					communityHeap.addToCommunity(v, bestCommunity);					
				}
			
				if (bestCommunity != oldCommunity){
					deltaCounter++;
				}
			}
			// For example, 3 moves among 1000 vertices gives 0.003, so another pass runs; for
			// graphs of up to a million vertices, only a pass with no moves stops early.
			double rate = (double)deltaCounter/graph.getVertexNumber();
			if (rate < epsilon){
				break;
			}
		}
		Set communitySet = new HashSet();
		Iterator iter = this.communityHeap.getCommunitySet().iterator();
		while (iter.hasNext()){
			VertexCommunity com = (VertexCommunity)iter.next();
			communitySet.add(com);
		}
		return communitySet;
	}
	public double fitnessGain(VertexCommunity com, Vertex v){
		double degree = (double)v.getDegree();
		double nodeInCom = (double)com.getIntraLinks(v);
		// This is the links from v into com minus fitness2 weighted by v's degree.
		return nodeInCom - fitness2(com, v)*degree;		
	}
	public double getLocalModularity(VertexCommunity com, Vertex v){
		double degree = (double)v.getDegree();
		double nodeInCom = (double)com.getIntraLinks(v);
		// For example, 2 links into com, 3 vertices, degree 4 and total degree 12 gives 2 - 3*4/12
		// = 1.
		return nodeInCom - com.getVertexNum() * degree/com.getTotalDegrees();
	}
	public double fitness(VertexCommunity community) {
		double inDegree = (double)community.getInDegrees();
		double totalDegree = (double)community.getTotalDegrees();
		return inDegree/totalDegree;
	}
	public double fitness2(VertexCommunity com, Vertex v) {
		double degree = (double)v.getDegree();
		double internalLinks = (double)com.getIntraLinks(v);
		double internalComLinks = com.getInDegrees();
		// Each link from v is counted twice, once per endpoint; for example, 1 link, in-degree 4,
		// total degree 10 and degree 3 give (2+4)/13 ≈ 0.46.
		return (2*internalLinks + internalComLinks)/(com.getTotalDegrees() + degree);
	}

}
