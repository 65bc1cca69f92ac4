/*
 * Scores how far a community's intra links exceed nc-1, relative to nc(nc-1)/2 minus nc-1.
 */
package org.garlaren.algorithm.community.metric.individual;

import org.garlaren.graph.community.VertexCommunity;

public class PartitionDensity implements CommunityQuality{

	@Override
	public double getQualityScore(VertexCommunity community) {
        // For one or two vertices that denominator is zero, so both cases return 0 early.
        if (community.getVertexNum() == 1){
          return 0;
        }
        if (community.getVertexNum() ==  2){
        	return 0 ; 
        }
        
        double mc = community.getIntraLinkNum();
        double nc = community.getVertexNum();
        double term1 = mc - (nc - 1) ;
        double tern2 = nc *(nc - 1) / 2.0 - (nc - 1);
        // Example: a triangle gives (3-2)/(3-2)=1, and four vertices on a 3-edge path give 0/3=0.
        double s = term1 / tern2 ;
        return s ;
	}

}
