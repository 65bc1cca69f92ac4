/*
 * Scores how far apart two vertex partitions are: each community on either side is matched to its
 * largest-overlap community on the other side, both overlap sums are added, and that total over
 * twice the graph's vertex count is subtracted from one.
 */
package org.garlaren.algorithm.community.similar.match;

import java.util.Collection;
import java.util.Iterator;

import org.garlaren.algorithm.community.similar.PartitionSimilarity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class DongenMetric implements PartitionSimilarity {

	public double getSimilarity(Graph graph, Collection p1, Collection p2) {

		double sum = 0.0;
		double sum1, sum2;

		sum1 = 0.0;
		for (Iterator iter = p1.iterator(); iter.hasNext();) {
			VertexCommunity community = (VertexCommunity) iter.next();
			int maxMatch = getMaxMatchNodeNum(community, p2);
			sum1 += maxMatch;
		}

		sum2 = 0.0;
		for (Iterator iter = p2.iterator(); iter.hasNext();) {
			VertexCommunity community = (VertexCommunity) iter.next();
			int maxMatch = getMaxMatchNodeNum(community, p1);
			sum2 += maxMatch;
		}

		sum = sum1 + sum2;
		// For 4 vertices, p1 {ab, cd} and p2 {abcd}: sum1 = 2+2 = 4, sum2 = 2, so the result is 1
		// - 6/8 = 0.25; identical partitions covering every vertex give 0.
		double n2 = 2 * graph.getVertexNumber();
		return (1.0 - (sum / n2));
	}

	/**
	 * Returns zero when the collection is empty or shares no vertex with the community.
	 */
	public int getMaxMatchNodeNum(VertexCommunity community,
			Collection communityCollection) {
		int maxNum = 0;
		for (Iterator iter = communityCollection.iterator(); iter.hasNext();) {
			VertexCommunity com2 = (VertexCommunity) iter.next();
			int commNum = getCommonNodeNum(community, com2);
			if (commNum > maxNum) {
				maxNum = commNum;
			}
		}
		return maxNum;
	}

	public int getCommonNodeNum(VertexCommunity com1, VertexCommunity com2) {
		int counter = 0;
		for (Iterator iter = com1.getVertexIterator(); iter.hasNext();) {
			Vertex v = (Vertex) iter.next();
			if (com2.isContained(v)) {
				counter++;
			}
		}
		return counter;
	}
}
