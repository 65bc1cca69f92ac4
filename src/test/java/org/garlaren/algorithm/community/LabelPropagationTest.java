package org.garlaren.algorithm.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.lpa.AnnealingLPA;
import org.garlaren.algorithm.community.lpa.LPAImproved;
import org.garlaren.algorithm.community.lpa.LPALabelScore;
import org.garlaren.algorithm.community.lpa.LPALabelTemperature;
import org.garlaren.algorithm.community.lpa.LPALabelTemperature2;
import org.garlaren.algorithm.community.lpa.LPByPush;
import org.garlaren.algorithm.community.lpa.NaiveLablePropagation;
import org.garlaren.algorithm.community.metric.global.NGModularity;
import org.garlaren.graph.Graph;
import org.junit.Test;

/**
 * Job 12: label propagation.
 */
public class LabelPropagationTest {

	@Test
	public void everyVariantFindsTwoLooselyJoinedCliques() {
		Graph graph = TestGraphs.cliques(1, 5, 2);
		Set expected = new HashSet();
		expected.add(TestGraphs.set(1, 2, 3, 4, 5));
		expected.add(TestGraphs.set(6, 7, 8, 9, 10));
		CommunityDetection[] detectors = {new NaiveLablePropagation(graph, 30, false), new LPAImproved(graph),
				new LPALabelScore(graph, 0.1, 30, false), new LPALabelTemperature(graph, 0.1, 30, false),
				new LPALabelTemperature2(graph, 0.1, 30, false), new AnnealingLPA(graph)};
		for (int i = 0; i < detectors.length; i++) {
			assertEquals(detectors[i].getClass().getSimpleName(), expected, TestGraphs.ids(detectors[i].findCommunities()));
		}
		assertEquals(expected, TestGraphs.ids(new LPByPush(graph, 0.1, 30).findCommunities()));
	}

	@Test
	public void pushCountsTheLabelsThatAgreeToo() {
		Graph graph = TestGraphs.cliques(1, 4, 2);
		double sum = 0;
		for (int i = 0; i < 40; i++) {
			sum += new NGModularity().getQualityScore(graph, new LPByPush(graph, 0.1, 30).findCommunities());
		}
		assertTrue("mean modularity " + sum / 40, sum / 40 > 0.2);
	}
}
