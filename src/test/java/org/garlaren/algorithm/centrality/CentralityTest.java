/*
 * Builds small graphs with TestGraphs and checks each vertex and edge centrality against values
 * worked out by hand. assertCentralities runs computeAllNodeCentrality before reading any value,
 * and it maps vertex id i+1 to expected[i]. The sum helper checks that a rank adds up to 1 over
 * all vertices.
 */
package org.garlaren.algorithm.centrality;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;

import org.garlaren.TestGraphs;
import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.junit.Test;

/**
 * Jobs 5 and 6: vertex and edge centrality.
 */
public class CentralityTest {

	private static final int[][] PATH = {{1, 2}, {2, 3}, {3, 4}};
	private static final int[][] TRIANGLE_WITH_PENDANT = {{1, 2}, {2, 3}, {1, 3}, {3, 4}};

	private static void assertCentralities(VertexCentrality centrality, Graph graph, double... expected) {
		centrality.computeAllNodeCentrality();
		for (int i = 0; i < expected.length; i++) {
			assertEquals(centrality.getClass().getSimpleName() + " of " + (i + 1), expected[i],
					centrality.getCentrality(graph.getVertex(Integer.valueOf(i + 1))), 1e-9);
		}
	}

	private static double sum(VertexCentrality centrality, Graph graph) {
		double sum = 0;
		for (Iterator iter = graph.getVertexIterator(); iter.hasNext();) {
			sum += centrality.getCentrality((Vertex) iter.next());
		}
		return sum;
	}

	@Test
	public void vertexCentralitiesOnSmallGraphs() {
		Graph path = TestGraphs.graph(PATH);
		// On the path 1-2-3-4, vertex 2 lies on the shortest paths of {1,3} and {1,4}. That is two
		// unordered pairs, so the expected 4 counts each pair in both directions. Vertex 1 has
		// distances 1+2+3 = 6, which gives its 1/6.
		assertCentralities(new DegreeCentrality(path), path, 1, 2, 2, 1);
		assertCentralities(new BtwCentrality(path), path, 0, 4, 4, 0);
		assertCentralities(new KBtwCentrality(path, 3), path, 0, 4, 4, 0);
		assertCentralities(new InverseClosenessCentrality(path), path, 1.0 / 6, 1.0 / 4, 1.0 / 4, 1.0 / 6);
		Graph triangle = TestGraphs.graph(TRIANGLE_WITH_PENDANT);
		// Vertex 3 has neighbours 1, 2 and 4, and only one edge joins them out of three pairs, so
		// its clustering is 1/3. The cliqueness values match the largest clique holding each
		// vertex: 3 for the triangle and 2 for the edge {3,4}.
		assertCentralities(new CorenessCentrality(triangle), triangle, 2, 2, 2, 1);
		assertCentralities(new ClusteringCoefficientCentrality(triangle), triangle, 1, 1, 1.0 / 3, 0);
		assertCentralities(new CliquenessCentrality(triangle), triangle, 3, 3, 3, 2);
		Graph cycle = new DigraphImpl();
		cycle.addEdge(Integer.valueOf(1), Integer.valueOf(2));
		cycle.addEdge(Integer.valueOf(2), Integer.valueOf(3));
		cycle.addEdge(Integer.valueOf(3), Integer.valueOf(1));
		// The directed 3-cycle is symmetric, so every vertex gets the same rank, a third each.
		assertCentralities(new BasicPageRank(cycle, 0.85), cycle, 1.0 / 3, 1.0 / 3, 1.0 / 3);
		VertexCentrality pageRank = new GeneralizedPageRank(triangle, 0.85);
		pageRank.computeAllNodeCentrality();
		assertEquals(1.0, sum(pageRank, triangle), 1e-6);
	}

	@Test
	public void closenessIsTheSumOfDistances() {
		Graph path = TestGraphs.graph(new int[][] {{1, 2}, {2, 3}});
		// On the path 1-2-3, vertex 1 has distances 1+2 = 3 and vertex 2 has 1+1 = 2.
		assertCentralities(new ClosenessCentrality(path), path, 3, 2, 3);
	}

	@Test
	public void edgeBetweennessAndTriangles() {
		Graph path = TestGraphs.graph(PATH);
		EdgeBtw btw = new EdgeBtw(path);
		btw.computeAllEdgeCentrality();
		// Edge {1,2} lies on the paths of the pairs {1,2}, {1,3} and {1,4}; counting those three
		// pairs twice gives 6. Edge {2,3} carries four pairs, which gives 8.
		assertEquals(6, btw.getCentrality(path.getEdge(Integer.valueOf(1), Integer.valueOf(2))), 1e-9);
		assertEquals(8, btw.getCentrality(path.getEdge(Integer.valueOf(2), Integer.valueOf(3))), 1e-9);
		Graph triangle = TestGraphs.graph(TRIANGLE_WITH_PENDANT);
		assertEquals(1, EdgeTriangleCounter.getTriangle(triangle.getEdge(Integer.valueOf(1), Integer.valueOf(3))), 0);
		assertEquals(0, EdgeTriangleCounter.getTriangle(triangle.getEdge(Integer.valueOf(3), Integer.valueOf(4))), 0);
	}

	@Test
	public void generalizedPageRankGivesTheRankFlowingAlongEachEdge() {
		Graph triangle = TestGraphs.graph(TRIANGLE_WITH_PENDANT);
		org.garlaren.algorithm.centrality.edgetest.GeneralizedPageRank rank =
				new org.garlaren.algorithm.centrality.edgetest.GeneralizedPageRank(triangle, 0.85);
		rank.computeAllEdgeCentrality();
		Vertex v3 = triangle.getVertex(Integer.valueOf(3));
		Vertex v4 = triangle.getVertex(Integer.valueOf(4));
		Edge edge = triangle.getEdge(v3, v4);
		// The divisors 4 and 2 are one more than the degrees of vertices 3 and 4, which are 3 and
		// 1.
		double expected = rank.getCentrality(v3) * 0.85 / 4 + rank.getCentrality(v4) * 0.85 / 2;
		assertEquals(expected, rank.getCentrality(edge), 1e-12);
		assertEquals(true, rank.getCentrality(edge) > 0);
	}
}
