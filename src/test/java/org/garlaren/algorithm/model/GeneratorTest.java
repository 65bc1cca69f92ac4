/*
 * Builds graphs with each random-graph and community-benchmark generator and checks vertex and
 * edge counts, degree bounds, the edges that join seed or core vertices, and where edges fall
 * relative to the generated communities. assertSize and communityOf are shared helpers. Each
 * community check reads getCommunities after generate has run.
 */
package org.garlaren.algorithm.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.model.community.GNCommunityGraphGenerator;
import org.garlaren.algorithm.model.community.HierarchicalGenerator;
import org.garlaren.algorithm.model.community.LinkedCliqueGenerator;
import org.garlaren.algorithm.model.community.PlantedLPartitionGenerator;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.junit.Test;

/**
 * Jobs 21 and 22: random graph and community benchmark generators.
 */
public class GeneratorTest {

	/**
	 * Always checks the vertex count, but checks the edge count only when edges is zero or more,
	 * so -1 marks generators whose edge count is random.
	 */
	private static void assertSize(Graph graph, int vertices, int edges) {
		assertEquals(vertices, graph.getVertexNumber());
		if (edges >= 0) {
			assertEquals(edges, graph.getEdgeNumber());
		}
	}

	@Test
	public void randomGraphGenerators() {
		assertSize(new ERGenerator(10, 20).generate(), 10, -1);
		assertSize(new SparseERGenerator(10, 20).generate(), 10, 20);
		// A 3 by 4 mesh has 12 vertices and 3 * 3 + 2 * 4 = 17 edges.
		assertSize(new RegularMeshGenerator(3, 4).generate(), 12, 17);
		// 20 edges is 10 * 4 / 2. With 3 as the second argument the count is 15, and the loop
		// below requires every vertex to have degree exactly 3.
		assertSize(new RingLatticeGenerator(10, 4).generate(), 10, 20);
		Graph odd = new RingLatticeGenerator(10, 3).generate();
		assertSize(odd, 10, 15);
		for (Iterator iter = odd.getVertexIterator(); iter.hasNext();) {
			assertEquals(3, ((Vertex) iter.next()).getDegree());
		}
		// With 0 as the third argument the small-world graph keeps 20 * 4 / 2 = 40 edges. With 0.5
		// only the vertex count is fixed.
		assertSize(new WSSmallWorldGenerator(20, 4, 0).generate(), 20, 40);
		assertSize(new WSSmallWorldGenerator(20, 4, 0.5).generate(), 20, -1);
		assertSize(new NWSmallWorldGenerator(20, 4, 0).generate(), 20, 40);
		// With 0.5 only a lower bound of 40 edges is checked for the NW generator.
		assertTrue(new NWSmallWorldGenerator(20, 4, 0.5).generate().getEdgeNumber() >= 40);
		// The 13 vertices are 3 + 10, the first two arguments.
		assertSize(new BarabasiAlbertGenerator(3, 10, 2).generate(), 13, -1);
		Graph fixed = new FixedDegreeGenerator(2, 4, 50, 2).generate();
		for (Iterator iter = fixed.getVertexIterator(); iter.hasNext();) {
			assertTrue(((Vertex) iter.next()).getDegree() <= 4);
		}
		assertTrue(new TeamAssemblyGenerator(3, 0.5, 0.5, 10).generate().getVertexNumber() >= 3);
		assertTrue(new LocalRandType(3, 0.3, 100, 0.5, 0.5).generate().getVertexNumber() > 0);
		assertTrue(new RTGIEGenerator(3, 0.3, 100, 0.5).generate().getEdgeNumber() > 0);
	}

	@Test
	public void seedAndCoreVerticesAreJoinedByTheirIds() {
		// With 1 as the last argument the graph is complete: 5 vertices and 5 * 4 / 2 = 10 edges,
		// so vertices 1 and 5 must be joined.
		Graph ab = new AlbertBarabasiGenerator(5, 5, 0.5, 1).generate();
		assertSize(ab, 5, 10);
		assertTrue(ab.isEdgeExist(Integer.valueOf(1), Integer.valueOf(5)));
		Graph[] cores = {new BECorePeripheryGenerator(10, 0.5, 1).generate(),
				new AiroldiPreCorePeripheryGenerator(10, 0.5, 1).generate()};
		// In both core-periphery graphs of 10 vertices, the vertices with ids 1 to 5 must be
		// joined pairwise. The pair is named in the failure message.
		for (int c = 0; c < cores.length; c++) {
			assertEquals(10, cores[c].getVertexNumber());
			for (int i = 1; i <= 5; i++) {
				for (int j = i + 1; j <= 5; j++) {
					assertTrue(i + "-" + j, cores[c].isEdgeExist(Integer.valueOf(i), Integer.valueOf(j)));
				}
			}
		}
		// no seed or core edge: attachment falls back on the vertices alone
		assertSize(new AlbertBarabasiGenerator(10, 3, 0.5, 0).generate(), 10, -1);
		assertSize(new AiroldiPreCorePeripheryGenerator(10, 0.5, 0).generate(), 10, 5);
	}

	@Test
	public void randomTypingLinksLabelsOfDifferentLengths() {
		// Across the generated edges, at least one must join two ids whose string forms differ in
		// length.
		Graph graph = new RTGIEGenerator(2, 0.3, 300, 0.5).generate();
		boolean mixed = false;
		for (Iterator iter = graph.getEdgeIterator(); iter.hasNext();) {
			Edge edge = (Edge) iter.next();
			mixed |= edge.getFirstVertex().getID().toString().length() != edge.getSecondVertex().getID().toString().length();
		}
		assertTrue(mixed);
	}

	/**
	 * Maps each vertex to a community that holds it. A vertex in several communities keeps the one
	 * iterated last.
	 */
	private static Map communityOf(Collection communities) {
		Map map = new HashMap();
		for (Iterator iter = communities.iterator(); iter.hasNext();) {
			VertexCommunity community = (VertexCommunity) iter.next();
			for (Iterator vIter = community.getVertexIterator(); vIter.hasNext();) {
				map.put(vIter.next(), community);
			}
		}
		return map;
	}

	@Test
	public void communityBenchmarks() {
		GNCommunityGraphGenerator gn = new GNCommunityGraphGenerator(4, 32, 16, 0.5);
		// 4 groups of 32 give 128 vertices.
		assertSize(gn.generate(), 128, -1);
		assertEquals(4, gn.getCommunities().size());
		LinkedCliqueGenerator cliques = new LinkedCliqueGenerator(3, 4);
		// Three 4-cliques hold 3 * 6 = 18 edges, so 3 of the 21 edges lie outside the cliques.
		assertSize(cliques.generate(), 12, 21);
		assertEquals(3, cliques.getCommunities().size());
		PlantedLPartitionGenerator planted = new PlantedLPartitionGenerator(4, 16, 0.5, 0.1);
		// The second call must again give 64 = 4 * 16 vertices, and the community count must still
		// be 4 afterwards.
		assertSize(planted.generate(), 64, -1);
		assertSize(planted.generate(), 64, -1);
		assertEquals(4, planted.getCommunities().size());

		HierarchicalGenerator hierarchical = new HierarchicalGenerator(0, 0, 4, false);
		Graph graph = hierarchical.generate();
		Map macro = communityOf(hierarchical.getCommunities());
		// Every edge of the hierarchical graph must have its first end in some community and must
		// join two different macro communities, compared by identity.
		for (Iterator iter = graph.getEdgeIterator(); iter.hasNext();) {
			Edge edge = (Edge) iter.next();
			assertNotNull(macro.get(edge.getFirstVertex()));
			assertTrue(macro.get(edge.getFirstVertex()) != macro.get(edge.getSecondVertex()));
		}
	}
}
