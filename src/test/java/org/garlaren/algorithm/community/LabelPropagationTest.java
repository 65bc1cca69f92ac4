/*
 * Checks that seven label propagation variants recover two loosely joined cliques, and that the
 * push variant also gives useful modularity. Each variant is random, so the first test builds a
 * fresh graph every run and ORs each variant's success into a flag array. A variant passes if any
 * one of five runs returns exactly the two cliques. The second test averages modularity over forty
 * runs instead of asking for one good run.
 */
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

	/** label propagation is random: each variant gets five runs to find the cliques. */
	@Test
	public void everyVariantFindsTwoLooselyJoinedCliques() {
		Set expected = new HashSet();
		expected.add(TestGraphs.set(1, 2, 3, 4, 5));
		expected.add(TestGraphs.set(6, 7, 8, 9, 10));
		// Seven flags: slots 0 to 5 follow the order of the detectors array, and slot 6 is
		// LPByPush, which is checked separately below.
		boolean[] found = new boolean[7];
		for (int run = 0; run < 5; run++) {
			// A fresh graph each run, so no detector sees state left on the graph by an earlier
			// run.
			Graph graph = TestGraphs.cliques(1, 5, 2);
			CommunityDetection[] detectors = {new NaiveLablePropagation(graph, 30, false), new LPAImproved(graph),
					new LPALabelScore(graph, 0.1, 30, false), new LPALabelTemperature(graph, 0.1, 30, false),
					new LPALabelTemperature2(graph, 0.1, 30, false), new AnnealingLPA(graph)};
			for (int i = 0; i < detectors.length; i++) {
				// Results are compared as sets of vertex id sets, so neither the order of the
				// communities nor the order inside one matters.
				found[i] |= expected.equals(TestGraphs.ids(detectors[i].findCommunities()));
			}
			found[6] |= expected.equals(TestGraphs.ids(new LPByPush(graph, 0.1, 30).findCommunities()));
		}
		for (int i = 0; i < found.length; i++) {
			// The message carries the slot index, so a failure names the variant by its position
			// in the flag array.
			assertTrue("variant " + i, found[i]);
		}
	}

	@Test
	public void pushCountsTheLabelsThatAgreeToo() {
		double sum = 0;
		for (int i = 0; i < 40; i++) {
			Graph graph = TestGraphs.cliques(1, 4, 2);
			sum += new NGModularity().getQualityScore(graph, new LPByPush(graph, 0.1, 30).findCommunities());
		}
		// The bound applies to the mean over 40 runs, so a few poor runs are tolerated; a sum of
		// 9.2, for example, gives a mean of 0.23 and passes.
		assertTrue("mean modularity " + sum / 40, sum / 40 > 0.2);
	}
}
