/*
 * Checks partition similarity measures. Two separately built copies of the clique partition of
 * cliques(0, 4, 2) must score as identical on every measure: 1 for the normalized and fraction
 * measures, 0 for the distance-like ones. GNFraction is then checked against a shifted partition
 * and a merged one.
 */
package org.garlaren.algorithm.community;

import static org.junit.Assert.assertEquals;

import java.util.Collection;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.similar.infor.NormalizedMutualInformation;
import org.garlaren.algorithm.community.similar.infor.VariationInformation;
import org.garlaren.algorithm.community.similar.match.DongenMetric;
import org.garlaren.algorithm.community.similar.match.GNFraction;
import org.garlaren.algorithm.community.similar.pair.JaccardIndex;
import org.garlaren.algorithm.community.similar.pair.MirkinMetric;
import org.garlaren.algorithm.community.similar.pair.RandIndex;
import org.garlaren.graph.Graph;
import org.junit.Test;

/**
 * Job 19: partition similarity.
 */
public class PartitionSimilarityTest {

	@Test
	public void identicalPartitionsAreFullySimilar() {
		Graph graph = TestGraphs.cliques(0, 4, 2);
		Collection p1 = TestGraphs.communities(graph, QualityMetricTest.CLIQUES);
		// Built twice, so each measure compares distinct objects with equal content.
		Collection p2 = TestGraphs.communities(graph, QualityMetricTest.CLIQUES);
		assertEquals(1, new NormalizedMutualInformation().getSimilarity(graph, p1, p2), 1e-9);
		assertEquals(0, new VariationInformation().getSimilarity(graph, p1, p2), 1e-9);
		assertEquals(1, new RandIndex().getSimilarity(graph, p1, p2), 1e-9);
		assertEquals(1, new JaccardIndex().getSimilarity(graph, p1, p2), 1e-9);
		assertEquals(0, new MirkinMetric().getSimilarity(graph, p1, p2), 1e-9);
		assertEquals(0, new DongenMetric().getSimilarity(graph, p1, p2), 1e-9);
		assertEquals(1, new GNFraction().getSimilarity(graph, p1, p2), 1e-9);
	}

	@Test
	public void gnFractionCountsVerticesWithHalfTheirCommunity() {
		Graph graph = TestGraphs.cliques(0, 4, 2);
		Collection builtIn = TestGraphs.communities(graph, QualityMetricTest.CLIQUES);
		// Vertex 3 moves into the second group; the expected 7/8 counts seven of the eight
		// vertices.
		Collection shifted = TestGraphs.communities(graph, new int[][] {{0, 1, 2}, {3, 4, 5, 6, 7}});
		assertEquals(7.0 / 8, new GNFraction().getSimilarity(graph, shifted, builtIn), 1e-9);
		Collection merged = TestGraphs.communities(graph, new int[][] {{0, 1, 2, 3, 4, 5, 6, 7}});
		// One community holding all eight vertices scores 0 against the two cliques.
		assertEquals(0, new GNFraction().getSimilarity(graph, merged, builtIn), 1e-9);
	}
}
