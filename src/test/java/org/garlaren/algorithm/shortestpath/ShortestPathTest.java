/*
 * Checks path search, distance neighbourhoods, the several average-shortest-path measures,
 * all-pairs distances and BFS spanning trees on small undirected and directed graphs. Most checks
 * use PATH, the path 1-2-3-4, whose six vertex pairs lie at distances 1, 1, 1, 2, 2 and 3.
 */
package org.garlaren.algorithm.shortestpath;

import static org.garlaren.TestGraphs.set;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.shortestpath.asp.HarmonicMeanShortestPath;
import org.garlaren.algorithm.shortestpath.asp.MeanSPPairDistribution;
import org.garlaren.algorithm.shortestpath.asp.MeanShortestPath;
import org.garlaren.algorithm.shortestpath.asp.RandomShortestPath;
import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.DirectedVertex;
import org.garlaren.graph.vertex.Vertex;
import org.junit.Test;

/**
 * Job 7: shortest paths.
 */
public class ShortestPathTest {

	/**
	 * Shared by several tests, which only read it.
	 */
	private static final Graph PATH = TestGraphs.graph(new int[][] {{1, 2}, {2, 3}, {3, 4}});

	private static Vertex v(Graph graph, int id) {
		return graph.getVertex(Integer.valueOf(id));
	}

	@Test
	public void pathsDistancesAndAverages() throws IOException {
		// The path from 1 to 4 is a list of three edges, and the last edge ends at vertex 4.
		List path = new BFSPath(PATH).getPath(v(PATH, 1), v(PATH, 4));
		assertEquals(3, path.size());
		assertEquals(v(PATH, 4), ((Edge) path.get(2)).getSecondVertex());
		// The vertices within distance 2 of vertex 1 are 2 and 3, without vertex 1 itself. The set
		// is wrapped in a one-element collection for TestGraphs.ids and unwrapped again.
		assertEquals(set(2, 3), TestGraphs.ids(Collections.singleton(
				DistanceNeighbourhood.getNeighbourVertices(PATH, v(PATH, 1), 2))).iterator().next());
		// The six distances sum to 10, which gives a mean of 5/3. RandomShortestPath with 1.0 must
		// reach the same exact value.
		assertEquals(5.0 / 3, new BFSAvgShortestPath(PATH).getAllAvgShortestPath(), 1e-9);
		assertEquals(5.0 / 3, new MeanShortestPath(PATH).getAllAvgShortestPath(), 1e-9);
		assertEquals(5.0 / 3, new RandomShortestPath(PATH, 1.0).getAllAvgShortestPath(), 1e-9);
		MeanSPPairDistribution distribution = new MeanSPPairDistribution(PATH);
		assertEquals(5.0 / 3, distribution.getAllAvgShortestPath(), 1e-9);
		assertEquals(3, distribution.getDiameter(), 0);
		// The harmonic mean is 6 / (1 + 1 + 1 + 1/2 + 1/2 + 1/3) = 6 / (13/3) = 18/13.
		assertEquals(18.0 / 13, new HarmonicMeanShortestPath(PATH).getAllAvgShortestPath(), 1e-9);
	}

	@Test
	public void allPairDistancesCountEveryStep() {
		AllPairShortestPath apsp = new AllPairShortestPath(PATH);
		apsp.computeAllShortestPath();
		// A distance counts edges, so the three-step path from 1 to 4 gives 3.
		assertEquals(1, apsp.getDistance(v(PATH, 1), v(PATH, 2)), 0);
		assertEquals(3, apsp.getDistance(v(PATH, 1), v(PATH, 4)), 0);
	}

	@Test
	public void spanningTreeKeepsOnlyTheEdgesToNewVertices() {
		Graph k4 = TestGraphs.cliques(1, 4, 1);
		// The spanning tree keeps all 4 vertices and only 3 edges.
		Graph tree = new BFSSpanningTree(k4).getSpanningTree(v(k4, 1));
		assertEquals(4, tree.getVertexNumber());
		assertEquals(3, tree.getEdgeNumber());
		DigraphImpl directed = new DigraphImpl();
		directed.addEdge("a", "b");
		directed.addEdge("b", "c");
		directed.addEdge("a", "c");
		// From a, the edges a->b and a->c already reach both other vertices, so b->c is left out
		// and the tree has 2 edges.
		assertEquals(2, new BFSSpanningTree(directed).getSpanningTree(directed.getVertex("a")).getEdgeNumber());
	}

	@Test
	public void averageShortestPathLeavesOutTheRoot() {
		Graph path = TestGraphs.graph(new int[][] {{1, 2}, {2, 3}});
		// From vertex 1 the other vertices lie at 1 and 2, which averages to 1.5. Counting the
		// root's own distance 0 would give 1.0.
		assertEquals(1.5, VertexAvgShortestPath.getAvgShortestPath(v(path, 1)), 1e-9);
		DigraphImpl directed = new DigraphImpl();
		directed.addEdge("a", "b");
		directed.addEdge("b", "c");
		BFSAvgShortestPath avg = new BFSAvgShortestPath(directed);
		assertEquals(1.5, avg.getDirectedAvgShortestPath((DirectedVertex) directed.getVertex("a")), 1e-9);
		// c has no outgoing edge, so it reaches no vertex, and both its average and its
		// linked-node count are 0.
		assertEquals(0, avg.getDirectedAvgShortestPath((DirectedVertex) directed.getVertex("c")), 0);
		assertEquals(0, avg.getLinkedNodeCounter(directed.getVertex("c")));
	}
}
