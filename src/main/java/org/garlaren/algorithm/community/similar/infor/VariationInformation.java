/*
 * Computes the variation of information between two partitions from the entropies and mutual
 * information that MutualInformation gathers.
 */
package org.garlaren.algorithm.community.similar.infor;

import java.util.Collection;

import org.garlaren.graph.Graph;

public class VariationInformation extends MutualInformation {

	/**
	 * Get the variation information.
	 *
	 */
	public double getSimilarity(Graph graph, Collection partition0,
			Collection partition1) {
		super.getBasicProbability( graph, partition0, partition1 );
		double IXY = super.getMutualInformation();
		double hX = super.getHX();
		double hY = super.getHY();
		// Identical partitions give 0; larger values mean more disagreement.
		return hX + hY - 2*IXY;

	}

}
