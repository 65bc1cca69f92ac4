package org.garlaren.algorithm.community.similar.pair;

import java.util.Collection;

import org.garlaren.graph.Graph;

/** Jaccard index, computed from the pair counts (a11, a10, a01).
 *
 */
public class JaccardIndex extends AbstractPairStatics{

	public double getSimilarity(Graph graph, Collection p1, Collection p2) {
		super.getPairStatics(graph, p1, p2);
		return a11/(a11+a01+a10);
	}
	

}
