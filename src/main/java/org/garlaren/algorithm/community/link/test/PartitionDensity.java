/*
 * Partition density of one link community is 2*m^2/(n(n-1)) for m intra links over n vertices. The
 * second method predicts that score after one more edge without changing the community.
 */
package org.garlaren.algorithm.community.link.test;

import java.util.Set;

import org.garlaren.graph.community.link.LinkCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class PartitionDensity implements LinkCommunityQuality {

	public PartitionDensity() {
	}

	public double getQualityScore(LinkCommunity community) {
		int edgeNum = community.getIntraLinkNum();
		// Empty and one-link communities score 0, which also avoids dividing by zero for an empty
		// community. A triangle (m=3, n=3) scores 18/6=3.
		if (edgeNum == 1)
			return 0;
		if (edgeNum == 0)
			return 0;
		double mc = (double) community.getIntraLinkNum();
		double nc = (double) community.getVertexNum();
		double term1 = (2 * mc * mc);
		double tern2 = nc * (nc - 1);
		double s = term1 / tern2;
		return s;
	}
	public double getQualityScoreAddEdge(LinkCommunity community, Edge addedEdge) {
		int edgeNum = community.getIntraLinkNum();
		Set nodeSet = community.getVertexSet();
		int deltaEdgeNum = 1;
		int deltaNodeNum = 0;
		Vertex v1 = addedEdge.getFirstVertex();
		Vertex v2 = addedEdge.getSecondVertex();
		if (nodeSet.contains(v1)){
			deltaNodeNum++;
		}
		if (nodeSet.contains(v2)){
			deltaNodeNum++;
		}
		int mc = edgeNum + deltaEdgeNum;
		// Each endpoint not yet in the community adds one vertex. Closing a 2-link path on 3
		// vertices keeps n=3 with m=3, so the score is 3.
		double nc = community.getVertexNum() + 2 - deltaNodeNum;
		if (mc == 1)
			return 0;
		double term1 = (2 * mc * mc);
		double tern2 = nc * (nc - 1);
		double s = term1 / tern2;
		return s;
	}
}
