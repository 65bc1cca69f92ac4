package org.garlaren.algorithm.community.similar.pair;

import java.util.Collection;

import org.garlaren.graph.Graph;

/** Mirkin metric, computed from the pair counts (a10, a01).
 *
 */
public class MirkinMetric extends AbstractPairStatics{

	public double getSimilarity(Graph graph, Collection p1, Collection p2) {
		super.getPairStatics(graph, p1, p2);
		return 2.0*(a01+a10);
	}
}
