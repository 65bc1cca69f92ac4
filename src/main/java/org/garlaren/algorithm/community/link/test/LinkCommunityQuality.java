/*
 * Scores a single link community with one number; PartitionDensity implements it.
 */
package org.garlaren.algorithm.community.link.test;

import org.garlaren.graph.community.link.LinkCommunity;

public interface LinkCommunityQuality {
	public double getQualityScore(LinkCommunity community);
}
