/*
 * Scores a whole division of a graph's vertices by modularity, summing over communities the share
 * of edges inside each minus the squared share of edge ends it holds. Communities are indexed
 * 0..k-1 and their sizes must add up to the vertex count. The method then counts edge ends by
 * walking each member's incident edges, divides by twice the edge count, and sums.
 */
package org.garlaren.algorithm.community.metric.global;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class NGModularity implements GlobalQualityMetric{

	@Override
	public double getQualityScore(Graph graph, Collection communityList) {
		double Q = 0.0 ;
		HashMap communityIndexMap = new HashMap();
		int communityNum = communityList.size() ;
		int edgeNum = graph.getEdgeNumber();
		int index = 0 ;
		int communityNodeNum = 0 ;
		Iterator iter = communityList.iterator();
		//判断是否为一个有效的划分
		while (iter.hasNext()){
			VertexCommunity community = (VertexCommunity)iter.next();
			// Integer keys follow the collection's iteration order, so e[i] and a[i] belong to the
			// i-th community seen.
			communityIndexMap.put(index, community);
			index++ ;
			Set set = community.getVertexSet();
			communityNodeNum += set.size();
		}
		if (communityNodeNum != graph.getVertexSet().size()){
			throw new IllegalArgumentException("The community is not seperated Community Node = " + communityNodeNum + " Graph Node = " + 
					graph.getVertexSet().size());
		}
		double e[] = new double[communityNum];
		double a[] = new double[communityNum];
		
		for (int i = 0 ; i < communityNum ; ++i){
			e[i] = 0.0;
			a[i] = 0.0 ;
			VertexCommunity community = (VertexCommunity)communityIndexMap.get(i);
			Set nodeSet = community.getVertexSet();
			Iterator nodeIter = nodeSet.iterator();
			while (nodeIter.hasNext()){
				Vertex v = (Vertex)nodeIter.next();
				Iterator adjIter = v.getEdges();
				while (adjIter.hasNext()){
					Edge edge = (Edge)adjIter.next();
					Vertex adjNode = edge.getAdjVertex(v);
					// An internal edge is met once from each endpoint, so e[i] ends as twice the
					// internal edge count, while a[i] gets one per edge end, the community's
					// degree total.
					if (nodeSet.contains(adjNode)){
						e[i] += (double)1;
					}
					a[i] += (double)1 ;
				}
			}
		}
		for (int i = 0 ; i < communityNum ; ++i){
			// Example: two triangles joined by one edge, m=7; each side has e=6/14 and a=7/14,
			// giving 0.4286-0.25=0.1786 per side and Q≈0.357. With no edges both become 0/0, which
			// is NaN.
			e[i] /= (double)(2 * edgeNum) ;
			a[i] /= (double)(2 * edgeNum);
		}
		for (int i = 0 ; i < communityNum ; ++i){
			Q += e[i] - a[i] * a[i] ;
		}
		return Q ;
	}

}
