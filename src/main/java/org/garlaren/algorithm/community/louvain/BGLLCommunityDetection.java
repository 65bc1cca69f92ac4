package org.garlaren.algorithm.community.louvain;

import org.garlaren.algorithm.community.louvain.multiscale.MultiScaleBGLLAlg;
import org.garlaren.graph.Graph;

/**
 * The multi-level Louvain (BGLL) method: the multi-scale method at gamma = 1.
 */
public class BGLLCommunityDetection extends MultiScaleBGLLAlg {

	/**
	 * @param graph the graph
	 * @param turns the local-moving passes per level, -1 until no vertex moves
	 * @param epsilon the least modularity gain for which another level goes on
	 * @param isOneLevel whether to stop after the first level
	 */
	public BGLLCommunityDetection(Graph graph, int turns, double epsilon, boolean isOneLevel) {
		super(1.0, graph, turns, epsilon, isOneLevel);
	}
}
