/*
 * Round-trips graphs through the GML and Pajek writers and readers, reads community,
 * link-community and column-vector files, and checks the adjacency-matrix writer. labelledGraph
 * builds a labelled, weighted three-vertex path from GML text, and both round-trip tests write it
 * out again. assertLabelsAndWeights checks what the GML reader gives back. Vertex ids from GML and
 * Pajek files are looked up as Long values.
 */
package org.garlaren.io;

import static org.garlaren.TestGraphs.write;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.metric.global.NGModularity;
import org.garlaren.graph.EdgeWeighter;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.link.LinkCommunity;
import org.garlaren.graph.community.link.LinkCommunityImpl;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.realmatrix.DenseVector;
import org.garlaren.utils.GlobalEnvValue;
import org.garlaren.visual.control.vertex.VertexLabeler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 2: GML, Pajek, matrix, community and vector files.
 */
public class FileFormatsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Graph labelledGraph() throws IOException {
		// Vertices 1, 2 and 3 carry the labels one, two and three. Edge 1-2 has value 2.5 and edge
		// 2-3 has value 4.0.
		Graph graph = new GMLFileReader().readGraph(write(folder, "graph\n[\n\tnode\n\t[\n\t\tid\t1\n\t\tlabel\t\"one\"\n\t]\n"
				+ "\tnode\n\t[\n\t\tid\t2\n\t\tlabel\t\"two\"\n\t]\n\tnode\n\t[\n\t\tid\t3\n\t\tlabel\t\"three\"\n\t]\n"
				+ "\tedge\n\t[\n\t\tsource\t1\n\t\ttarget\t2\n\t\tvalue\t2.5\n\t]\n"
				+ "\tedge\n\t[\n\t\tsource\t2\n\t\ttarget\t3\n\t\tvalue\t4.0\n\t]\n]\n"));
		// One label is checked here, so the graph is known to carry labels before it is written.
		assertEquals("one", VertexLabeler.getLabel(graph.getVertex(Long.valueOf(1))));
		return graph;
	}

	private void assertLabelsAndWeights(Graph graph) {
		assertEquals(3, graph.getVertexNumber());
		assertEquals("two", VertexLabeler.getLabel(graph.getVertex(Long.valueOf(2))));
		assertEquals(2.5, EdgeWeighter.getEdgeWeight(graph.getEdge(Long.valueOf(1), Long.valueOf(2))), 0);
		assertEquals(4.0, EdgeWeighter.getEdgeWeight(graph.getEdge(Long.valueOf(2), Long.valueOf(3))), 0);
	}

	@Test
	public void gmlFileWrittenAndReadBackKeepsLabelsAndWeights() throws IOException {
		String out = folder.newFile().getPath();
		new GMLFileWriter().writeGraph(labelledGraph(), out);
		assertLabelsAndWeights(new GMLFileReader().readGraph(out));
	}

	@Test
	public void pajekFileWrittenAndReadBackKeepsLabelsAndWeights() throws IOException {
		String out = folder.newFile().getPath();
		new NetFileWriter().writeGraph(labelledGraph(), out);
		Graph graph = new NetFileReader().readGraph(out);
		assertEquals(3, graph.getVertexNumber());
		assertEquals(2, graph.getEdgeNumber());
		// The Pajek round trip must keep labels and weights. Edge 3-2 is looked up in the reverse
		// of its GML source-target order.
		assertEquals("three", VertexLabeler.getLabel(graph.getVertex(Long.valueOf(3))));
		assertEquals(4.0, EdgeWeighter.getEdgeWeight(graph.getEdge(Long.valueOf(3), Long.valueOf(2))), 0);
	}

	@Test
	public void pajekFileWithoutLabelsOrWeights() throws IOException {
		// Only vertex 1 has a label, and the last edge line has no weight and follows a blank
		// line.
		Graph graph = new NetFileReader().readGraph(write(folder, "*Vertices 3\n1 \"one\"\n2\n3\n*Edges\n1 2 2.5\n\n2 3\n"));
		assertEquals(3, graph.getVertexNumber());
		assertEquals("one", VertexLabeler.getLabel(graph.getVertex(Long.valueOf(1))));
		assertEquals(2.5, EdgeWeighter.getEdgeWeight(graph.getEdge(Long.valueOf(1), Long.valueOf(2))), 0);
		// An edge given without a weight reads as 1.0.
		assertEquals(1.0, EdgeWeighter.getEdgeWeight(graph.getEdge(Long.valueOf(2), Long.valueOf(3))), 0);
	}

	@Test
	public void communityFileGivesThePartitionModularity() throws IOException {
		String edges = write(folder, "1 2\n2 3\n1 3\n4 5\n5 6\n4 6\n3 4\n");
		Graph graph = NaiveFileGraphReader.readUndirectedGraph(edges, GlobalEnvValue.STRING_VERTEX);
		Collection communities = NaiveCommunityReader.readCommunity(graph, write(folder, "1 2 3\n4 5 6\n"),
				GlobalEnvValue.STRING_VERTEX);
		assertEquals(2, communities.size());
		// Two triangles joined by one edge give 5/14. The int-id community file adds a leading
		// space and an empty line, and must give the same score.
		assertEquals(5.0 / 14, new NGModularity().getQualityScore(graph, communities), 1e-9);
		graph = NaiveFileGraphReader.readUndirectedGraph(edges, GlobalEnvValue.INT_VERTEX);
		communities = NaiveCommunityReader.readCommunity(graph, write(folder, " 1 2 3\n\n4 5 6\n"), GlobalEnvValue.INT_VERTEX);
		assertEquals(5.0 / 14, new NGModularity().getQualityScore(graph, communities), 1e-9);
	}

	@Test
	public void matrixWriterWritesTheAdjacencyMatrix() throws IOException {
		String out = folder.newFile().getPath();
		new MatrixWriter().writeGraph(TestGraphs.graph(new int[][] {{1, 2}, {2, 3}}), out);
		BufferedReader reader = new BufferedReader(new FileReader(out));
		String text = "";
		String line;
		while ((line = reader.readLine()) != null) {
			// Each line is trimmed and its inner whitespace collapsed, so the expected text
			// ignores column padding: the three ids come first, then one matrix row per vertex.
			text += line.trim().replaceAll("\\s+", " ") + "\n";
		}
		reader.close();
		assertEquals("1\n2\n3\n0 1 0\n1 0 1\n0 1 0\n", text);
	}

	@Test
	public void linkCommunitiesWrittenAndReadBack() throws IOException {
		Graph graph = TestGraphs.graph(new int[][] {{1, 2}, {2, 3}, {3, 4}});
		Set edges = new HashSet();
		edges.add(graph.getEdge(Integer.valueOf(1), Integer.valueOf(2)));
		edges.add(graph.getEdge(Integer.valueOf(2), Integer.valueOf(3)));
		Set linkCommunities = new HashSet();
		linkCommunities.add(new LinkCommunityImpl(graph, edges));
		linkCommunities.add(new LinkCommunityImpl(graph, graph.getEdge(Integer.valueOf(3), Integer.valueOf(4))));
		String out = folder.newFile().getPath();
		NaiveLinkCommunityWriter.writeLinkCommunity(linkCommunities, out);
		// Link communities of 2 edges and 1 edge are written and read back. Comparing their sizes
		// as a set ignores the order in which they are read.
		Collection read = NaiveLinkCommunityReader.readLinkCommunity(graph, out, GlobalEnvValue.INT_VERTEX);
		Set sizes = new HashSet();
		for (Object obj : read) {
			sizes.add(((LinkCommunity) obj).getIntraLinkNum());
		}
		assertEquals(TestGraphs.set(2, 1), sizes);
	}

	@Test
	public void columnVectorReaderReadsOneColumn() throws IOException {
		// Column 1 is the second column, so the sum is 0.5 + 1.5 + 2.5 = 4.5. The first column
		// would sum to 6.
		DenseVector v = ColumnVectorReader.readVector(write(folder, "1\t0.5\n2\t1.5\n3\t2.5\n"), 1);
		assertEquals(3, v.getSize());
		assertEquals(4.5, v.getSum(), 1e-9);
	}
}
