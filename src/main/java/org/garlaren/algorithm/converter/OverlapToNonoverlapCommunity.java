/*
 * Turns overlapping vertex communities into disjoint ones by giving each vertex only to the
 * community where its DegreeBelongFactor score is highest. A map from every input community to a
 * fresh vertex set is built first and filled while scanning the graph's vertices. Each non-empty
 * set then becomes a new VertexCommunityImpl. Vertices for which getBelongingFactors returns null
 * are skipped and end up in no community.
 */
package org.garlaren.algorithm.converter;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.algorithm.community.metric.individual.fuzzy.DegreeBelongFactor;
import org.garlaren.algorithm.community.metric.individual.fuzzy.FactorItem;
import org.garlaren.algorithm.community.metric.individual.fuzzy.FuzzyBelongFactor;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.vertex.Vertex;

public class OverlapToNonoverlapCommunity {

	public static Collection convert(Collection overlapCommunities, Graph graph) {
		// preprocessing data
		HashMap nonoverlapMap = new HashMap();
		
		Iterator overlapIter = overlapCommunities.iterator();
		while(overlapIter.hasNext()){
			VertexCommunity overlapCommunity = (VertexCommunity)overlapIter.next();
			HashSet nodeSet = new HashSet();
			nonoverlapMap.put(overlapCommunity, nodeSet);
		}

		FuzzyBelongFactor belongFactor = new DegreeBelongFactor(overlapCommunities);

		// node to community operation
		Iterator nodeIter = graph.getVertexIterator();
		while (nodeIter.hasNext()) {
			Vertex vertex = (Vertex) nodeIter.next();

			Iterator factorIter = belongFactor.getBelongingFactors(vertex);
			if(factorIter == null)
				continue;

			FactorItem maxFactorItem = null;
			// Starting at -1 lets the first factor above -1 win. Ties keep the earlier item since
			// the test is strict, e.g. scores 0.4, 0.7, 0.7 pick the second. An empty iterator
			// leaves maxFactorItem null and leads to the exception below.
			double maxScore = -1.0;			
			while (factorIter.hasNext()) {
				FactorItem factorItem = (FactorItem) factorIter.next();
				double score = factorItem.belongingFactor;
				if (score > maxScore) {
					maxScore = factorItem.belongingFactor;
					maxFactorItem = factorItem;
				}
			}
			if (maxFactorItem == null){
				int size = belongFactor.getBelongingFactorNum(vertex);
				System.out.println("Belonging factor number is " + size);
				throw new IllegalArgumentException(vertex.getID() + " belonging factor is null");
			}
			
			VertexCommunity belongedCommunity = maxFactorItem.community;
			if(belongedCommunity == null)
				throw new IllegalArgumentException(vertex.getID() + " belonging community is null");
			
			// The chosen community is looked up as a key of nonoverlapMap, so factor items are
			// expected to name one of the input communities.
			Set nodeSet = (Set)nonoverlapMap.get(belongedCommunity);
			nodeSet.add(vertex);
		}

		// create covert result
		HashSet nonoverlapCommunities = new HashSet();
		
		overlapIter = nonoverlapMap.values().iterator();		
		while(overlapIter.hasNext()){
			Set nodeSet = (Set)overlapIter.next();
			// Communities that won no vertex are dropped, so fewer communities may come back than
			// went in.
			if(nodeSet.size() > 0){
				VertexCommunity covertedCommunity = new VertexCommunityImpl(graph, nodeSet);
				nonoverlapCommunities.add(covertedCommunity);
			}
		}
		
		return nonoverlapCommunities;
	}

}
