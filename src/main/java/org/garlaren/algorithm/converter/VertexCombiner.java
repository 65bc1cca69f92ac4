/*
 * Merges vertex v2 into v1 within one graph by re-adding each of v2's edges on v1 by ID and then
 * removing v2. The boolean result tells whether the merge took place.
 */
package org.garlaren.algorithm.converter;

import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class VertexCombiner {

	/**
	 * Returns false and changes nothing if the vertices belong to different graphs or have equal
	 * IDs.
	 */
	public static boolean combineVertices(Vertex v1, Vertex v2) {
		if (v1.getBelongedGraph() != v2.getBelongedGraph())
			return false;

		// two vertices can not have same Object ID
		if (v1.getID().equals(v2.getID()))
			return false;

		Graph graph = v1.getBelongedGraph();

		boolean isDirected = graph.isDirected();
		if (isDirected) {
			// add edges from v2
			Iterator iter = v2.getEdges();
			while (iter.hasNext()) {
				Edge edge = (Edge) iter.next();
				Vertex adj = edge.getAdjVertex(v2);
				Object id = adj.getID();
				
				// Keeps direction: an edge leaving v2 becomes v1 to adj, and one entering v2
				// becomes adj to v1. An edge between v1 and v2 is passed as addEdge(v1ID, v1ID).
				if ( edge.getFirstVertex() == v2)
					graph.addEdge(v1.getID(), id);
				else
					graph.addEdge(id, v1.getID());
			}
		} else {
			// add edges from v2
			Iterator iter = v2.getEdges();
			while (iter.hasNext()) {
				Edge edge = (Edge) iter.next();
				Vertex adj = edge.getAdjVertex(v2);
				Object id = adj.getID();
				graph.addEdge(v1.getID(), id);
			}
		}

		// remove v2
		graph.removeVertex(v2);

		return true;
	}

	/**
	 * Looks up both IDs and returns false if either is absent from the graph.
	 */
	public static boolean combineVertices(Graph graph, Object id1, Object id2) {

		Vertex v1 = graph.getVertex(id1);
		Vertex v2 = graph.getVertex(id2);

		if (v1 == null || v2 == null)
			return false;
		else
			return combineVertices(v1, v2);
	}
}
