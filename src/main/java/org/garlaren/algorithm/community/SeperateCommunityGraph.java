/*
 * Collapses a graph by communities. getVirtualCommunityGraph turns each community into one vertex
 * of a new undirected graph with an integer ID. It joins two such vertices wherever an original
 * edge links members of both. It also fills the maps that the lookup methods and removeCommunity
 * read, so it must run before them. Optional passes at its end size edges by link count and
 * vertices by member count.
 */
package org.garlaren.algorithm.community;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.visual.control.edge.EdgeSizer;
import org.garlaren.visual.control.vertex.VertexSizer;

public class SeperateCommunityGraph implements CommunityGraph {

	private Graph communityGraph;
	private Graph originalGraph;
	private Collection communities;
	/**
	 * Maps each raw vertex to its community; a vertex listed in several communities keeps the last
	 * one iterated.
	 */
	private Map rawNodeCommunityMap;
	private Map superIDCommunityMap;
	private Map communitySuperIDMap;
	private Map communitySuperNodeMap;
	/**
	 * Number of original edges behind each community edge, keyed by the edge that getEdge returns
	 * for the pair.
	 */
	private Map linkCountMap;
	/**
	 * These two flags choose which sizing passes run at the end of getVirtualCommunityGraph; by
	 * default only edge sizes are set.
	 */
	private boolean isCommunitySizeShow=false;
	private boolean isCommunityLinkSizeShow=true;
	public SeperateCommunityGraph(Graph rawGraph){
		originalGraph = rawGraph;
	}

	public Collection getCommunities() {
		return communities;
	}

	public Collection getCommunities(Vertex rawNode) {
		// Always a one-element list; a vertex in no community yields a list holding null.
		VertexCommunity community= (VertexCommunity)this.rawNodeCommunityMap.get(rawNode);
		ArrayList list = new ArrayList();
		list.add(community);
		return list;
	}

	public Object getCommunityID(VertexCommunity community) {
		Object id = communitySuperIDMap.get(community);
		return id;
	}

	public VertexCommunity getCommunity(Object communityID) {
		VertexCommunity community = (VertexCommunity)superIDCommunityMap.get(communityID);
		return community;
	}

	public Graph getCommunityGraph() {
		return communityGraph;
	}

	public Map getSuperIDCommunityMap() {
		return superIDCommunityMap;
	}

	public Vertex getCommuniyVertex(VertexCommunity community) {
		Vertex superNode = (Vertex)this.communitySuperNodeMap.get(community);
		return superNode;
	}

	public Graph getOriginalGraph() {
		return originalGraph;
	}

	public Graph getVirtualCommunityGraph(Collection communityCollection) {
		// Each call rebuilds every map and the graph, and keeps the passed collection itself,
		// which removeCommunity later modifies.
		communities = communityCollection;
		rawNodeCommunityMap = new HashMap();
		superIDCommunityMap = new HashMap();
		communitySuperIDMap = new HashMap();
		communitySuperNodeMap = new HashMap();
		linkCountMap = new HashMap();
		communityGraph = new UndigraphImpl();
		int clusterID = 0;
		Iterator iter = communities.iterator();
		while(iter.hasNext()){
			VertexCommunity community = (VertexCommunity)iter.next();
			// Incremented before use, so IDs start at 1: the first community becomes vertex 1.
			clusterID++;
			if(clusterID%10000==0){
				System.out.println("Add Cluster "+clusterID+"nodes");
			}
			communityGraph.addVertex(clusterID);
			superIDCommunityMap.put(clusterID, community);
			communitySuperIDMap.put(community, clusterID);
			
			// Fetched back so the map holds the graph's own vertex object for this ID.
			Vertex communityNode = communityGraph.getVertex(clusterID);
			communitySuperNodeMap.put(community, communityNode);
			
			Iterator communityIter = community.getVertexIterator();
			while(communityIter.hasNext()){
				Vertex v = (Vertex)communityIter.next();
				rawNodeCommunityMap.put(v, community);
			}
		}
	
		 iter = originalGraph.getEdgeIterator();
		int edgeCounter=0;
		while(iter.hasNext()){
			Edge edge = (Edge)iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			edgeCounter++;
			if((edgeCounter%10000)==0){
				System.out.println("edge counter "+edgeCounter);
			}
			// Edges with an endpoint outside every community are skipped, as are edges inside one
			// community, so no self-loops arise.
			if(rawNodeCommunityMap.containsKey(v1)&&rawNodeCommunityMap.containsKey(v2)){
				VertexCommunity com1 = (VertexCommunity)this.rawNodeCommunityMap.get(v1);
				VertexCommunity com2 = (VertexCommunity)this.rawNodeCommunityMap.get(v2);
				Object communityID1= this.communitySuperIDMap.get(com1);
				Object communityID2 = this.communitySuperIDMap.get(com2);
				if(communityID1.equals(communityID2)){
					continue;
				}
				else{
					// Runs for each linking raw edge, and the count accumulates per pair: three
					// raw edges between communities 1 and 2 give a count of 3.
					communityGraph.addEdge(communityID1, communityID2);
					Edge newEdge = communityGraph.getEdge(communityID1, communityID2);
					if(newEdge!=null){
						if(linkCountMap.containsKey(newEdge)){
							int counter = (Integer)this.linkCountMap.get(newEdge);
							counter++;
							this.linkCountMap.put(newEdge, counter);
						}
						else{
							this.linkCountMap.put(newEdge, 1);
						}
					}
				}
			}
		}
		if(this.isCommunityLinkSizeShow){
			this.getCommunityLinkSize();
		}
		if(isCommunitySizeShow){
			this.getClusterSize();
		}
		return communityGraph;
	}
	public void getCommunityLinkSize(){
		Iterator iter = this.communityGraph.getEdgeIterator();
		while(iter.hasNext()){
			Edge edge = (Edge) iter.next();
			int count = (Integer)linkCountMap.get(edge);
			double showSize = this.getShownSize(count);
			EdgeSizer.setSize(edge, (float)showSize);
		}
	}
	/**
	 * Returns 0 for an edge absent from the count map.
	 */
	public int getCommunityLinkNumber(Edge communityEdge){
		if(linkCountMap.containsKey(communityEdge)){
			int counter = (Integer)this.linkCountMap.get(communityEdge);
			return counter;
		}
		else{
			return 0;
		}
	}
	/**
	 * Logarithmic width: one link gives 1, three give ln 3 + 1 ≈ 2.10.
	 */
	public double getShownSize(double linkes){
		return Math.log(linkes)+1;
	}
	/**
	 * Sizes each community vertex by member count, skipping IDs whose vertex is no longer in the
	 * graph.
	 */
	public void getClusterSize(){
		Iterator iter = this.superIDCommunityMap.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry entry = (Map.Entry)iter.next();
			Object id = entry.getKey();
			VertexCommunity cluster =(VertexCommunity) entry.getValue();
			Vertex v = communityGraph.getVertex(id);
			if(v!=null){
				int size = getClusterSize(cluster);
				VertexSizer.setSize(v, size);
			}
		}	
	}
	public int getClusterSize(VertexCommunity set){
		int size =1;
		// 1 + 3·ln(n), truncated: 20 members give 9 and one member gives 1; an empty community
		// gives negative infinity, which the cast turns into Integer.MIN_VALUE.
		size = (int)(size + 3*Math.log(set.getVertexNum()));
		return size;
	}
	public int getClusterSize(Set set){
		int size =1;
		size = (int)(size + 3*Math.log(set.size()));
		return size;
	}
	
	public boolean removeCommunity(VertexCommunity community){
		// Vertex and ID are read before the maps drop the community, since both lookups use those
		// maps.
		Vertex communityVertex= getCommuniyVertex(community);
		Object communityID = this.getCommunityID(community);
		communitySuperIDMap.remove(community);
		superIDCommunityMap.remove(communityID);
		communityGraph.removeVertex(communityVertex);
		communities.remove(community);
		communitySuperNodeMap.remove(community);
		return true;
	}
}
