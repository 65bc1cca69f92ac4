/*
 * Converts an edge list into a compact graph through an id map, maps a community file through the
 * same map, and checks the modularity that GetModularity prints. graphTrans writes the id map that
 * ToNodeIDs later reads, so the two calls must come in this order.
 */
package org.garlaren.graph.compact;

import static org.garlaren.TestGraphs.write;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.garlaren.utils.GlobalEnvValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 3: compact graphs for large files.
 */
public class CompactGraphTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void compactChainGivesThePartitionModularity() throws IOException {
		String edges = write(folder, "1 2\n2 3\n1 3\n4 5\n5 6\n4 6\n3 4\n99\n");
		String idMap = folder.newFile().getPath();
		String compact = folder.newFile().getPath();
		GraphIDMap.graphTrans(edges, idMap, compact, GlobalEnvValue.LONG_VERTEX);
		CompactGraph graph = ReadCompactGraph.readGraph(compact);
		// The lone 99 becomes an isolated vertex: 7 vertices and 7 edges.
		assertEquals(7, graph.getVertexNum());
		assertEquals(7, graph.getEdgeNum());

		String communities = folder.newFile().getPath();
		ToNodeIDs.idMap(idMap, write(folder, "1 2 3\n4 5 6\n99\n"), communities);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// GetModularity prints its value, so System.out is swapped for a buffer and put back in
		// finally, even if the call throws.
		System.setOut(new PrintStream(printed));
		try {
			GetModularity.getModularity(graph, communities);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString().trim();
		// The value is the text after the last '='. Vertex 99 has degree 0 and adds nothing, so Q
		// is the two-triangle 5/14.
		double q = Double.parseDouble(text.substring(text.lastIndexOf('=') + 1).trim());
		assertEquals(5.0 / 14, q, 1e-9);
	}
}
