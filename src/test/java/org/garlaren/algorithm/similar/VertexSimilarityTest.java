/*
 * Checks six similarity measures on two vertices: u with neighbours a, b, c and v with neighbours
 * a, b.
 */
package org.garlaren.algorithm.similar;

import static org.junit.Assert.assertEquals;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.vertex.Vertex;
import org.junit.Test;

/**
 * Job 10: vertex similarity.
 */
public class VertexSimilarityTest {

	@Test
	public void similaritiesOfTwoVerticesSharingTwoNeighbours() {
		Graph graph = new UndigraphImpl();
		graph.addEdge("u", "a");
		graph.addEdge("u", "b");
		graph.addEdge("u", "c");
		graph.addEdge("v", "a");
		graph.addEdge("v", "b");
		Vertex u = graph.getVertex("u");
		Vertex v = graph.getVertex("v");
		// There are 2 common neighbours and 3 in the union, giving Jaccard 2/3, cosine 2 / sqrt(3
		// * 2), min 2 / min(3, 2) = 1 and preferential attachment 3 * 2 = 6.
		assertEquals(2.0 / 3, new JaccardSimilarity().getVertexSimilarity(u, v), 1e-9);
		assertEquals(2, new CommonNeighborSimilarity().getVertexSimilarity(u, v), 0);
		assertEquals(2 / Math.sqrt(6), new CosineSimilarity().getVertexSimilarity(u, v), 1e-9);
		assertEquals(1, new MinSimilarity().getVertexSimilarity(u, v), 1e-9);
		// a and b have degree 2 each, so Adamic-Adar adds 1 / ln 2 twice.
		assertEquals(2 / Math.log(2), new AdamicAdarSimilarity().getVertexSimilarity(u, v), 1e-9);
		assertEquals(6, new PreferentialAttachmentSimilarity().getVertexSimilarity(u, v), 0);
	}
}
