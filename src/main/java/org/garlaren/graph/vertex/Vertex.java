package org.garlaren.graph.vertex;

import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;

/**
 * The Interface of Vertex in Graph
 * 
 */
public interface Vertex {
	
	/**
	 * Set the ID of this Vertex
	 * @param id
	 */
	public void setID(Object id);
	/**
	 * Get the ID of this Vertex
	 * @return
	 */
	public Object getID();
	
	/**
	 * Attach some data on Vertex
	 * Use Key, Value pair
	 * @param key
	 * @param data
	 */
	public void setData(Object key, Object data);
	/**
	 * Get some attached data on this Vertex
	 * Use Key, Value pair
	 * @param key
	 * @return
	 */
	public Object getData(Object key);
	
	/**
	 * If the data map contains this Key
	 * @param key
	 * @return
	 */
	public boolean isKeyContains(Object key);
	/**
	 * Add an Incident Edge of this Vertex
	 * @param edge
	 * @return
	 */
	public boolean addEdge(Edge edge);
	/**
	 * Remove an Incident Edge of this Vertex
	 * @param edge
	 * @return
	 */
	public boolean removeEdge(Edge edge);
	/**
	 * Randomize the edges sort
	 */
	public void randomizeEdges();
	/**
	 * Get the Incident Edges of this Vertex
	 * May Be Incoming Edges, Out Going Edges, or All Edges
	 * @return
	 */
	public Iterator getEdges();
	/**
	 * If this vertex is adjacent with another vertex
	 * @param vertex
	 * @return
	 */
	public boolean isAdjustTo(Vertex vertex);
	
	/**
	 * Get the Degree of this Vertex
	 * @return
	 */
	public int getDegree();
	
	/**
	 * Gets a random adjacent vertex of this vertex
	 * @return
	 */
	public Vertex getRandomAdjVertex();
	
	/**
	 * Gets a random incident edge of this vertex
	 * @return
	 */
	public Edge getRandomAdjEdge();
	/**
	 * Get the Belonged Graph of this Vertex
	 * @return
	 */
	public Graph getBelongedGraph();	
}
