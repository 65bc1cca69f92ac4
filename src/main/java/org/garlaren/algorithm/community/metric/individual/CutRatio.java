/*
 * Divides a community's outgoing edges by size times (n - size), the count of vertex pairs with
 * one end inside.
 */
package org.garlaren.algorithm.community.metric.individual;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;

public class CutRatio implements CommunityQuality{

	@Override
	public double getQualityScore(VertexCommunity community) {
		Graph graph = community.getBelongedGraph();
		int n  = graph.getVertexNumber();
		int size = community.getVertexNum();
		double cs = community.getOutDegrees();
		// Casting before multiplying avoids int overflow. Example: n=10, size 4 and 3 outgoing
		// give 3/24=0.125.
		return cs / ((double)(size) * (double)(n - size));
	}

}
