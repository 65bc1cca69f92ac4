/*
 * Checks Markov clustering on a graph and on a matrix loaded from a file. MarkovClustering must
 * return the two cliques exactly, while YeMarkovClustering only has to account for all ten
 * vertices. runClustering on a dense 6 by 6 block matrix must keep the blocks apart and keep a
 * total column sum of 6.
 */
package org.garlaren.algorithm.community;

import static org.garlaren.TestGraphs.write;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.mcl.MarkovClustering;
import org.garlaren.algorithm.community.mcl.YeMarkovClustering;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.math.matrix.realmatrix.ColumnSparseMatrix;
import org.garlaren.math.matrix.realmatrix.MatrixLoader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 15: Markov clustering.
 */
public class MarkovClusteringTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mclOnAGraphAndOnAMatrixFile() throws IOException {
		Graph graph = TestGraphs.cliques(1, 5, 2);
		Set expected = new HashSet();
		expected.add(TestGraphs.set(1, 2, 3, 4, 5));
		expected.add(TestGraphs.set(6, 7, 8, 9, 10));
		assertEquals(expected, TestGraphs.ids(new MarkovClustering(graph).findCommunities()));
		int covered = 0;
		// Adds up the community sizes; the test expects 10, the vertex count of the two cliques.
		for (Iterator iter = new YeMarkovClustering(graph, 1, 0.5).findCommunities().iterator(); iter.hasNext();) {
			covered += ((VertexCommunity) iter.next()).getVertexNum();
		}
		assertEquals(10, covered);

		// two triangles with self loops, as a matrix file
		String file = write(folder, "1 1 1 0 0 0\n1 1 1 0 0 0\n1 1 1 0 0 0\n0 0 0 1 1 1\n0 0 0 1 1 1\n0 0 0 1 1 1\n");
		ColumnSparseMatrix result = MarkovClustering.runClustering(
				new ColumnSparseMatrix(MatrixLoader.loadDense(file)), 0.001, 2, 0, 0.001);
		assertEquals(6, result.getRowDimension());
		// Row 0 lies in the first block and column 4 in the second, so this entry must stay
		// exactly zero.
		assertEquals(0, result.getScalar(0, 4), 0);
		// A total of 6 is what six columns each summing to 1 would give.
		assertEquals(6.0, result.getColumnSum().getSum(), 1e-9);
	}
}
