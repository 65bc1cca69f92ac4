/*
 * Contract: compute scores for all edges first, then read each edge's score.
 */
package org.garlaren.algorithm.centrality;

import org.garlaren.graph.edge.Edge;

public interface EdgeCentrality {
	public void computeAllEdgeCentrality();
	public double getCentrality(Edge edge);
}
