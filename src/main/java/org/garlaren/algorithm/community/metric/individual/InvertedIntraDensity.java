/*
 * Scores a community as one minus its in-degree total over size*(size-1).
 */
package org.garlaren.algorithm.community.metric.individual;

import org.garlaren.graph.community.VertexCommunity;

public class InvertedIntraDensity implements CommunityQuality{

	@Override
	public double getQualityScore(VertexCommunity community) {
		int size = community.getVertexNum();
		double internalDegrees = community.getInDegrees();
		// One vertex would zero the denominator. Example: size 4 with in-degrees 6 gives
		// 1-6/12=0.5.
		if (size == 1){
			return 1 ;
		}
		return 1 - (internalDegrees / (size * (size - 1)));
	}
}
