/*
 * Scores a link partition as the sum, over its link communities, of each community's
 * LinkPartitionDensity score weighted by that community's share of the graph's edges.
 */
package org.garlaren.algorithm.community.metric.global.link;

import java.util.Collection;
import java.util.Iterator;

import org.garlaren.algorithm.community.metric.individual.link.LinkPartitionDensity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.link.LinkCommunity;

public class GraphPartitionDensity implements GlobalLinkQuality{
	
	@Override
	public double getQualityScore(Graph graph, Collection communityCollection) {
		LinkPartitionDensity pd = new LinkPartitionDensity();
		double sum = 0 ;
		double m = graph.getEdgeNumber();
		Iterator iter = communityCollection.iterator();
		while (iter.hasNext()){
			LinkCommunity linkCommunity = (LinkCommunity)iter.next();
			double mc = (double)linkCommunity.getIntraLinkNum();
			// Edge share of this community; e.g. 10 intra links in a 100-edge graph give a weight
			// of 0.1.
			double pc = mc / m ;
			sum += pc * pd.getQualityScore(linkCommunity);
		}
		return sum ;
	}
}
