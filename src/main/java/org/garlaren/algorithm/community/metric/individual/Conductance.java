/*
 * Scores a community by the share of its degree total that leaves it, e.g. 2 outgoing of 10 gives
 * 0.2.
 */
package org.garlaren.algorithm.community.metric.individual;

import org.garlaren.graph.community.VertexCommunity;

public class Conductance implements CommunityQuality{

	@Override
	public double getQualityScore(VertexCommunity community) {
		double outSideEdges = community.getOutDegrees();
		int total = community.getTotalDegrees();
		// No edge ends would divide by zero, so this returns 1.
		if (total == 0){
			return 1 ;
		}
		return outSideEdges / total;
	}
}
