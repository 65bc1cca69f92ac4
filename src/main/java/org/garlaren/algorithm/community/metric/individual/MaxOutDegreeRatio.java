/*
 * Scores a community by its member with the largest share of links leaving the community.
 */
package org.garlaren.algorithm.community.metric.individual;

import java.util.Iterator;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class MaxOutDegreeRatio implements CommunityQuality{

	@Override
	public double getQualityScore(VertexCommunity community) {
		double max = 0.0 ;
		Iterator iter = community.getVertexIterator();
		while (iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			// E.g. degree 4 with 1 intra link gives 3 / 4 = 0.75; max starts at 0, so an empty
			// community scores 0.
			int intraLinks = community.getIntraLinks(v);
			int totalDegree = v.getDegree();
			double interLinks = totalDegree - intraLinks ;
			double ratio = interLinks / totalDegree;
			if (ratio > max){
				max = ratio ;
			}
		}
		return max ;
	}

}
