/*
 * Computes the Rand index from pair counts that getPairStatics stores in inherited fields, so that
 * call must run before the ratio is read.
 */
package org.garlaren.algorithm.community.similar.pair;

import java.util.Collection;

import org.garlaren.graph.Graph;

/** This class computes the RandIndex
 * 
 *
 */
public class RandIndex extends AbstractPairStatics{

	public double getSimilarity(Graph graph, Collection p1, Collection p2) {
		super.getPairStatics(graph, p1, p2);
		return (a11+a00)/(a11+a00+a01+a10);
	} 
	
}
