/*
 * Checks the modularity that Evaluation computes from a graph file and a cluster file for two
 * triangles joined by edge 3-4.
 */
package org.garlaren.extern;

import static org.garlaren.TestGraphs.write;
import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 4: modularity of a clustering given as files.
 */
public class EvaluationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void modularityOfClusteringFiles() throws IOException {
		Evaluation evaluation = new Evaluation();
		evaluation.setGraphFile(write(folder, "1 2\n2 3\n1 3\n4 5\n5 6\n4 6\n3 4\n"));
		evaluation.setClusterFlie(write(folder, "1 2 3\n4 5 6\n"));
		// With m = 7, each triangle has 3 inner edges and degree sum 7, so Q = 2 (3/7 - 1/4) =
		// 5/14.
		assertEquals(5.0 / 14, evaluation.getModularity(), 1e-9);
		evaluation.setClusterFlie(write(folder, "1  2 3\n 4 5 6\n"));
		// Doubled and leading spaces in the cluster file must leave Q unchanged.
		assertEquals(5.0 / 14, evaluation.getModularity(), 1e-9);
	}
}
