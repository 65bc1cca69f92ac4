/*
 * Checks the graph model and its readers: vertex and edge counts, degrees, isolated vertices, a
 * print-and-read round trip, per-edge weights, skipped self-loop lines and the self-loop flag of
 * directed graphs. Each test writes its input to a temporary file through TestGraphs.write.
 */
package org.garlaren.graph;

import static org.garlaren.TestGraphs.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.garlaren.io.NaiveFileGraphReader;
import org.garlaren.io.WeightedGraphReader;
import org.garlaren.utils.GlobalEnvValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 1: graph model and edge lists.
 */
public class GraphModelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsEdgeListIntoUndirectedGraph() throws IOException {
		Graph graph = new UndigraphImpl();
		// The lone 7 on the last line adds an isolated vertex, so there are 7 vertices and 7
		// edges. Ids are looked up as strings.
		graph.readGraph(write(folder, "1 2\n2 3\n1 3\n4 5\n5 6\n4 6\n3 4\n7\n"));
		assertEquals(7, graph.getVertexNumber());
		assertEquals(7, graph.getEdgeNumber());
		assertEquals(3, graph.getVertex("3").getDegree());
		assertEquals(2, graph.getVertex("1").getDegree());
		assertEquals(0, graph.getVertex("7").getDegree());
		// The edge was read as 1 2 and is found as 2-1, so the graph is undirected.
		assertTrue(graph.isEdgeExist("2", "1"));
	}

	@Test
	public void printedGraphReadsBack() throws IOException {
		Graph graph = new UndigraphImpl();
		graph.readGraph(write(folder, "1 2\n2 3\n4\n"));
		// The read-back graph must have 4 vertices, so printGraph has to write the isolated vertex
		// 4 as well.
		String out = folder.newFile().getPath();
		((UndigraphImpl) graph).printGraph(out);
		Graph read = new UndigraphImpl();
		read.readGraph(out);
		assertEquals(4, read.getVertexNumber());
		assertEquals(2, read.getEdgeNumber());
		assertTrue(read.isEdgeExist("3", "2"));
	}

	/** blank and single-vertex lines, which the graph readers accept, carry no weight. */
	@Test
	public void eachEdgeKeepsItsOwnWeight() throws IOException {
		// Between the weighted edges the file holds a blank line, a lone vertex d and a line with
		// a leading space.
		String file = write(folder, "a b 2.0\n\nb c 5.0\nd\n a c 7.0\n");
		Graph graph = NaiveFileGraphReader.readUndirectedWeightedGraph(file, GlobalEnvValue.STRING_VERTEX);
		assertEquals(2.0, EdgeWeighter.getEdgeWeight(graph.getEdge("a", "b")), 0);
		// The lookups c-b and a-c, in reversed or in file order, find the weights of the lines
		// that named them.
		assertEquals(5.0, EdgeWeighter.getEdgeWeight(graph.getEdge("c", "b")), 0);
		assertEquals(7.0, EdgeWeighter.getEdgeWeight(graph.getEdge("a", "c")), 0);
		WeightedGraphReader weighted = new WeightedGraphReader();
		// The lone d counts as a vertex, which gives 4.
		assertEquals(4, weighted.readGraph(file).getVertexNumber());
		assertEquals(7.0, weighted.getEdgeWeight("c", "a"), 0);
	}

	@Test
	public void weightedReaderSkipsSelfLoopLinesOfNumericIds() throws IOException {
		String file = write(folder, "1 2 2.0\n2 2 1.0\n2 3 5.0\n");
		Graph graph = NaiveFileGraphReader.readUndirectedWeightedGraph(file, GlobalEnvValue.INT_VERTEX);
		// The 2 2 line is dropped, which leaves 2 edges. The file is then read again with long ids
		// and the 1-2 weight must stay 2.0.
		assertEquals(2, graph.getEdgeNumber());
		assertEquals(5.0, EdgeWeighter.getEdgeWeight(graph.getEdge(Integer.valueOf(2), Integer.valueOf(3))), 0);
		graph = NaiveFileGraphReader.readUndirectedWeightedGraph(file, GlobalEnvValue.LONG_VERTEX);
		assertEquals(2.0, EdgeWeighter.getEdgeWeight(graph.getEdge(Long.valueOf(1), Long.valueOf(2))), 0);
	}

	@Test
	public void directedGraphHonoursTheSelfLoopFlag() {
		DigraphImpl graph = new DigraphImpl();
		graph.addVertex("a");
		graph.addEdge("a", "b");
		// A self loop is refused at first and accepted once setSelfLoopAllowed(true) has been
		// called.
		assertFalse(graph.addEdge(graph.getVertex("a"), graph.getVertex("a")));
		graph.setSelfLoopAllowed(true);
		assertTrue(graph.addEdge(graph.getVertex("a"), graph.getVertex("a")));
		assertTrue(graph.isEdgeExist("a", "a"));
		// The edge a->b must not make b->a exist.
		assertFalse(graph.isEdgeExist("b", "a"));
	}
}
