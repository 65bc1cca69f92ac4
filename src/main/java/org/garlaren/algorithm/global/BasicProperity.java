/*
 * Reports the vertex count, the edge count and the density, which is the share of possible vertex
 * pairs joined by an edge.
 */
package org.garlaren.algorithm.global;

import org.garlaren.graph.Graph;

public class BasicProperity {
	private Graph graph;
	
	public BasicProperity(Graph graph){
		this.graph = graph;
	}
	
	public int nodeNumber(){
		return graph.getVertexSet().size();
	}
	
	public int edgeNumber(){
		return graph.getEdgeNumber();
	}
	
	public double density(){
		double m = edgeNumber();
		double n = nodeNumber();
		// Undirected edges cover unordered pairs, so m is doubled before dividing by n(n-1).
		if(!graph.isDirected()){
			return 2.0*m/(n * (n-1.0));
		}
		else{
			return m/(n * (n-1.0));
		}
	}
	
}
