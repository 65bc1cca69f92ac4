/*
 * Scores a community by outgoing edges per member vertex, e.g. 3 outgoing across 6 vertices gives
 * 0.5.
 */
package org.garlaren.algorithm.community.metric.individual;

import org.garlaren.graph.community.VertexCommunity;

public class Expansion implements CommunityQuality {

	@Override
	public double getQualityScore(VertexCommunity community) {
		double outSideEdges = community.getOutDegrees();
		double size = community.getVertexNum();
		return outSideEdges / size;
	}
}
