/*
 * Contract: compute scores for all vertices first, then read each vertex's score.
 */
package org.garlaren.algorithm.centrality;

import org.garlaren.graph.vertex.Vertex;

public interface VertexCentrality {
	public void computeAllNodeCentrality();
	public double getCentrality(Vertex v);
}
