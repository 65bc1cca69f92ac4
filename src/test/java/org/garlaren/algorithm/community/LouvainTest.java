/*
 * Checks the Louvain (BGLL) detectors and community refinement. Each BGLL variant must split two
 * joined 4-cliques exactly, using the shared assertion from ModularityClusteringTest. On the
 * karate club graph, the best modularity from five fresh runs must reach 0.40. The refinement test
 * seeds CommunityRefinement with a two-group karate partition. Its reported modularity must match
 * NGModularity, and findCommunities must not lower it.
 */
package org.garlaren.algorithm.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.local.refine.CommunityRefinement;
import org.garlaren.algorithm.community.louvain.BGLLCommunityDetection;
import org.garlaren.algorithm.community.louvain.multiscale.MultiScaleBGLLAlg;
import org.garlaren.algorithm.community.louvain.onepass.BGLLCommunityOnePass;
import org.garlaren.algorithm.community.metric.global.NGModularity;
import org.garlaren.graph.Graph;
import org.junit.Test;

/**
 * Job 13: Louvain/BGLL and refinement.
 */
public class LouvainTest {

	/**
	 * Keeps the highest modularity over five fresh runs; the start of -1 is below any modularity
	 * value, so the first run always replaces it.
	 */
	private static double bestOfFive(boolean multiScale) {
		double best = -1;
		for (int i = 0; i < 5; i++) {
			Graph graph = TestGraphs.graph(TestGraphs.KARATE);
			// true selects the multiscale variant at resolution 1.0; both constructors get the
			// same -1 and 1e-4 arguments.
			CommunityDetection detection = multiScale ? new MultiScaleBGLLAlg(1.0, graph, -1, 1e-4, false)
					: new BGLLCommunityDetection(graph, -1, 0.0001, false);
			best = Math.max(best, new NGModularity().getQualityScore(graph, detection.findCommunities()));
		}
		return best;
	}

	@Test
	public void louvainFindsTheCliquesAndAGoodKaratePartition() {
		Graph graph = TestGraphs.cliques(1, 4, 2);
		ModularityClusteringTest.assertTwoCliques(graph, new BGLLCommunityOnePass(graph).findCommunities());
		ModularityClusteringTest.assertTwoCliques(graph, new BGLLCommunityDetection(graph, -1, 0.0001, false).findCommunities());
		// This call differs from the previous one only in its final boolean, so both settings must
		// yield the same two cliques.
		ModularityClusteringTest.assertTwoCliques(graph, new BGLLCommunityDetection(graph, -1, 0.0001, true).findCommunities());
		assertTrue(bestOfFive(false) >= 0.40);
		assertTrue(bestOfFive(true) >= 0.40);
	}

	@Test
	public void refinementModularityOfAPartitionEqualsItsModularity() {
		Graph karate = TestGraphs.graph(TestGraphs.KARATE);
		Collection partition = TestGraphs.communities(karate, new int[][] {{1, 2, 3, 4, 5, 6, 7, 8, 11, 12, 13, 14, 17, 18, 20, 22},
				{9, 10, 15, 16, 19, 21, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34}});
		CommunityRefinement refinement = new CommunityRefinement(karate, partition, 30, 1.0);
		// This call runs before getModularity; afterwards the test expects getModularity to equal
		// NGModularity of the given partition.
		refinement.initEachNodeACommuinity();
		assertEquals(new NGModularity().getQualityScore(karate, partition), refinement.getModularity(), 1e-9);
		Collection refined = refinement.findCommunities();
		// Refinement may keep or improve the partition but must not lower its modularity; the 1e-9
		// absorbs rounding.
		assertTrue(new NGModularity().getQualityScore(karate, refined) >= new NGModularity().getQualityScore(karate, partition) - 1e-9);
	}
}
