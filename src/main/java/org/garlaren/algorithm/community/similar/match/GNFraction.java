package org.garlaren.algorithm.community.similar.match;

import java.util.Collection;

import org.garlaren.algorithm.community.similar.PartitionSimilarity;
import org.garlaren.graph.Graph;

public class GNFraction implements PartitionSimilarity{

	public double getSimilarity(Graph graph, Collection extractedPartition,
			Collection builtInPartition) {
		return 0.0;
	}

}
