/*
 * Reports a vertex's degree as its score, read directly from the vertex, so
 * computeAllNodeCentrality has nothing to precompute.
 */
package org.garlaren.algorithm.centrality;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

public class DegreeCentrality implements VertexCentrality {
	private Graph graph;

	public DegreeCentrality(Graph graph){
		this.graph=graph;
	}
	
	public void computeAllNodeCentrality() {
	}

	public double getCentrality(Vertex v) {
		return v.getDegree();
	}

	public double computeCentrality(Vertex v){
		return v.getDegree();
	}
}
