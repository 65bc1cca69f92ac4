/*
 * Gives one community's modularity term from its intra links lc, degree total dc and the graph's
 * edge count m.
 */
package org.garlaren.algorithm.community.metric.individual;

import org.garlaren.graph.community.VertexCommunity;

public class Modularity implements CommunityQuality{

	@Override
	public double getQualityScore(VertexCommunity community) {
		double lc = community.getIntraLinkNum();
		double m = community.getBelongedGraph().getEdgeNumber();
		double dc = community.getTotalDegrees();
		// Example: lc=3, dc=7, m=7 gives (3-1.75)/7≈0.179.
		return (lc - (dc * dc / (4 * m))) / m;
	}

}
