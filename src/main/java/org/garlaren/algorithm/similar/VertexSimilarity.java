package org.garlaren.algorithm.similar;

import org.garlaren.graph.vertex.Vertex;

public interface VertexSimilarity {

	/**
	 * <p>To get the similarity between two vertexes</p>
	 * @param v1 the first vertex
	 * @param v2 the second vertex
	 * @return the similarity of the two vertexes
	 * @throws IllegalArgumentException if the similarity can not be calculated
	 */
	public double getVertexSimilarity(Vertex v1,Vertex v2) throws IllegalArgumentException;
}
