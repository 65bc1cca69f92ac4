/*
 * Checks graph copying, vertex combining, degree trimming, sampling, and conversions between
 * community kinds and matrices on cliques(0, 4, 2); snowball sampling runs on a ring lattice.
 * combineVertices runs on the copy, and the later checks expect graph to still have 8 vertices and
 * 13 edges.
 */
package org.garlaren.algorithm.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.QualityMetricTest;
import org.garlaren.algorithm.converter.filter.TrimByDegrees;
import org.garlaren.algorithm.converter.filter.VertexCommunityIntraLinks;
import org.garlaren.algorithm.converter.sampler.RandomLinkSampler;
import org.garlaren.algorithm.converter.sampler.RandomNodeSampler;
import org.garlaren.algorithm.converter.sampler.SnowballSampler;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.link.LinkCommunityImpl;
import org.garlaren.math.matrix.realmatrix.ColumnSparseMatrix;
import org.junit.Test;

/**
 * Job 20: converters, samplers and filters.
 */
public class ConverterTest {

	@Test
	public void copiesFiltersSamplesAndCommunityConversions() {
		Graph graph = TestGraphs.cliques(0, 4, 2);
		Graph copy = GraphCopyer.NavieUndirectedGraphCopy(graph);
		assertEquals(8, copy.getVertexNumber());
		assertEquals(13, copy.getEdgeNumber());
		// Vertices 0 and 7 share no neighbour, so vertex 0 keeps its links to 1, 2, 3 and gains
		// 7's links to 4, 5, 6, for a degree of 6.
		assertTrue(VertexCombiner.combineVertices(copy, Integer.valueOf(0), Integer.valueOf(7)));
		assertEquals(7, copy.getVertexNumber());
		assertEquals(6, copy.getVertex(Integer.valueOf(0)).getDegree());
		// Keeping vertices of degree at most 3 drops the bridge ends 3 and 4, which have degree 4,
		// and leaves two triangles of 3 edges each.
		assertEquals(6, TrimByDegrees.getInducedSubgraphByLeq(graph, 3).getEdgeNumber());

		List communities = TestGraphs.communities(graph, QualityMetricTest.CLIQUES);
		// Keeps the 6 internal edges of each clique and drops the bridge.
		assertEquals(12, VertexCommunityIntraLinks.getSubgraph(graph, communities).getEdgeNumber());
		assertEquals(4, new RandomNodeSampler().getSubgraph(graph, 0.5).getVertexNumber());
		// 13 × 0.5 is 6.5, and the test expects 7 sampled edges.
		assertEquals(7, new RandomLinkSampler().getSubgraph(graph, 0.5).getEdgeNumber());

		Set links = new HashSet();
		links.add(new LinkCommunityImpl(graph, graph.getEdge(Integer.valueOf(3), Integer.valueOf(4))));
		// A link community holding only the bridge converts to the vertex community {3, 4}.
		assertEquals(TestGraphs.set(3, 4), TestGraphs.ids(LinkToNodeCommunityConvertor.getNodeCommunities(graph, links)).iterator().next());
		// Vertices 3 and 4 lie in both communities; after conversion the sizes must add up to 8,
		// the vertex count.
		Collection overlapping = TestGraphs.communities(graph, new int[][] {{0, 1, 2, 3, 4}, {3, 4, 5, 6, 7}});
		Collection partition = OverlapToNonoverlapCommunity.convert(overlapping, graph);
		int covered = 0;
		for (Object community : partition) {
			covered += ((org.garlaren.graph.community.VertexCommunity) community).getVertexNum();
		}
		assertEquals(8, covered);

		ColumnSparseMatrix adjacency = new CommunitySparseMatrixConvertor(graph, communities).getCommunityAdjMatrix();
		// 26 equals twice the 13 edges.
		assertEquals(26, adjacency.getColumnSum().getSum(), 0);
		// A total of 8 is what eight columns each summing to 1 would give.
		assertEquals(8, new SparseTransitiveMatrixConvertor(graph).getSymmetryTranstiveMatrix().getColumnSum().getSum(), 1e-9);
	}

	@Test
	public void snowballSamplesTheAskedFractionAndItsDistance() {
		Graph ring = new org.garlaren.algorithm.model.RingLatticeGenerator(100, 4).generate();
		SnowballSampler sampler = new SnowballSampler();
		// 30 percent of the 100 ring vertices; getDistance is read after sampling and must be
		// positive.
		assertEquals(30, sampler.getSubgraph(ring, 0.3).getVertexNumber());
		assertTrue(sampler.getDistance() > 0);
	}
}
