/*
 * Scores a community by its intra links per member vertex.
 */
package org.garlaren.algorithm.community.metric.individual;

import org.garlaren.graph.community.VertexCommunity;

public class EdgeVertexRatio implements CommunityQuality{

	@Override
	public double getQualityScore(VertexCommunity community) {
		int size = community.getVertexNum();
		int intraEdge = community.getIntraLinkNum();
		// The cast keeps the fraction: 6 links over 4 vertices gives 1.5, not 1.
		double r = (double)intraEdge / size ;
		return r ;
	}

}
