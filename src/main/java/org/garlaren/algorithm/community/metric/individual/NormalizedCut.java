/*
 * Adds two ratios of a community's outgoing edges cs: cs over its degree total, and cs over 2(m -
 * ms) + cs, where ms is its intra links.
 */
package org.garlaren.algorithm.community.metric.individual;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;

public class NormalizedCut implements CommunityQuality{

	@Override
	public double getQualityScore(VertexCommunity community) {
		double cs = community.getOutDegrees();
		int ms = community.getIntraLinkNum();
		Graph graph = community.getBelongedGraph();
		int m = graph.getEdgeNumber();
		int totalDegree = community.getTotalDegrees();
		// No edge ends would zero the first denominator, so 1.0 is returned.
		if (totalDegree == 0){
			return 1.0 ;
		}
		// Example: cs=1, ms=3, m=7 and degree total 7 give 1/7 + 1/9≈0.254.
		double r = (cs / totalDegree) + (cs / (2 * (m - ms) + cs));
		return r ;
	}
}
