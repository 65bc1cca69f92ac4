/*
 * Scores overlapping vertex communities by first mapping each vertex to the set of communities
 * containing it, then averaging a per-community score over the collection. A community's score is
 * its internal link density times the mean, over its members, of inner neighbours minus a single
 * outer count, divided by degree. That outer count comes from an estimator that tallies 1.0 per
 * outside link under each community of the neighbour, and its max value stands in for the raw out
 * count. Outside links spread over several communities are therefore charged only at the heaviest
 * one.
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
import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;

public class WeakerLAVModularity implements GlobalQualityMetric{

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
		double fraction1 = mc / (vc * (vc - 1) / 2);
		double fraction2 = (double)1 / vc ;
		double sum = 0.0 ;
		Iterator nodeIter = community.getVertexIterator();
		while (nodeIter.hasNext()){
			Vertex nodeI = (Vertex)nodeIter.next();
			double ki = nodeI.getDegree();
			double indegree = 0.0;
			double outdegree = 0.0;
			// Built fresh for each vertex, so one member's tallies never carry into the next.
			DiscreteObjEstimator estimator = new DiscreteObjEstimator();
			Iterator adjEdgeIter = nodeI.getEdges();
			while (adjEdgeIter.hasNext()){
				Edge edge = (Edge)adjEdgeIter.next();
				Vertex adjVertex  = edge.getAdjVertex(nodeI);
				Set adjCom = (Set)nodeCommunityMap.get(adjVertex);
				if (community.isContained(adjVertex)){
					indegree += 1 ;
				}else {
					outdegree += 1 ;
					// the link counts towards each community of the neighbour
					if (adjCom != null){
						Iterator adjComIter = adjCom.iterator();
						while (adjComIter.hasNext()){
							estimator.addValue(adjComIter.next(), 1.0);
						}
					}
				}
			}
			double maxOutdegree = 0.0 ;
			// With no outside links nothing was added to the estimator, so the outer term stays 0.
			if (outdegree > 0 ){
				maxOutdegree = estimator.getMaxValue();
			}
			// E.g. degree 5 with 2 inner links and an estimator max of 2 adds (2 - 2) / 5 = 0.
			double delta = indegree - maxOutdegree;
			sum += delta / ki;
		}
		return fraction1 * fraction2 * sum ;
	}
}
