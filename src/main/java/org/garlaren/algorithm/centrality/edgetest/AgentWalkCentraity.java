/*
 * Scores each edge by how often random walkers cross it. initAgentPool places agentNum walkers on
 * randomly drawn vertices and sets every edge score to 1.0. computeAllEdgeCentrality then runs
 * maxTurn rounds, and in each round every walker takes one step. The walkers read and write
 * agentPoolMap (walker to current vertex) and edgeCentralityMap directly, both shared with this
 * class.
 */
package org.garlaren.algorithm.centrality.edgetest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.garlaren.algorithm.centrality.EdgeCentrality;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class AgentWalkCentraity implements EdgeCentrality {

	private HashMap edgeCentralityMap;
	private HashMap agentPoolMap;
	protected Graph graph;
	private int maxTurn=200;
	private int agentNum;
	public AgentWalkCentraity(Graph graph, int agentNum) {
		this.edgeCentralityMap=new HashMap();
		this.agentPoolMap=new HashMap();
		this.graph=graph;
		this.agentNum=agentNum;
	}
	
	public void initAgentPool(){
		int agentId=0;
		Random rand=new Random();
		ArrayList list=new ArrayList(graph.getVertexSet());
		for(int i=0;i<agentNum;i++){
			// Several walkers can start on the same vertex; an empty vertex set makes nextInt
			// throw.
			int index=rand.nextInt(list.size());
			Vertex v=(Vertex) list.get(index);
			AgentWalker agent=new AgentWalker(agentId,edgeCentralityMap,agentPoolMap);
			agentId++;
			agentPoolMap.put(agent, v);
		}
		
		Iterator iter=graph.getEdgeIterator();
		while(iter.hasNext()){
			Edge edge=(Edge) iter.next();
			// An edge crossed k times ends at 1+k. AgentWalker unboxes the stored score, so every
			// edge needs an entry before walking.
			edgeCentralityMap.put(edge, 1.0);
		}
	}

	public void computeAllEdgeCentrality() {		
		initAgentPool();
		for(int i=0;i<maxTurn;i++){
			Iterator iter=agentPoolMap.keySet().iterator();
			while(iter.hasNext()){
				AgentWalker agent=(AgentWalker) iter.next();
				agent.randWalk();
			}			
		}
	}

	public double getCentrality(Edge edge) {
		double score=(Double) edgeCentralityMap.get(edge);
		return score;
	}
}
