package org.garlaren.graph.community;

import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

public interface VertexCommunity extends Community{

	/**
	 * remove vertex from the community.
	 * @param vertex the vertex need to removed.
	 * @return true, remove successful; otherwise, false.
	 */
	public boolean removeVertex(Vertex vertex);
	
	/**
	 * insert vertex into the community.
	 * @param vertex the vertex need to insert.
	 * @return true, insert successful; otherwise, false.
	 */
	public boolean insertVertex(Vertex vertex);
	
	/**
	 * check if the vertex is contained by this community.
	 * @param vertex the vertex to be checked.
	 * @return true, if the vertex is contained this community; otherwise, false.
	 */
	public boolean isContained(Vertex vertex);
	
	/**
	 * get the subgraph induced by this community.
	 * @return the graph induced by this community.
	 */
	public Graph getInduceSubgraph();
	
	/**
	 * get the in degree of this community.
	 * @return the in degree.
	 */
	public int getInDegrees();
	
	/**
	 * get the out degree of this community.
	 * @return the out degree.
	 */
	public int getOutDegrees();
	
	/**
	 * get the total degree of this community.
	 * @return the total degree.
	 */
	public int getTotalDegrees();
	
	/**
	 * get the iterator of the vertex belonged to this community.
	 * @return the iterator.
	 */
	public Iterator getVertexIterator();
	
	/**
	 * get the number of links within the community of specific vertex.
	 * @param v the vertex.
	 * @return the number of links from v to vertices of this community.
	 */
	public int getIntraLinks(Vertex v);
}
