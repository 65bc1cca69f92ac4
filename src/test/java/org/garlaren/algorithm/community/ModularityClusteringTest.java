/*
 * Checks divisive (GN, GNCutEdges, FastGN) and agglomerative (CNM) modularity clustering. On two
 * 4-cliques joined by one edge, each method must return the cliques. On the karate club graph, GN
 * and CNM must reproduce fixed community counts and modularities, GNCutEdges must match GN, and
 * FastGN must match CNM. Further tests repeat findCommunities on one instance, ask for fewer
 * communities than components, probe FastGN's heap, inject a checking heap into CNM by reflection,
 * and check CNM's text output.
 */
package org.garlaren.algorithm.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.cnm.CNM;
import org.garlaren.algorithm.community.cnm.DeltaQItem;
import org.garlaren.algorithm.community.cnm.MaxHeap;
import org.garlaren.algorithm.community.fastGN.FastGN;
import org.garlaren.algorithm.community.fastGN.Leaf;
import org.garlaren.algorithm.community.gn.GN;
import org.garlaren.algorithm.community.gn.cutedge.GNCutEdges;
import org.garlaren.algorithm.community.metric.global.NGModularity;
import org.garlaren.algorithm.model.community.PlantedLPartitionGenerator;
import org.garlaren.graph.Graph;
import org.junit.Test;

/**
 * Job 11: divisive and agglomerative modularity clustering.
 */
public class ModularityClusteringTest {

	/**
	 * Expected id sets for cliques(1, 4, 2); LouvainTest uses them through assertTwoCliques.
	 */
	static final Set TWO_CLIQUES = new HashSet();
	static {
		TWO_CLIQUES.add(TestGraphs.set(1, 2, 3, 4));
		TWO_CLIQUES.add(TestGraphs.set(5, 6, 7, 8));
	}

	/** asserts the detector splits two 4-cliques joined by 4-5 into the cliques. */
	static void assertTwoCliques(Graph graph, Collection communities) {
		assertEquals(TWO_CLIQUES, TestGraphs.ids(communities));
		// 0.4231 is 11/26: there are 13 edges, each clique has 6 internal edges and a degree sum
		// of 13, so Q = 2 × (6/13 − (13/26)²) = 2 × (0.4615 − 0.25) ≈ 0.4231.
		assertEquals(0.4231, new NGModularity().getQualityScore(graph, communities), 1e-4);
	}

	@Test
	public void gnFastGnAndCnmFindTheCliquesAndTheKarateClubSplits() {
		Graph graph = TestGraphs.cliques(1, 4, 2);
		assertTwoCliques(graph, new GN(graph).findCommunities());
		// GNCutEdges runs on a fresh graph, not on the one GN was given.
		assertEquals(TWO_CLIQUES, TestGraphs.ids(new GNCutEdges(TestGraphs.cliques(1, 4, 2)).findCommunities()));
		assertTwoCliques(graph, new FastGN(graph).findCommunities());
		assertTwoCliques(graph, new CNM(graph).findCommunities());

		Graph karate = TestGraphs.graph(TestGraphs.KARATE);
		Collection gn = new GN(karate).findCommunities();
		// For karate, GN must give 5 communities at Q ≈ 0.4013, and GNCutEdges on a fresh copy
		// must give the same id sets.
		assertEquals(5, gn.size());
		assertEquals(0.4013, new NGModularity().getQualityScore(karate, gn), 1e-4);
		assertEquals(TestGraphs.ids(gn), TestGraphs.ids(new GNCutEdges(TestGraphs.graph(TestGraphs.KARATE)).findCommunities()));
		Collection fastGN = new FastGN(karate).findCommunities();
		Collection cnm = new CNM(karate).findCommunities();
		// CNM must give 3 communities at Q ≈ 0.3807, and FastGN must produce the same id sets.
		assertEquals(3, cnm.size());
		assertEquals(0.3807, new NGModularity().getQualityScore(karate, cnm), 1e-4);
		assertEquals(TestGraphs.ids(fastGN), TestGraphs.ids(cnm));
	}

	@Test
	public void repeatedSearchesAndSearchesForFewerCommunitiesThanComponents() {
		Graph graph = TestGraphs.cliques(1, 4, 2);
		FastGN fastGN = new FastGN(graph);
		fastGN.findCommunities();
		// The first result is discarded; the second call on the same instance must still give the
		// two cliques, so a repeated call must not be thrown off by the first.
		assertTwoCliques(graph, fastGN.findCommunities());
		CNM cnm = new CNM(graph);
		cnm.findCommunities();
		assertTwoCliques(graph, cnm.findCommunities());

		int[][] triangles = {{1, 2}, {2, 3}, {1, 3}, {4, 5}, {5, 6}, {4, 6}};
		// Two separate triangles with a target of 1 community: the result still has 2, one per
		// component.
		assertEquals(2, new GN(TestGraphs.graph(triangles), 1).findCommunities().size());
		assertEquals(2, new GNCutEdges(TestGraphs.graph(triangles), 1).findCommunities().size());
	}

	@Test
	public void fastGnHeapFindsEachColumnAfterAnInsertAboveTheRoot() {
		org.garlaren.algorithm.community.fastGN.MaxHeap heap = new org.garlaren.algorithm.community.fastGN.MaxHeap();
		heap.add(new Leaf(0, 5, 0.5));
		heap.add(new Leaf(0, 3, 0.4));
		// The third leaf, with 0.9, exceeds the current root, so it must rise to the top; search
		// must still find every column afterwards.
		heap.add(new Leaf(0, 4, 0.9));
		assertEquals(0.9, heap.getLeafOfMaxDeltaQ().getDeltaQValue(), 0);
		for (int column = 3; column <= 5; column++) {
			assertEquals(column, heap.search(column).getColumn());
		}
	}

	/** a heap that checks, at each merge, that no item left is larger and that no community has two items. */
	static class CheckedHeap extends MaxHeap {
		int faults;

		/**
		 * After removing the max, scans every remaining item: any item that compares larger than
		 * the removed one is a fault, and so is a second item with the same cluster key i.
		 */
		public Object deleteMax() {
			Comparable max = (Comparable) super.deleteMax();
			Set communities = new HashSet();
			for (int i = 0; i < size(); i++) {
				if (((Comparable) get(i)).compareTo(max) > 0) {
					faults++;
				}
				if (!communities.add(((DeltaQItem) get(i)).getAdjClusterKey().i)) {
					faults++;
				}
			}
			return max;
		}
	}

	@Test
	public void cnmAlwaysMergesTheLargestDeltaQ() throws Exception {
		CheckedHeap heap = new CheckedHeap();
		for (int i = 0; i < 10; i++) {
			// The generator arguments are passed through unchanged; each CNM gets the same
			// CheckedHeap through its private deltaQMaxHeap field, which is set before
			// findCommunities, so faults add up across all ten graphs.
			CNM cnm = new CNM(new PlantedLPartitionGenerator(4, 16, 0.5, 0.1).generate());
			Field field = CNM.class.getDeclaredField("deltaQMaxHeap");
			field.setAccessible(true);
			field.set(cnm, heap);
			cnm.findCommunities();
		}
		assertEquals(0, heap.faults);
	}

	@Test
	public void cnmWritesItsCommunities() throws Exception {
		StringWriter writer = new StringWriter();
		// The writer output must contain each id from 1 to 8 followed by a tab.
		new CNM(TestGraphs.cliques(1, 4, 2)).findCommunities(writer);
		String text = writer.toString();
		for (int i = 1; i <= 8; i++) {
			assertTrue(text, text.contains(i + "\t"));
		}
	}
}
