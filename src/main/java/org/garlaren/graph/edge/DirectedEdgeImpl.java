package org.garlaren.graph.edge;

import java.util.HashMap;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

/**
 * The default implementation of Edge
 * This Edge can only belong to one Graph
 * @see Edge
 */
public class DirectedEdgeImpl implements Edge {
	/**
	 * Create a data Map on Demand
	 * If user don't set any data on this edge
	 */
	private HashMap edgeData = null;// Attached Data
	private Vertex fromVertex, toVertex;// The two vertex that compises the edge

	
	
	public Vertex getAdjVertex(Vertex v) {
		if (v == this.fromVertex)
			return this.toVertex;
		if (v == this.toVertex)
			return this.fromVertex;
		return null;
	}

	public Object getData(Object key) {
		if (this.edgeData == null)
			return null;
		else
			return this.edgeData.get(key);
	}

	public Vertex getFirstVertex() {
		return this.fromVertex;
	}

	public Vertex getSecondVertex() {
		return this.toVertex;
	}

	public boolean isKeyContains(Object key){
		if (this.edgeData == null)
			return false;
		else
			return this.edgeData.containsKey(key);
	}
	
	public void setData(Object key, Object value) {
		if (this.edgeData == null)
			this.edgeData = new HashMap();
		
		this.edgeData.put(key, value);
	}
	
	public void setFirstVertex(Vertex vertex) {
		this.fromVertex = vertex;
	}

	public void setSecondVertex(Vertex vertex) {
		this.toVertex = vertex;
	}

	public Graph getBelongedGraph() {
		Vertex v1 = this.getFirstVertex();
		Vertex v2 = this.getSecondVertex();
		
		Graph g1 = v1.getBelongedGraph();
		Graph g2 = v2.getBelongedGraph();
		
		if (g1 != g2) 
			throw new IllegalArgumentException("The tow nodes must belong to the same graph");
		
		return g1;
	}
}
