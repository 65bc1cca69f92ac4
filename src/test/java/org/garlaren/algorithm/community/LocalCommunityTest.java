/*
 * Checks local, fitness and force community methods on two joined 5-cliques, and checks that local
 * gain metrics stay finite on degenerate communities. Each method's success is ORed into a flag
 * over five runs on fresh graphs, so one exact hit per method is enough. HIndicator is then
 * checked once on the known clique partition. The gain test scores a vertex against a one-vertex
 * community and against an empty community.
 */
package org.garlaren.algorithm.community;

import static org.garlaren.TestGraphs.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.fitness.FitnessOptimization;
import org.garlaren.algorithm.community.fitness.FitnessOptimization2;
import org.garlaren.algorithm.community.force.CommunityForceImproved;
import org.garlaren.algorithm.community.force.HIndicator;
import org.garlaren.algorithm.community.force.LocalCommunityForce;
import org.garlaren.algorithm.community.local.LocalMetricCommunity;
import org.garlaren.algorithm.community.local.TestLocalMetricCommunity;
import org.garlaren.algorithm.community.local.metric.CounductanceGain;
import org.garlaren.algorithm.community.local.metric.ExpansionRatio;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.vertex.Vertex;
import org.junit.Test;

/**
 * Job 17: local, fitness and force communities.
 */
public class LocalCommunityTest {

	/** the local moves depend on the visiting order: each method gets five runs to find the cliques. */
	@Test
	public void localFitnessAndForceMethodsFindTwoLooselyJoinedCliques() {
		Set expected = new HashSet();
		expected.add(set(1, 2, 3, 4, 5));
		expected.add(set(6, 7, 8, 9, 10));
		// One flag per detector, in the order of the detectors array.
		boolean[] found = new boolean[6];
		for (int run = 0; run < 5; run++) {
			Graph graph = TestGraphs.cliques(1, 5, 2);
			CommunityDetection[] detectors = {new LocalMetricCommunity(graph, 30, 1.0), new TestLocalMetricCommunity(graph, 30, 1.0),
					new FitnessOptimization(graph), new FitnessOptimization2(graph), new CommunityForceImproved(graph, 30),
					new LocalCommunityForce(graph)};
			for (int i = 0; i < detectors.length; i++) {
				// Only the exact pair of cliques counts as success; any other split, or one merged
				// community, leaves the flag unchanged for this run.
				found[i] |= expected.equals(TestGraphs.ids(detectors[i].findCommunities()));
			}
		}
		for (int i = 0; i < found.length; i++) {
			assertTrue("method " + i, found[i]);
		}
		Graph graph = TestGraphs.cliques(1, 5, 2);
		// With the ten vertices split into their two cliques, getDin is expected to be exactly
		// 1.0, within 1e-9.
		assertEquals(1.0, new HIndicator(graph).getDin(TestGraphs.communities(graph, new int[][] {{1, 2, 3, 4, 5}, {6, 7, 8, 9, 10}})), 1e-9);
	}

	@Test
	public void gainsAgainstOneVertexAndEmptyCommunitiesAreFinite() {
		Graph graph = TestGraphs.cliques(1, 5, 2);
		Vertex v = graph.getVertex(Integer.valueOf(2));
		// The community holds vertex 1 alone and is scored against vertex 2, which lies in the
		// same clique; only finiteness is asserted, not a value.
		double gain = new CounductanceGain().getLocalGain(new VertexCommunityImpl(graph, graph.getVertex(Integer.valueOf(1))), v);
		assertTrue(String.valueOf(gain), !Double.isInfinite(gain) && !Double.isNaN(gain));
		// A community built from an empty set, so any ratio over the community's size or its edge
		// count would have a zero denominator.
		VertexCommunity empty = new VertexCommunityImpl(graph, new HashSet());
		assertEquals(1.0, new CounductanceGain().getLocalGain(empty, v), 0);
		// For the empty community the expected gains are exact; the 4.0 equals the four links
		// vertex 2 has inside its 5-clique.
		assertEquals(4.0, new ExpansionRatio().getLocalGain(empty, v), 0);
	}
}
