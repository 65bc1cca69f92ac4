package org.garlaren.algorithm.community.similar;

import java.util.Collection;

import org.garlaren.graph.Graph;

public interface PartitionSimilarity {
	/**
	 * Get the similarity of two set of communities.
	 * 
	 * @param graph  The graph.
	 * @param partition1 the first partition.
	 * @param partition2 the second partition.
	 * @return double - the similarity of two collection of vertex community.
	 */
	public double getSimilarity( Graph graph, Collection partition1, Collection partition2 );
}
