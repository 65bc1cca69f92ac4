package org.garlaren.algorithm.similar;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public abstract class AbstractVertexSimilarity implements VertexSimilarity {

	/**
	 * get the neighbours of a vertex.
	 * @param v the vertex
	 * @return the set of vertices adjacent to v
	 */
	protected Set getAdjVertexSet(Vertex v) {
		Set set = new HashSet();
		Iterator iter = v.getEdges();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			set.add(edge.getAdjVertex(v));
		}
		return set;
	}
}
