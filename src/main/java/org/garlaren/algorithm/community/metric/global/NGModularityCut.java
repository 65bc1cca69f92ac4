/*
 * Computes the same whole-partition modularity from each community's stored intra-link count and
 * degree total instead of walking edges. The cut form reduces to (L - E)/m, where L sums the intra
 * links and E sums the squared degree totals over 4m.
 */
package org.garlaren.algorithm.community.metric.global;

import java.util.Collection;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;

public class NGModularityCut implements GlobalQualityMetric{

	@Override
	public double getQualityScore(Graph graph, Collection communityCollection){
		double m = graph.getEdgeNumber();
		double m4 = m * 4 ;
		double internalEdgeSum = 0.0 ;
		double expectSum = 0.0 ;
		
		Iterator iter = communityCollection.iterator();
		while (iter.hasNext()){
			VertexCommunity community = (VertexCommunity)iter.next();
			int interEdge = community.getIntraLinkNum();
			double interDegree = community.getTotalDegrees();
			double expectDegree = (interDegree * interDegree) / m4 ;
			internalEdgeSum += interEdge ;
			expectSum += expectDegree ;
		}
		double cut = m - internalEdgeSum ;
		double expectCut = m - expectSum ;
		// Example: two triangles joined by one edge, m=7: L=6 and E=98/28=3.5, so Q=2.5/7≈0.357.
		double Q = (-1 / m ) * (cut - expectCut);
		return Q;
	}
}
