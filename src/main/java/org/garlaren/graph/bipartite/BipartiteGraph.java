package org.garlaren.graph.bipartite;

import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public interface BipartiteGraph {
	/**
	 * get all vertices in the top layer.
	 * @return the top vertex list.
	 */
	public Set getTopVertexSet();
	
	/**
	 * get all vertices in the bottom layer.
	 * @return the bottom vertex list.
	 */
	public Set getBottomVertexSet();
	
	/**
	 * get the iterator of edge iterator.
	 * @return the iterator of all edges.
	 */
	public Iterator getEdgeIterator();
	
	/**
	 * get the number of edges in this graph
	 * @return the number of edges.
	 */
	public int getEdgeNumber();
	
	/**
	 * add an edge between a top vertex and a bottom vertex.
	 * @param vertexID1 the top vertex ID.
	 * @param vertexID2 the bottom vertex ID.
	 * @return true if the edge was added; otherwise, false.
	 */
	public boolean addEdge(Object vertexID1, Object vertexID2);
	
	/**
	 * TO check if a edge exist in the graph.
	 * @param fromID from vertex ID.
	 * @param toID to vertex ID.
	 * @return true, exist, otherwise, false.
	 */
	public boolean isEdgeExist(Object fromID, Object toID);
	
	/**
	 * return the vertex accordingly the specified Vertex ID.
	 * @param vertexID, the specified Vertex ID.
	 * @return  a vertex. 
	 */
	public Vertex getVertex(Object vertexID);
	
	/**
	 * return the edge accordingly the specified Vertex ID.
	 * @param fromVertexID the edge from vertex ID.
	 * @param toVertexID the edge end to vertex ID. 
	 * @return the edge.
	 */
	public Edge getEdge(Object fromVertexID, Object toVertexID);
}
