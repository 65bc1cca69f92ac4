/*
 * Scores a community by the fraction of its vertices whose neighbours fall most often in that same
 * community. The constructor builds a vertex-to-community map from the collection and throws
 * unless the distinct mapped vertices match the graph's vertex count. isWeakerStrongNode uses that
 * map to look up each neighbour's community, and getQualityScore averages its verdict over the
 * members.
 */
package org.garlaren.algorithm.community.metric.individual;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;

//使用这个类时，若修改社区中的顶点将导致失败
public class WeakerStrongCommunityNodeRatio implements CommunityQuality{
	
	private Graph graph ;
	
	private Map nodeCommunityMap ;
	
	public WeakerStrongCommunityNodeRatio(Graph graph, Collection communityCollection){
		this.graph = graph ;
		nodeCommunityMap = new HashMap();
		Iterator iter = communityCollection.iterator();
		while (iter.hasNext()){
			VertexCommunity community = (VertexCommunity)iter.next();
			Iterator commIter = community.getVertexIterator();
			while (commIter.hasNext()){
				Vertex node = (Vertex)commIter.next();
				// A vertex in several communities keeps the last community seen.
				nodeCommunityMap.put(node, community);
			}
		}
		int n = graph.getVertexNumber();
		int size = nodeCommunityMap.size();
		if (n != size){
			throw new IllegalArgumentException("The community collection is not a partition");
		}
	}
	
	@Override
	public double getQualityScore(VertexCommunity community) {
		double strongNodeCounter = 0.0 ;
		Iterator iter = community.getVertexIterator();
		while (iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			if (isWeakerStrongNode(community, v)){
				strongNodeCounter += 1.0 ;
			}
		}
		// An empty community gives 0/0, which is NaN.
		double fraction = strongNodeCounter / community.getVertexNum();
		return fraction ;
	}

	/** 判断是否为弱强节点：邻居最多的社区是否为其所在社区
	 * @param community
	 * @param v
	 * @return
	 */
	public boolean isWeakerStrongNode(VertexCommunity community, Vertex v){
		// A vertex without edges has no neighbour community to compare against, so it passes.
		if (v.getDegree() == 0){
			return true ;
		}
		DiscreteObjEstimator cmpEstmator = new DiscreteObjEstimator();
		Iterator adjEdge = v.getEdges();
		while (adjEdge.hasNext()){
			Edge edge = (Edge)adjEdge.next();
			Vertex adj = edge.getAdjVertex(v);
			VertexCommunity adjCom = (VertexCommunity)nodeCommunityMap.get(adj);
			// Each incident edge adds weight 1 to the neighbour's community, so the tallies count
			// edges. A neighbour absent from the map is tallied under null.
			cmpEstmator.addValue(adjCom, 1.0);
		}
		Object maxCommunity = cmpEstmator.getMaxValueObj();
		// This compares identity, so the reported maximum must be this very community object.
		// Example: with 5 neighbours, 2 in its own community and 1 in each of three others, the
		// vertex passes even though 2 is not over half of 5. With 3 neighbours in one other
		// community, it fails.
		if (maxCommunity != community){
			return false ;
		}
		return true ;
	}
}
