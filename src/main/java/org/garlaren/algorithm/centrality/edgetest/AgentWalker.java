/*
 * Makes one step: looks up its vertex in the shared position map, moves across a random incident
 * edge, stores the new vertex and adds 1 to that edge's shared score.
 */
package org.garlaren.algorithm.centrality.edgetest;

import java.util.HashMap;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class AgentWalker{
	private int id;
	private HashMap edgeCentralityMap;
	private HashMap agentPoolMap;
	public AgentWalker( int id, HashMap edgeCentralityMap, HashMap agentPoolMap) {
		this.id=id;
		this.edgeCentralityMap=edgeCentralityMap;
		this.agentPoolMap=agentPoolMap;
	}
	
	public void randWalk(){
		Vertex belongNode=(Vertex) agentPoolMap.get(this);
		Edge edge=belongNode.getRandomAdjEdge();
		Vertex adjNode=edge.getAdjVertex(belongNode);
		agentPoolMap.put(this, adjNode);
		
		double score=(Double) edgeCentralityMap.get(edge);
		score+=1;
		edgeCentralityMap.put(edge, score);
	}
}
