package org.garlaren.algorithm.community.link.test;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.link.LinkCommunity;
import org.garlaren.graph.community.link.LinkCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class LinkCommunityPool {
	private Graph graph;
	private Map linkCommunityMap;
	
	public LinkCommunityPool(Graph graph){
		this.graph = graph;
	}
	//Create each edge e a community just including edge e
	public void initEachLinkACommuinity(){
		linkCommunityMap = new HashMap();
		Iterator iter = graph.getEdgeIterator();
		while (iter.hasNext()){
			Edge e = (Edge)iter.next();
			LinkCommunity community = new LinkCommunityImpl(graph, e);
			linkCommunityMap.put(e, community);
		}
	}
	//Get current community which edge e belongs to  
	public LinkCommunity getCommunity(Edge e){
		LinkCommunity community = (LinkCommunity)linkCommunityMap.get(e);
		return community;
	}
	//Add edge e to a community
	public void addToCommunity(Edge edge, LinkCommunity community){
		if (linkCommunityMap.containsKey(edge)){
			LinkCommunity oldCommunity = this.getCommunity(edge);
			oldCommunity.removeEdge(edge);
		}
		community.insertEdge(edge);
		this.linkCommunityMap.put(edge, community);
	}
	//Remove the edge e from it current community
	public LinkCommunity removeCommunity(Edge e){
		LinkCommunity oldCommunity = this.getCommunity(e);
		oldCommunity.removeEdge(e);
		linkCommunityMap.remove(e);
		return oldCommunity;
	}
	//Get all communities which belong to adjoining edges of edge e
	public Set getNeighborCommunities(Edge e){
		Set communitySet = new HashSet();
		Vertex v1 = e.getFirstVertex();
		Vertex v2 = e.getSecondVertex();
		Iterator edgeIter = v1.getEdges();
		while(edgeIter.hasNext()){
			Edge edge = (Edge)edgeIter.next();
			if (edge != e){
				LinkCommunity adjCom = this.getCommunity(edge);
				communitySet.add(adjCom);
			}
		}
		edgeIter = v2.getEdges();
		while(edgeIter.hasNext()){
			Edge edge = (Edge)edgeIter.next();
			if (edge != e){
				LinkCommunity adjCom = this.getCommunity(edge);
				communitySet.add(adjCom);
			}
		}
		return communitySet;
	}
	//Get all communities set
	public Set getLinkCommunitySet(){
		Set communitySet = new HashSet();
		Iterator iter = linkCommunityMap.entrySet().iterator();
		while (iter.hasNext()){
			Map.Entry entry = (Map.Entry)iter.next();
			communitySet.add(entry.getValue());
		}
		return communitySet;
	}
}
