/*
 * Checks whole-graph statistics against hand-worked values: a triangle 1-2-3 with a pendant vertex
 * 4, and a three-leaf star.
 */
package org.garlaren.algorithm.global;

import static org.junit.Assert.assertEquals;

import org.garlaren.TestGraphs;
import org.garlaren.graph.Graph;
import org.junit.Test;

/**
 * Job 9: whole-graph statistics.
 */
public class GlobalStatisticsTest {

	@Test
	public void statisticsOfSmallGraphs() {
		Graph pendant = TestGraphs.graph(new int[][] {{1, 2}, {2, 3}, {1, 3}, {3, 4}});
		BasicProperity basic = new BasicProperity(pendant);
		assertEquals(4, basic.nodeNumber());
		assertEquals(4, basic.edgeNumber());
		// Density is 4 edges over the 4 * 3 / 2 = 6 possible pairs, which gives 2/3.
		assertEquals(2.0 / 3, basic.density(), 1e-9);
		// Local clustering is 1 at vertices 1 and 2, 1/3 at vertex 3 and 0 at the pendant, so the
		// mean is (7/3) / 4 = 7/12.
		assertEquals(7.0 / 12, new WSClusterCoefficient(pendant).getAvgClusterCoefficient(), 1e-9);
		// Four pairs lie at distance 1 and two at distance 2, so efficiency is (4 + 1/2 + 1/2) / 6
		// = 5/6.
		assertEquals(5.0 / 6, new NetworkEfficiency(pendant).getEfficiency(), 1e-9);
		Graph star = TestGraphs.graph(new int[][] {{1, 2}, {1, 3}, {1, 4}});
		// The hub has degree 3 and links only to leaves of degree 1, so assortativity is exactly
		// -1.
		assertEquals(-1.0, new AssortativityCoefficient(star).getCoefficient(), 1e-9);
	}
}
