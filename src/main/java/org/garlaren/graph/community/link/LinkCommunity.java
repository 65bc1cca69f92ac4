package org.garlaren.graph.community.link;

import java.util.Iterator;

import org.garlaren.graph.community.Community;
import org.garlaren.graph.edge.Edge;

public interface LinkCommunity extends Community{
	
	/**
	 * get the iterator of the edges belonged to this community.
	 * @return the iterator of these edges.
	 */
	public Iterator getEdgeIterator();
	
	/**
	 * add the specific edge to this community.
	 * @param edge the edge need to added.
	 * @return true if the edge added successful; otherwise, false.
	 */
	public boolean insertEdge(Edge edge);
	
	/**
	 * remove the specific edge from the community.
	 * @param edge the edge need to removed.
	 * @return true if the edge removed successful; otherwise, false.
	 */
	public boolean removeEdge(Edge edge);
}
