/*
 * Scores overlapping vertex communities in two passes. The first pass maps each vertex to the set
 * of communities holding it, and the second averages a per-community score over the collection. A
 * community's score is its internal link density times the mean, over its members, of inner minus
 * outer neighbours, divided by degree and by the vertex's number of communities. The map must be
 * complete before the second pass, because that pass reads every member's set.
 */
package org.garlaren.algorithm.community.metric.global.overlap;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.algorithm.community.metric.global.GlobalQualityMetric;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class LAVModularity implements GlobalQualityMetric {

	@Override
	public double getQualityScore(Graph graph, Collection communityCollection) {
		HashMap nodeCommunityMap = new HashMap();
		Iterator iter = communityCollection.iterator();
		//建立每个顶点所属于的所有社区的Map
		while (iter.hasNext()){
			VertexCommunity community = (VertexCommunity)iter.next();
			Iterator nodeIter = community.getVertexIterator();
			while (nodeIter.hasNext()){
				Vertex v = (Vertex)nodeIter.next();
				// Memberships are kept in a set per vertex, so a community that yields the same
				// vertex twice still counts once for it.
				if (nodeCommunityMap.containsKey(v)){
					Set communitySet = (Set)nodeCommunityMap.get(v);
					communitySet.add(community);
				}else {
					HashSet communitySet = new HashSet();
					communitySet.add(community);
					nodeCommunityMap.put(v, communitySet);
				}
			}
		}
		int K = communityCollection.size();
		//计算该社区集合的模块度
		double sum = 0.0 ;
		iter = communityCollection.iterator();
		while (iter.hasNext()){
			VertexCommunity community = (VertexCommunity)iter.next();
			sum += getCommunityModularity(community, nodeCommunityMap);
		}
		return sum / K ;
	}
	
	private double getCommunityModularity(VertexCommunity community, HashMap nodeCommunityMap){
		double mc = community.getIntraLinkNum();
		double vc = community.getVertexNum();
		// a single vertex has no pairs to be dense: its community adds nothing
		if (vc < 2){
			return 0.0;
		}
		// Share of possible vertex pairs that are linked; e.g. 3 links among 3 vertices give 3 / 3
		// = 1.0.
		double fraction1 = mc / (vc * (vc - 1) / 2);
		double fraction2 = (double)1 / vc ;
		double sum = 0.0 ;
		Iterator nodeIter = community.getVertexIterator();
		while (nodeIter.hasNext()){
			Vertex nodeI = (Vertex)nodeIter.next();
			double ki = nodeI.getDegree();
			Set adjCommunitySet = (Set)nodeCommunityMap.get(nodeI);
			double si = (double)adjCommunitySet.size();
			double indegree = 0.0;
			double outdegree = 0.0;
			Iterator adjEdgeIter = nodeI.getEdges();
			while (adjEdgeIter.hasNext()){
				Edge edge = (Edge)adjEdgeIter.next();
				Vertex adjVertex = edge.getAdjVertex(nodeI);
				if (community.isContained(adjVertex)){
					indegree += 1 ;
				}else {
					outdegree += 1 ;
				}
			}
			double delta = indegree - outdegree;
			// A vertex's net inner links are split across its memberships; e.g. degree 4 with 3 in
			// and 1 out, in 2 communities, adds 2 / (4 * 2) = 0.25.
			sum += delta / (ki * si);
		}
		return fraction1 * fraction2 * sum ;
	}
}
