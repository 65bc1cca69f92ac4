/*
 * Checks link community detectors on two 5-cliques joined by one edge. The edge partitioners must
 * return the two cliques plus the bridge as its own community. The one-pass detector only has to
 * cover all ten vertices. MergeLinkCommunity reads weighted lines from a temporary file. A
 * separate test bounds how often random link label propagation merges the cliques.
 */
package org.garlaren.algorithm.community;

import static org.garlaren.TestGraphs.set;
import static org.garlaren.TestGraphs.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.link.EdgePartition;
import org.garlaren.algorithm.community.link.LinkLabelPropagation;
import org.garlaren.algorithm.community.link.MultiScaleLinkPartition;
import org.garlaren.algorithm.community.link.abl.MergeLinkCommunity;
import org.garlaren.algorithm.community.link.test.LinkCommunityOnePass;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.link.LinkCommunity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 16: link communities.
 */
public class LinkCommunityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Vertex id sets expected when the edges are partitioned: each clique's edges form one
	 * community and the bridge 5-6 forms its own, so vertices 5 and 6 each appear in two sets.
	 */
	private static Set cliquesAndBridge() {
		Set expected = new HashSet();
		expected.add(set(1, 2, 3, 4, 5));
		expected.add(set(5, 6));
		expected.add(set(6, 7, 8, 9, 10));
		return expected;
	}

	@Test
	public void linkPartitionsOfTwoLooselyJoinedCliques() throws IOException {
		Graph graph = TestGraphs.cliques(1, 5, 2);
		assertEquals(cliquesAndBridge(), TestGraphs.ids(new EdgePartition(graph, false).findCommunities()));
		assertEquals(cliquesAndBridge(), TestGraphs.ids(new MultiScaleLinkPartition(1.0, graph, false).findCommunities()));
		// LinkCommunityOnePass is checked only for coverage: the union of its vertex sets must be
		// all ten ids.
		Set covered = new HashSet();
		for (Iterator iter = TestGraphs.ids(new LinkCommunityOnePass(graph).findCommunities()).iterator(); iter.hasNext();) {
			covered.addAll((Set) iter.next());
		}
		assertEquals(set(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), covered);

		// The three lines carry the weights 0.5, 0.6 and 0.1, and the threshold argument is 0.3.
		// With these inputs the test expects two communities, each with exactly two intra links.
		Set merged = new MergeLinkCommunity(write(folder, "1 2 2 3 0.5\n3 4 4 5 0.6\n2 3 3 4 0.1\n"), 0.3).getCommunities();
		Set sizes = new HashSet();
		for (Iterator iter = merged.iterator(); iter.hasNext();) {
			sizes.add(Integer.valueOf(((LinkCommunity) iter.next()).getIntraLinkNum()));
		}
		assertEquals(2, merged.size());
		assertEquals(set(2), sizes);
	}

	/** the propagation is random: about 1 run in 100 still merges the cliques, against 9 in 100 with the label of the label. */
	@Test
	public void linkLabelPropagationKeepsEachCliqueApart() {
		int merged = 0;
		for (int i = 0; i < 300; i++) {
			// A run counts as merged when it returns fewer than two communities; each run gets its
			// own graph.
			if (new LinkLabelPropagation(TestGraphs.cliques(1, 5, 2)).findCommunities().size() < 2) {
				merged++;
			}
		}
		// Up to 10 of 300 runs, about 3 percent, may merge, which leaves room above the stated
		// rate of about 1 in 100 for random variation.
		assertTrue(merged + " of 300 runs merged the cliques", merged <= 10);
	}
}
