/*
 * Averages the LinkPartitionDensity score over every element of the collection. Each element must
 * be a LinkCommunity, or the cast throws.
 */
package org.garlaren.algorithm.community.metric.global.link;

import java.util.Collection;
import java.util.Iterator;

import org.garlaren.algorithm.community.metric.individual.link.LinkPartitionDensity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.link.LinkCommunity;

public class GraphMeanPartitionDensity  {

	public double getMeanQualityScore(Graph graph, Collection communityCollection) {
		LinkPartitionDensity pd = new LinkPartitionDensity();
		double sum = 0 ;
		double counter = communityCollection.size();
		Iterator iter = communityCollection.iterator();
		while (iter.hasNext()){
			LinkCommunity linkCommunity = (LinkCommunity)iter.next();
			sum += pd.getQualityScore(linkCommunity);
		}
		// An empty collection divides 0 by 0 and returns NaN.
		return sum / counter ;
	}
}
