package org.garlaren.algorithm.similar;

import org.garlaren.graph.vertex.Vertex;

/**
 * Preferential Attachment: The preferential attachment score emphasizes the principle that 
 * nodes with more connections are more likely to gain new connections. This score 
 * is one of the oldest node proximity measures, and it has been used to model social network evolution.
 */
public class PreferentialAttachmentSimilarity extends AbstractVertexSimilarity{

	public double getVertexSimilarity(Vertex v1, Vertex v2)throws IllegalArgumentException {

		return v1.getDegree()*v2.getDegree();
	}
}
