package org.garlaren.algorithm.community.metric.individual.link;

import org.garlaren.graph.community.link.LinkCommunity;

public interface LinkCommunityQuality {
	/**
	 * Get Link Community quality score.
	 * @param linkCommunity
	 * @return double the community quality.
	 */
	public double getQualityScore( LinkCommunity linkCommunity );
}
