/*
 * Turns link communities into vertex communities by wrapping each link community's vertex set in a
 * VertexCommunityImpl on the given graph. getNodeCommunities applies getNodeCommunity to each
 * input, in iteration order, giving exactly one result per input.
 */
package org.garlaren.algorithm.converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.community.link.LinkCommunity;

public class LinkToNodeCommunityConvertor {

	public static Collection getNodeCommunities(Graph graph,
			Collection linkCommunities) {
		ArrayList nodeCommunities = new ArrayList();

		Iterator iter = linkCommunities.iterator();
		while (iter.hasNext()) {
			LinkCommunity linkCommunity = (LinkCommunity) iter.next();
			VertexCommunity community = getNodeCommunity(graph, linkCommunity);
			nodeCommunities.add(community);
		}

		return nodeCommunities;
	}

	public static VertexCommunity getNodeCommunity(Graph graph,
			LinkCommunity linkCommunity) {
		Set nodeSet = linkCommunity.getVertexSet();
		VertexCommunity community = new VertexCommunityImpl( graph, nodeSet);
		return community;
	}

}
