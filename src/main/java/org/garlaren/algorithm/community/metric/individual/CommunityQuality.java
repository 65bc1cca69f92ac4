/*
 * Contract for scoring a single vertex community as one double value.
 */
package org.garlaren.algorithm.community.metric.individual;

import org.garlaren.graph.community.VertexCommunity;

public interface CommunityQuality {
	public double getQualityScore(VertexCommunity community);
}
