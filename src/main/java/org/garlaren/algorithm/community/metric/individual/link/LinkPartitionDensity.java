/*
 * Scores a link community by its edges beyond a spanning tree, divided by the most such extra
 * edges possible.
 */
package org.garlaren.algorithm.community.metric.individual.link;

import org.garlaren.graph.community.link.LinkCommunity;

public class LinkPartitionDensity implements LinkCommunityQuality {

	public double getQualityScore(LinkCommunity linkCommunity) {
		int edgeNum = linkCommunity.getIntraLinkNum();
		// Communities with one or zero edges score 0.
		if( edgeNum == 1 ) return 0;
		if( edgeNum == 0) return 0;
		double mc = linkCommunity.getIntraLinkNum();
		double nc = linkCommunity.getVertexNum();
		double term1 = mc - ( nc -1 );
		double tern2 = nc*(nc-1)/2 - (nc-1);
		// For example, 4 vertices and 5 edges give 2 divided by 3, about 0.667.
		double s = term1/tern2;
		
		return s;
	}
	
}
