/*
 * Declares one operation: finding communities, returned as a collection.
 */
package org.garlaren.algorithm.community;

import java.util.Collection;

import org.garlaren.graph.community.VertexCommunity;

public interface CommunityDetection {
	public Collection<VertexCommunity> findCommunities();
}
