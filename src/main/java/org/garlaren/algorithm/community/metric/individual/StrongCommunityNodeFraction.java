/*
 * Scores a community by the fraction of its vertices that are strong, meaning more than half their
 * edges stay inside it. The constructor maps each vertex of the collection to its community and
 * throws unless the mapped vertices number exactly the graph's vertex count. getQualityScore then
 * tests each member with isStrongNode, which reads the community's intra-link count for that
 * vertex.
 */
package org.garlaren.algorithm.community.metric.individual;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

//使用这个类时，若修改社区中的顶点将导致失败
public class StrongCommunityNodeFraction implements CommunityQuality{
	
	private Graph graph ;
	
	private Map nodeCommunityMap ;
	
	public StrongCommunityNodeFraction(Graph graph, Collection communityCollection){
		this.graph = graph ;
		nodeCommunityMap = new HashMap();
		Iterator iter = communityCollection.iterator();
		while (iter.hasNext()){
			VertexCommunity community = (VertexCommunity)iter.next();
			Iterator commIter = community.getVertexIterator();
			while (commIter.hasNext()){
				Vertex node = (Vertex)commIter.next();
				// A vertex listed in several communities keeps the last one, and the map's size
				// counts distinct vertices.
				nodeCommunityMap.put(node, community);
			}
		}
		// Passes only when the number of distinct mapped vertices equals the graph's vertex count.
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
			if (isStrongNode(v, community)){
				strongNodeCounter += 1.0 ;
			}
		}
		// An empty community divides 0 by 0 and yields NaN.
		double fraction = strongNodeCounter / community.getVertexNum();
		return fraction ;
	}

	/** 判断是否为强节点
	 * @param v
	 * @param vCommunity
	 * @return
	 */
	public boolean isStrongNode(Vertex v, VertexCommunity vCommunity){
		double degree = (double)v.getDegree();
		double halfDegree = degree / 2 ;
		double internalDegree = vCommunity.getIntraLinks(v);
		// The test is strict: degree 5 with 3 internal links is strong (3 > 2.5), but degree 4
		// with 2 is not, and an isolated vertex never is.
		if (internalDegree > halfDegree){
			return true ;
		}
		return false ;
	}
}
