/*
 * Builds a graph of communities from a collection of possibly overlapping vertex communities taken
 * from the original graph. getVirtualCommunityGraph numbers the communities and records, for each
 * vertex, the set of community numbers that contain it. It then turns those sets into super
 * vertices and edges, joining two communities whenever they share a vertex. The lookup methods and
 * removeCommunity read the maps this call fills, so it must run first; until then those maps are
 * null.
 */
package org.garlaren.algorithm.community;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class OverlapCommunityGraph implements CommunityGraph {
	private Graph communityGraph;
	private Graph originalGraph;
	private Collection communities;
	/**
	 * Each vertex's set holds Integer community numbers, not the communities themselves.
	 */
	private Map<Vertex,Set> nodeCommunitySetMap;
	private Map<VertexCommunity,Integer> communitySuperIDMap;
	private Map<Integer,VertexCommunity> superIDCommuntyMap;
	private Map<VertexCommunity,Vertex> communitySuperNodeMap;
	
	public OverlapCommunityGraph(Graph rawGraph){
		originalGraph = rawGraph;
	}

	public Collection getCommunities() {
		return communities;
	}

	/**
	 * Returns null for a vertex in no community; otherwise it translates each stored number back
	 * to its community through superIDCommuntyMap.
	 */
	public Collection getCommunities(Vertex v) {
		Set set = nodeCommunitySetMap.get(v);
		if (set == null) {
			return null;
		}
		List list = new ArrayList();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			list.add(superIDCommuntyMap.get(iter.next()));
		}
		return list;
	}

	public VertexCommunity getCommunity(Object communityID) {
		VertexCommunity community =superIDCommuntyMap.get(communityID);
		return community;
	}

	public Graph getCommunityGraph() {
		return communityGraph;
	}

	public Vertex getCommuniyVertex(VertexCommunity community) {
		Vertex v = communitySuperNodeMap.get(community);
		return v;
	}

	public Graph getOriginalGraph() {
		return originalGraph;
	}

	public Map getSuperIDCommunityMap() {
		return superIDCommuntyMap;
	}

	/**
	 * Each call replaces all earlier maps and the community graph, so lookups made afterwards see
	 * only the latest collection.
	 */
	public Graph getVirtualCommunityGraph(Collection communityCollection) {
		nodeCommunitySetMap = new HashMap<Vertex,Set>();
		superIDCommuntyMap = new HashMap<Integer,VertexCommunity>();
		communitySuperNodeMap = new HashMap<VertexCommunity,Vertex>();
		communitySuperIDMap = new HashMap<VertexCommunity,Integer>();
		communityGraph = new UndigraphImpl();
		
		communities = communityCollection;
		// Numbers start at 1 and follow the collection's iteration order, so the third community
		// returned by the iterator gets the number 3.
		int clusterCounter = 0;
		Iterator iter = communityCollection.iterator();
		while(iter.hasNext()){
			VertexCommunity community = (VertexCommunity)iter.next();
			clusterCounter++;
			superIDCommuntyMap.put(clusterCounter, community);
			communitySuperIDMap.put(community, clusterCounter);
			Iterator clusterIter = community.getVertexIterator();
			while(clusterIter.hasNext()){
				Vertex v = (Vertex)clusterIter.next();
				if(!nodeCommunitySetMap.containsKey(v)){
					Set hashSet = new HashSet();
					hashSet.add(clusterCounter);
					nodeCommunitySetMap.put(v, hashSet);
				}
				else{
					Set hashSet = nodeCommunitySetMap.get(v);
					hashSet.add(clusterCounter);
				}
			}
		}//end iteration over communities
		iter = nodeCommunitySetMap.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry entry = (Map.Entry)iter.next();
			entry.getKey();
			Set set = (Set)entry.getValue();
			// A vertex in only one community adds that community's number as a lone vertex;
			// communities that are reached only through shared vertices get their super vertex
			// from the edge branch below.
			if(set.size()==1){
				Iterator clusterIter = set.iterator();
				int cluster = (Integer)clusterIter.next();
				communityGraph.addVertex(cluster);
				Vertex superVertex = communityGraph.getVertex(cluster);
				VertexCommunity community = superIDCommuntyMap.get(cluster);
				communitySuperNodeMap.put(community, superVertex);
			}
			else{
				// Every pair of the vertex's communities is joined, so membership {1,3,4} gives
				// edges 1-3, 1-4 and 3-4. The super vertex of each side is fetched only after the
				// edge is added.
				List list = new ArrayList(set);
				for(int i=0;i<list.size()-1;i++){
					for(int j=i+1;j<list.size();j++){
						int cluster1 = (Integer)list.get(i);
						int cluster2 = (Integer)list.get(j);
						communityGraph.addEdge(cluster1, cluster2);
						
						Vertex superVertex1= communityGraph.getVertex(cluster1);
						VertexCommunity community1 = superIDCommuntyMap.get(cluster1);
						communitySuperNodeMap.put(community1, superVertex1);
						Vertex superVertex2= communityGraph.getVertex(cluster2);
						VertexCommunity community2 = superIDCommuntyMap.get(cluster2);
						communitySuperNodeMap.put(community2, superVertex2);
					}//end j
				}//end i
			}
		}//end iter
		return communityGraph;
	}
	public Object getCommunityID(VertexCommunity community){
		Object id = communitySuperIDMap.get(community);
		return id;
	}
	
	public boolean removeCommunity(VertexCommunity community){
		// The vertex and ID are read before any map entry is removed, because both lookups go
		// through maps that are cleared below.
		Vertex communityVertex= getCommuniyVertex(community);
		Object communityID = this.getCommunityID(community);
		communitySuperIDMap.remove(community);
		superIDCommuntyMap.remove(communityID);
		communityGraph.removeVertex(communityVertex);
		communities.remove(community);
		communitySuperNodeMap.remove(community);
		return true;
	}

}
