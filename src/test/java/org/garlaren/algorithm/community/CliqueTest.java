/*
 * Checks the clique finders, clique percolation and k-clique communities on small graphs and on
 * clique files written to a temporary folder. Results are compared as sets of id sets, so neither
 * the order of cliques nor the order of their members matters.
 */
package org.garlaren.algorithm.community;

import static org.garlaren.TestGraphs.set;
import static org.garlaren.TestGraphs.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.clique.BKMaximalCliquesVersion1;
import org.garlaren.algorithm.community.clique.IKGPMaximalCliques;
import org.garlaren.algorithm.community.clique.MaximalCliques;
import org.garlaren.algorithm.community.clique.TTTMaximalCliquesStrict;
import org.garlaren.algorithm.community.clique.TTTMaximalCliquesWeaker;
import org.garlaren.algorithm.community.clique.YeQiBKMaximalCliques;
import org.garlaren.algorithm.community.clique.YeQiMaximalCliques;
import org.garlaren.algorithm.community.clique.cpm.CPM;
import org.garlaren.algorithm.community.metric.individual.Modularity;
import org.garlaren.algorithm.kclique.KCliqueCommunity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 14: maximal cliques, clique percolation and k-clique communities.
 */
public class CliqueTest {

	/**
	 * Gives each test a fresh folder for the clique files and output files it writes.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void everyFinderListsAndReturnsTheMaximalCliques() {
		// Two 4-cliques, {1..4} and {5..8}, are joined by the edge 4-5, plus a triangle 8-9-10
		// that shares vertex 8.
		Graph graph = TestGraphs.cliques(1, 4, 2);
		graph.addEdge(Integer.valueOf(8), Integer.valueOf(9));
		graph.addEdge(Integer.valueOf(9), Integer.valueOf(10));
		graph.addEdge(Integer.valueOf(8), Integer.valueOf(10));
		Set expected = new HashSet();
		expected.add(set(1, 2, 3, 4));
		expected.add(set(5, 6, 7, 8));
		expected.add(set(8, 9, 10));
		MaximalCliques[] finders = {new BKMaximalCliquesVersion1(graph), new IKGPMaximalCliques(graph),
				new TTTMaximalCliquesStrict(graph), new TTTMaximalCliquesWeaker(graph), new YeQiBKMaximalCliques(graph),
				new YeQiMaximalCliques(graph)};
		for (int i = 0; i < finders.length; i++) {
			String name = finders[i].getClass().getSimpleName();
			// With the minimum at 3, the bridge {4,5} is left out, since it is a maximal clique of
			// size 2. That leaves the three cliques expected.
			finders[i].setMinimalCliqueSize(3);
			assertEquals(name, expected, TestGraphs.ids(finders[i].findCommunityNodeSetList()));
			assertEquals(name, expected, TestGraphs.ids(finders[i].findCommunities()));
		}
	}

	@Test
	public void cliquePercolationOnTheKarateClub() {
		Graph karate = TestGraphs.graph(TestGraphs.KARATE);
		MaximalCliques finder = new BKMaximalCliquesVersion1(karate);
		finder.setMinimalCliqueSize(3);
		List cliques = finder.findCommunityNodeSetList();
		assertEquals(25, cliques.size());
		// Runs percolation with k = 3 over these cliques. The test fixes the number of communities
		// at three and checks two of them by id.
		Collection communities = new CPM(3, cliques).findCommunities();
		Set ids = TestGraphs.ids(communities);
		assertEquals(3, ids.size());
		assertTrue(ids.contains(set(1, 5, 6, 7, 11, 17)));
		assertTrue(ids.contains(set(25, 26, 32)));
		for (Iterator iter = communities.iterator(); iter.hasNext();) {
			VertexCommunity community = (VertexCommunity) iter.next();
			// Each community must refer to the karate graph object itself and must get a finite
			// modularity score.
			assertSame(karate, community.getBelongedGraph());
			assertNotEquals(Double.NEGATIVE_INFINITY, new Modularity().getQualityScore(community), 0);
		}
	}

	/** cliques read from a file hold node ids, and the communities hold them too. */
	@Test
	public void cliquePercolationOfACliqueFile() throws IOException {
		// The cliques {1,2,3} and {2,3,4} share two vertices, which is k-1 for k = 3, so they
		// merge into {1,2,3,4}. {7,8,9} shares no vertex with them and stays alone.
		String file = write(folder, "1 2 3\n2 3 4\n7 8 9\n");
		Set expected = new HashSet();
		expected.add(new HashSet(java.util.Arrays.asList(1L, 2L, 3L, 4L)));
		expected.add(new HashSet(java.util.Arrays.asList(7L, 8L, 9L)));
		assertEquals(expected, vertexSets(new CPM(3, file).findCommunities()));
		// A fresh CPM checks that calling computeKCliqueCommunities and then getKCliqueCommunities
		// gives the same partition as findCommunities.
		CPM cpm = new CPM(3, file);
		cpm.computeKCliqueCommunities();
		assertEquals(expected, vertexSets(cpm.getKCliqueCommunities()));
	}

	/**
	 * Unlike TestGraphs.ids, this takes each vertex set as it stands. Its elements are therefore
	 * compared directly with the expected Long values.
	 */
	static Set vertexSets(Collection communities) {
		Set sets = new HashSet();
		for (Iterator iter = communities.iterator(); iter.hasNext();) {
			sets.add(((VertexCommunity) iter.next()).getVertexSet());
		}
		return sets;
	}

	@Test
	public void kCliqueCommunitiesJoinCliquesSharingKMinusOneVertices() throws IOException {
		String out = folder.newFile().getPath();
		// The input cliques use $ between ids. Each output line is read as the clique's ids, then
		// #, then a label for its component.
		new KCliqueCommunity(3, write(folder, "1$2$3\n2$3$4\n5$6$7\n")).findKCliqueCommunity(out);
		BufferedReader reader = new BufferedReader(new FileReader(out));
		Map component = new HashMap();
		String line;
		while ((line = reader.readLine()) != null) {
			String[] parts = line.split("#");
			component.put(new HashSet(java.util.Arrays.asList(parts[0].split("\\$"))), parts[1]);
		}
		reader.close();
		Set first = new HashSet(java.util.Arrays.asList("1", "2", "3"));
		Set second = new HashSet(java.util.Arrays.asList("2", "3", "4"));
		Set third = new HashSet(java.util.Arrays.asList("5", "6", "7"));
		// {1,2,3} and {2,3,4} share two vertices, so they must carry one label; {5,6,7} must carry
		// a different one.
		assertEquals(component.get(first), component.get(second));
		assertNotEquals(component.get(first), component.get(third));
	}
}
