/*
 * Splits a graph into communities by simulating energy flow. init gives each vertex energy 1.0 and
 * each edge weight 0.0. Each of totalTurn rounds runs propagationEnergy, where every vertex passes
 * a share p of its energy evenly over its unbroken edges and each edge's weight grows by what
 * crosses it. breakLinks then marks edges lighter than their endpoint's average as broken. A
 * breadth-first search over the unbroken edges finally groups vertices into connected components,
 * each returned as one VertexCommunity.
 */
package org.garlaren.algorithm.community.mcl;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * Link-based community detection: nodes repeatedly send part of their
 * energy over their connected edges, edges with below-average weight are
 * broken, and the remaining connected components form the communities.
 */
public class YeMarkovClustering implements CommunityDetection{
	
	private Graph graph;
	/**
	 * Maps each edge to its accumulated weight and each vertex to its current energy; the
	 * broken-edge set sits beside them. init replaces all three.
	 */
	private HashMap edgeWeightMap;
	private HashMap nodeEnergyMap;
	private HashSet brokenEdgeSet;
	private double p;
	private int totalTurn;

	
	/**
	 * With turn 0 no edge is ever broken, so the communities are the plain connected components of
	 * the graph.
	 */
	public YeMarkovClustering(Graph graph, int turn, double p){
		this.graph=graph;
		this.totalTurn=turn;
		this.p=p;
	}

	@Override
	public Collection<VertexCommunity> findCommunities() {
		
		// Must come first: the getters unbox map values and would throw NullPointerException for a
		// vertex or edge not yet in the maps.
		init();
		for(int i=0;i<totalTurn;i++){
			propagationEnergy();
			breakLinks();
		}
		Set communities = getCommunityBroadTravel();
		return communities;
	}
	
	
	
	
	public void breakLinks(){
		Iterator iter = graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			breakLinks(v);
		}
		
	}
	
	
	public void breakLinks(Vertex v){
		int connectCounter=0;
		double totalWeight=0;
		Iterator iter = v.getEdges();
		while(iter.hasNext()){
			Edge edge = (Edge) iter.next();
			if(isConnected(edge)){
				connectCounter++;
				double value = getEdgeWeight(edge);
				totalWeight=totalWeight+value;
			}
		}
		
		if(connectCounter==0){
			return;
		}
		
		// Example: unbroken weights 0.1, 0.2 and 0.3 average 0.2, so only the 0.1 edge is broken;
		// equal weights break nothing. An edge broken here is already gone when its other endpoint
		// is checked later in the same pass.
		double avgWeight = totalWeight/connectCounter;
		
		iter = v.getEdges();
		while(iter .hasNext()){
			Edge edge = (Edge) iter.next();
			if(isConnected(edge)){
				double value = getEdgeWeight(edge);
				if(value < avgWeight){
					disconnect(edge);
				}
			}
		}
		
	}
	
	
	
	
	
	
	public void propagationEnergy(){
		Iterator iter = graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			propagation(v);
		}
	}
	
	
	
	/*
	 * Propagate energy to adjacent nodes
	 */
	public void propagation(Vertex v){
		int connectCounter=0;
		Iterator iter = v.getEdges();
		while(iter.hasNext()){
			Edge edge = (Edge) iter.next();
			if(isConnected(edge)){
				connectCounter++;
			}
		}
		// A vertex with no unbroken edges keeps all its energy, which also avoids dividing by
		// zero.
		if(connectCounter==0){
			return;
		}

		double energy= getNodeEnergy(v);
		double left   = (1-p)*energy;
		double send = energy - left;
		// Example: p 0.3, energy 1.0 and three unbroken edges keep 0.7 here and send 0.1 over each
		// edge. Energy received earlier in the same pass is part of what gets sent.
		double avgSent = send/connectCounter;
		this.addNodeEnergy(v, -1.*send);
		//sendEnergy to adjacent node
		 iter =v.getEdges();
		while(iter.hasNext()){
			Edge edge = (Edge) iter.next();
			if(isConnected(edge)){
				// Weight accumulates flow from both endpoints, so it reflects the total traffic on
				// the link.
				addEdgeWeight(edge,avgSent);
				Vertex adj = edge.getAdjVertex(v);
				addNodeEnergy(adj,avgSent);
			}
		}
		
	}
	
	public void init(){
		edgeWeightMap = new HashMap();
		nodeEnergyMap = new HashMap();
		brokenEdgeSet = new HashSet();
		
		Iterator iter = graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			nodeEnergyMap.put(v, 1.0);
		}
		iter = graph.getEdgeIterator();
		while(iter.hasNext()){
			Edge edge = (Edge)iter.next();
			edgeWeightMap.put(edge, 0.0);
		}
	}
	
	//edge weight related methods
	public void addEdgeWeight(Edge edge, double delta){
		double value = getEdgeWeight(edge);
		value += delta;
		edgeWeightMap.put(edge, value);
	}
			
	//node weight related methods
	public void addNodeEnergy(Vertex vertex, double delta){
		double value = getNodeEnergy(vertex);
		value += delta;
		nodeEnergyMap.put(vertex, value);
	}
	
	public double getEdgeWeight(Edge edge){
		return (Double)edgeWeightMap.get(edge);
	}
	
	public double getNodeEnergy(Vertex vertex){
		return (Double) nodeEnergyMap.get(vertex);
	}
	
	//return set of VertexCommunity
	public Set getCommunityBroadTravel(){
		HashSet visitedSet = new HashSet();
		HashMap nodeComponentMap = new HashMap();
		HashMap componentNodeSetMap = new HashMap();
		int componentID=0;
		//search all vertex broad first
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex) iter.next();
			// Each unvisited vertex starts a new component, so an isolated vertex becomes a
			// community of its own.
			if(visitedSet.contains(v)){
				continue;}
			else{
				broadFirstSearch(v,visitedSet,nodeComponentMap,componentID);
				componentID++;
			}
		}
		
		//generate Community Set
		iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v=(Vertex)iter.next();
			// Every vertex received an id in the first pass, so this unboxing always finds a
			// value.
			int nid = (Integer)nodeComponentMap.get(v);
			if(componentNodeSetMap.containsKey(nid)){
				Set set =(Set)componentNodeSetMap.get(nid);
				set.add(v);
			}else{
				Set set = new HashSet();
				set.add(v);
				componentNodeSetMap.put(nid, set);
			}
		}
		
		Set communitySet = new HashSet();
		Iterator setIter = componentNodeSetMap.values().iterator();
		while(setIter.hasNext()){
			Set set = (Set)setIter.next();
			VertexCommunity community = new VertexCommunityImpl(graph,set);
			communitySet.add(community);
		}
		
		return communitySet;
	}
	
	
	public void broadFirstSearch(Vertex root, HashSet visitedSet, HashMap nodeComponentMap,int componentID){
		List queue = new LinkedList();
		queue.add(root);
		// Vertices are marked visited when queued, not when dequeued, so none is queued twice.
		visitedSet.add(root);
		nodeComponentMap.put(root, componentID);
		while(queue.size()>0){
			Vertex v = (Vertex) queue.remove(0);
			Iterator edgeIter = v.getEdges();
			while(edgeIter.hasNext()){
				Edge edge = (Edge)edgeIter.next();
				Vertex adjVertex= edge.getAdjVertex(v);
				if(isConnected(edge)){
					if(!visitedSet.contains(adjVertex)){
						queue.add(adjVertex);
						visitedSet.add(adjVertex);
						nodeComponentMap.put(adjVertex, componentID);
					}
				}
			}
		}
	}
	
	
	
	
	public void disconnect(Edge edge){
		brokenEdgeSet.add(edge);
	}
	
	// an edge is connected until it has been broken
	public boolean isConnected(Edge edge){
		// Breaking lasts for the whole run; only init clears the set.
		if(brokenEdgeSet.contains(edge)){
			return false;
		}
		return true;
	}
}
