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
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.junit.Test;

/**
 * Job 17: local, fitness and force communities.
 */
public class LocalCommunityTest {

	@Test
	public void localFitnessAndForceMethodsFindTwoLooselyJoinedCliques() {
		Graph graph = TestGraphs.cliques(1, 5, 2);
		Set expected = new HashSet();
		expected.add(set(1, 2, 3, 4, 5));
		expected.add(set(6, 7, 8, 9, 10));
		CommunityDetection[] detectors = {new LocalMetricCommunity(graph, 30, 1.0), new TestLocalMetricCommunity(graph, 30, 1.0),
				new FitnessOptimization(graph), new FitnessOptimization2(graph), new CommunityForceImproved(graph, 30),
				new LocalCommunityForce(graph)};
		for (int i = 0; i < detectors.length; i++) {
			assertEquals(detectors[i].getClass().getSimpleName(), expected, TestGraphs.ids(detectors[i].findCommunities()));
		}
		HIndicator h = new HIndicator(graph);
		assertTrue(h.getDin(new LocalMetricCommunity(graph, 30, 1.0).findCommunities()) > 0);
	}

	@Test
	public void conductanceGainOfAOneVertexCommunityIsFinite() {
		Graph graph = TestGraphs.cliques(1, 5, 2);
		double gain = new CounductanceGain().getLocalGain(
				new VertexCommunityImpl(graph, graph.getVertex(Integer.valueOf(1))), graph.getVertex(Integer.valueOf(2)));
		assertTrue(String.valueOf(gain), !Double.isInfinite(gain) && !Double.isNaN(gain));
	}
}
