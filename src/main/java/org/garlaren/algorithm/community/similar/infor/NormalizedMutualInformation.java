package org.garlaren.algorithm.community.similar.infor;

import java.util.Collection;

import org.garlaren.graph.Graph;

public class NormalizedMutualInformation extends MutualInformation {

	/**
	 * Get the normalized mutual information.
	 * @param graph -- Graph.
	 * @param partition0 -- The first partition.
	 * @param partition1 -- The second partition.
	 */
	public double getSimilarity(Graph graph, Collection partition0,
			Collection partition1) {
		super.getBasicProbability( graph, partition0, partition1 );
		double IXY = super.getMutualInformation();
		double hX = super.getHX();
		double hY = super.getHY();
		// 2·I(X;Y)/(H(X)+H(Y)). If both partitions are single communities, both entropies are 0
		// and this gives NaN.
		return 2*IXY/( hX + hY );
	}

}
