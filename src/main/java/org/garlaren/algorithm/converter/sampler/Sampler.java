/*
 * Contract for drawing a subgraph sized by a fraction.
 */
package org.garlaren.algorithm.converter.sampler;

import org.garlaren.graph.Graph;

public interface Sampler {
	Graph getSubgraph(Graph rawGraph, double fraction);
}
