/*
 * An undirected edge that joins two vertices and can carry optional data under keys. Its data map
 * is created the first time setData is called. getAdjVertex compares vertices by identity to
 * return the other endpoint. The owning graph is taken from the two endpoints, which must report
 * the same graph.
 */
package org.garlaren.graph.edge;

import java.util.HashMap;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

public class UndirectedEdgeImpl implements Edge {

	private HashMap edgeData = null;// Attached Data
	private Vertex fromVertex, toVertex;// The two vertex that compise the edge
	
	public Vertex getFirstVertex() {
		return this.fromVertex;
	}

	public void setFirstVertex(Vertex firstVertex) {
		this.fromVertex = firstVertex;
	}

	public void setSecondVertex(Vertex secondVertex) {
		this.toVertex = secondVertex;
	}

	public Vertex getSecondVertex() {
		return this.toVertex;
	}

	/**
	 * For a self loop, where both endpoints are the same vertex, the first check matches and the
	 * vertex itself is returned. A vertex that is not an endpoint gives null.
	 */
	public Vertex getAdjVertex(Vertex whichVertex) {
		if (whichVertex == this.fromVertex)
			return this.toVertex;
		if (whichVertex == this.toVertex)
			return this.fromVertex;
		return null;
	}

	public void setData(Object key, Object data) {
		if (this.edgeData == null)
			this.edgeData = new HashMap();
		this.edgeData.put(key, data);
	}

	public Object getData(Object key) {
		if (this.edgeData == null)
			return null;
		else
			return this.edgeData.get(key);
	}

	public boolean isKeyContains(Object key) {
		if (this.edgeData == null)
			return false;
		else
			return this.edgeData.containsKey(key);
	}

	/**
	 * Both endpoints must be set first, or the getBelongedGraph calls throw NullPointerException.
	 */
	public Graph getBelongedGraph() {
		Vertex v1 = this.getFirstVertex();
		Vertex v2 = this.getSecondVertex();
		Graph g1 = v1.getBelongedGraph();
		Graph g2 = v2.getBelongedGraph();
		// The two graphs are compared by identity, not by equals.
		if (g1 != g2) 
			throw new IllegalArgumentException("The tow nodes must belong to the same graph");
		
		return g1;
	}

}
