/*
 * Keeps a mapping from each vertex of one graph to the VertexCommunity holding it, so vertices can
 * be moved between communities during a single Louvain-style pass. initEachNodeACommuinity must
 * run before any other method, because it creates the map and gives each vertex a community of its
 * own. The other methods read or change that map and keep each community's membership in step with
 * it. Modularity is scored over the distinct communities currently in the map.
 */
package org.garlaren.algorithm.community.louvain.onepass;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.garlaren.algorithm.community.metric.global.GlobalQualityMetric;
import org.garlaren.algorithm.community.metric.global.NGModularity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class GraphCommunityPool 
{
	private Graph graph;
	/**
	 * Vertex to VertexCommunity; once vertices are moved into a shared community, several keys
	 * point at the same community object, so values repeat.
	 */
	private Map nodeCommunityMap;
	
	public GraphCommunityPool(Graph graph) {
		this.graph = graph;
	}
	
	public void initEachNodeACommuinity()
	{
		this.nodeCommunityMap = new HashMap();
		Iterator iter = this.graph.getVertexIterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex)iter.next();
			VertexCommunity community = new VertexCommunityImpl(this.graph, v);
			nodeCommunityMap.put(v, community);
		}
	}
	
	public VertexCommunity getCommunity(Vertex v)
	{
		VertexCommunity community =(VertexCommunity)nodeCommunityMap.get(v);
		return community;
	}
	
	/**
	 * Detaches v from its current community first so it is never listed in two communities, then
	 * inserts it into the target and remaps it; a vertex not yet in the map is only inserted.
	 */
	public void addToCommunity(Vertex v, VertexCommunity community) {
		if(nodeCommunityMap.containsKey(v)) {
			VertexCommunity oldCommunity = getCommunity(v);
			oldCommunity.removeVertex(v);
		}
		community.insertVertex(v);
		nodeCommunityMap.put(v, community);
	}
	
	/**
	 * v must already be mapped, since its community is dereferenced; afterwards v belongs to no
	 * community until it is added again.
	 */
	public VertexCommunity removeCommunity(Vertex v) {
		VertexCommunity oldCommunity = getCommunity(v);
		oldCommunity.removeVertex(v);
		nodeCommunityMap.remove(v);
		return oldCommunity;
	}

	public double getModularity() {
		// The set collapses repeated community values, so each community is passed to the
		// modularity metric once.
		HashSet communitySet = new HashSet();
		Iterator iter = nodeCommunityMap.values().iterator();
		while(iter.hasNext()) {
			VertexCommunity com = (VertexCommunity)iter.next();
		
			communitySet.add(com);
		}
		GlobalQualityMetric gnModularity = new NGModularity();
		double module = gnModularity.getQualityScore(this.graph, communitySet);
		return module;
	}
	
	/**
	 * The result can include v's own community whenever a neighbor shares it.
	 */
	public Set getNeighborCommunities(Vertex v) {
		Set communitySet = new HashSet();
		Iterator edgeIter = v.getEdges();
		while(edgeIter.hasNext()) {
			Edge edge = (Edge) edgeIter.next();
			Vertex adj = edge.getAdjVertex(v);
			VertexCommunity adjCom = getCommunity(adj);
			communitySet.add(adjCom);
		}
		return communitySet;
	}
	
	public Set getCommunitySet() {
		Set communitySet = new HashSet();
		Iterator iter = nodeCommunityMap.values().iterator();
		while(iter.hasNext()) {
			VertexCommunity com = (VertexCommunity)iter.next();
		
			communitySet.add(com);
		}
		return communitySet;
	}
}
