package org.garlaren.graph.community;

import java.util.Set;

import org.garlaren.graph.Graph;

public interface Community {
	/**
	 * get the number of the vertex in this community.
	 * @return the number of vertex.
	 */
	public int getVertexNum();
	
	/**
	 * get the vertices in this community.
	 * @return the vertex set.
	 */
	public Set getVertexSet();
	
	/**
	 * return the set of intra community links. 
	 * @return the intra link set.
	 */
	public Set getIntraLinkSet();
	
	/**
	 * get the number of intra community links.
	 * @return the number of intra links.
	 */
	public int getIntraLinkNum();
	
	/**
	 * get the belonged graph.
	 * @return the graph.
	 */
	public Graph getBelongedGraph();
}
