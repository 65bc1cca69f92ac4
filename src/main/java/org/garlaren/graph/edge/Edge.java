package org.garlaren.graph.edge;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

/**
 * The interface of Edge
 * 
 */
public interface Edge {
	/**
	 * Get the fisrt vertex that belong to this edge
	 * @return
	 */
	public Vertex getFirstVertex();
	/**
	 * Set the first vertex that belong to this edge
	 * @param firstVertex
	 */
	public void setFirstVertex(Vertex firstVertex);
	/**
	 * Get the second vertex that belong to this edge
	 * @return
	 */
	public Vertex getSecondVertex();
	/**
	 * Set the second vertex that belong to this edge
	 * @param secondVertex
	 */
	public void setSecondVertex(Vertex secondVertex);
	/**
	 * Get the adjust vertex
	 * @param whichVertex
	 * @return
	 */
	public Vertex getAdjVertex(Vertex whichVertex);
	/**
	 * Set some attached data on this edge, the key can be any Object
	 * @param key
	 * @param data
	 */
	public void setData(Object key, Object data);
	/**
	 * Get some attached data on this edge, the key can be any Object
	 * @param key
	 * @return
	 */
	public Object getData(Object key);
	/**
	 * If the Data Map contains this key
	 * @param key
	 * @return
	 */
	public boolean isKeyContains(Object key);
	/**
	 * Get the Belonged Graph of this Edge
	 * @return
	 */
	public Graph getBelongedGraph();	
	
}
