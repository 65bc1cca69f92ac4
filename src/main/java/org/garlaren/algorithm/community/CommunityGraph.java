/*
 * Declares access to a graph collapsed by communities: the original graph, the community graph
 * built from a community collection, lookups between communities, their IDs and their vertices,
 * and removal of a community.
 */
package org.garlaren.algorithm.community;

import java.util.Collection;
import java.util.Map;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public interface CommunityGraph {
	public Graph getOriginalGraph();
	public Graph getCommunityGraph();
	public Map getSuperIDCommunityMap();
	public Collection getCommunities();
	public VertexCommunity getCommunity(Object communityID);
	public Graph getVirtualCommunityGraph(Collection communities);
	public Collection getCommunities(Vertex v);
	public Vertex getCommuniyVertex(VertexCommunity community);
	public boolean removeCommunity(VertexCommunity community);
}
