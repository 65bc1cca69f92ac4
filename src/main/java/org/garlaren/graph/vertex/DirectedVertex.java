package org.garlaren.graph.vertex;

import java.util.Iterator;

import org.garlaren.graph.edge.Edge;

/**
 * The Spicific Vertex in Directed Graphs
 * 
 */
public interface DirectedVertex extends Vertex {
	/**
	 * The out degree of this vertex
	 * @return
	 */
	public int getOutDegree();

	/**
	 * The in degree of this vertex
	 * @return
	 */
	public int getInDegree();

	/**
	 * Is this edge an outgoing edge of this vertex 
	 * @param edge
	 * @return
	 */
	public boolean isOutEdge(Edge edge);

	/**
	 * Is this edge an incoming edge of this vertex 
	 * @param edge
	 * @return
	 */
	public boolean isInEdge(Edge edge);

	/**
	 * If the vertex is pointed to another vertex or not
	 * @param vertex
	 * @return
	 */
	public boolean isPointedTo(Vertex vertex);

	/**
	 * Get all incoming edges of the vertex
	 * @return
	 */
	public Iterator getInEdges();

	/**
	 * Get all out going edges of the vertex
	 * @return
	 */
	public Iterator getOutEdges();

	
	/**
	 * Gets a random out adjacent vertex of this vertex
	 * @return
	 */
	public Vertex getRandomOutAdjVertex();
	
	/**
	 * Gets a random outgoing edge of this vertex
	 * @return
	 */
	public Edge getRandomOutAdjEdge();
	
}
