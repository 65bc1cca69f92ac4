package org.garlaren.algorithm.community.metric.global;

import java.util.Collection;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;

public class InternalCommunityEdges
{
	/**
	 * @return the number of edges with both ends in one community.
	 */
	public static int getInternalEdgeNum(Graph graph, Collection communities)
	{
		int internal = 0;
		Iterator iter = communities.iterator();
		while (iter.hasNext())
		{
			VertexCommunity community = (VertexCommunity)iter.next();
			internal += community.getIntraLinkNum();
		}
		return internal;
	}
	
	/**
	 * @return the number of edges between communities of a partition.
	 */
	public static int getExternalEdgeNum(Graph graph, Collection communities)
	{
		return graph.getEdgeNumber() - getInternalEdgeNum(graph, communities);
	}
}
