/*
 * Scores a community by the average, over its members, of each vertex's share of links that leave
 * the community.
 */
package org.garlaren.algorithm.community.metric.individual;

import java.util.Iterator;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class MeanOutDegreeRatio implements CommunityQuality {

	@Override
	public double getQualityScore(VertexCommunity community) {
		double sum = 0.0 ;
		Iterator iter = community.getVertexIterator();
		while (iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			int intraLinks = community.getIntraLinks(v);
			int totalDegree = v.getDegree();
			double interLinks = totalDegree - intraLinks ;
			// an isolated vertex has no links out
			double ratio = totalDegree == 0 ? 0 : interLinks / totalDegree;
			sum += ratio ;
		}
		// E.g. ratios 0.5 and 0.25 over two vertices average to 0.375.
		return sum / ((double)community.getVertexNum());
	}

}
