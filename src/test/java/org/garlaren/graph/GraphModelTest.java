package org.garlaren.graph;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 1: graph model and edge lists.
 */
public class GraphModelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** writes the lines to a new file and returns its path. */
	static String write(TemporaryFolder folder, String text) throws IOException {
		File file = folder.newFile();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file.getPath();
	}

	@Test
	public void readsEdgeListIntoUndirectedGraph() throws IOException {
		Graph graph = new UndigraphImpl();
		graph.readGraph(write(folder, "1 2\n2 3\n1 3\n4 5\n5 6\n4 6\n3 4\n7\n"));
		assertEquals(7, graph.getVertexNumber());
		assertEquals(7, graph.getEdgeNumber());
		assertEquals(3, graph.getVertex("3").getDegree());
		assertEquals(2, graph.getVertex("1").getDegree());
		assertEquals(0, graph.getVertex("7").getDegree());
		assertEquals(true, graph.isEdgeExist("2", "1"));
	}
}
