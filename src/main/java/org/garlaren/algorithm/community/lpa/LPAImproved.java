/*
 * Finds communities in an undirected graph by label propagation. Each vertex starts with its own
 * ID as label, and degree-one vertices first copy their single neighbour's label. Then, for at
 * most 30 rounds or until a round proposes no change, vertices take the label most common among
 * their neighbours, either in place or by collecting proposals and applying them afterwards.
 * Communities are then read off by breadth-first search as connected groups of vertices joined by
 * edges whose two ends carry equal labels. All steps share labelMap, which initLabels must create
 * before anything reads it.
 */
package org.garlaren.algorithm.community.lpa;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;

public class LPAImproved implements CommunityDetection{
	
	private Graph graph;
	
	/**
	 * Maps each Vertex to its current label. It stays null until initLabels runs, so calling the
	 * propagation or search methods first throws a NullPointerException.
	 */
	private HashMap  labelMap;
	
	private double propagationDelta;
	
	private boolean isSynchronized = false;
	
	public LPAImproved(Graph graph, double propagationDelta,boolean isSyn){
		if(graph.isDirected())
			throw new IllegalArgumentException(
		    "The graph must be undirected for the basic betweeness algorithm.");
		    
		this.graph = graph;	
		this.propagationDelta = propagationDelta;
		this.isSynchronized = isSyn;
	}
	
	/**
	 * Leaves isSynchronized false, so findCommunities uses the in-place update.
	 */
	public LPAImproved(Graph graph){
		if(graph.isDirected())
			throw new IllegalArgumentException(
		    "The graph must be undirected for the basic betweeness algorithm.");
		    
		this.graph = graph;	
		this.propagationDelta = 1;
	}
	
	public void mergeDegreeOneCommunities(){		
		Iterator edgeIter = graph.getEdgeIterator();
		while(edgeIter.hasNext()){
			Edge edge = (Edge)edgeIter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			
			// If both ends have degree one, v1 first takes v2's label and v2 then takes that same
			// label back, so the isolated pair ends up sharing one label.
			if(v1.getDegree() == 1){
				Object label2 = labelMap.get(v2);
				labelMap.put(v1, label2);
			}
			
			if(v2.getDegree() == 1){
				Object label1 = labelMap.get(v1);
				labelMap.put(v2, label1);
			}			
		}		
	}	
		
	public void initLabels(){
		labelMap = new HashMap();
				
		Iterator iter = graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			labelMap.put(v, v.getID());
		}
	}
		
	public Set<VertexCommunity> findCommunities(){
		initLabels();
		mergeDegreeOneCommunities();
		// Hard cap on rounds; a run that keeps changing labels stops after 30 passes.
		int totalTurn = 30;
		if(isSynchronized==false){
			aschronized( totalTurn);
		}else{
			synchronize( totalTurn);
		}
		
		Set communitySet = getCommunityBroadTravel();
		return communitySet;	
	}
	
		
	public void synchronize(int totalTurn){
			
	int turn = 0;
	while(turn<totalTurn){
		System.out.println("Turn = "+turn);
		// Proposals are gathered against the labels left by the previous round, so every vertex in
		// this pass votes on the same snapshot.
		HashMap communityLabelMap = new HashMap();
		boolean improvement = false;
		Iterator iter = graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			Object label = getMaxLabel(v);
			Object oldLabel = labelMap.get(v);
			if(!label.equals(oldLabel)){
				communityLabelMap.put(v, label);	
				improvement = true;
			}
		}
		
		Iterator entryIter = communityLabelMap.entrySet().iterator();
		while(entryIter.hasNext()){
			Map.Entry entry = (Map.Entry)entryIter.next();
			Vertex v = (Vertex)entry.getKey();
			Object label = communityLabelMap.get(v);
			// This check reads labelMap while this loop is updating it, so a change applied
			// earlier in the loop can allow or block a later one.
			boolean flag = isAdjLabel(v,label);
			if(flag){
				labelMap.put(v, label);	
				improvement = true;
			}else{
			   System.out.println("Zero link happens");
			}
		}
		
		// improvement was already set by any proposal, even a rejected one, so the loop ends early
		// only when no vertex proposed a change.
		if(improvement==false)
			break;
		turn++;	
	 }		
	} 
	
	/**
	 * Returns true at the first neighbour carrying the label, and false for a vertex with no
	 * edges.
	 */
	public boolean  isAdjLabel(Vertex v, Object label){
		Iterator edgeIter = v.getEdges();
		while(edgeIter.hasNext()){
			Edge e = (Edge)edgeIter.next();
			Vertex adj = e.getAdjVertex(v);
			Object adjLabel = labelMap.get(adj);
			if(adjLabel.equals(label)){
				return true;
			}			
		}
		return false;
	}
		
		
	public void aschronized(int totalTurn){
			
	int turn = 0;
	while(turn<totalTurn){
		System.out.println("Turn = "+turn);
		boolean improvement = false;
		Iterator iter = graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			Object label = getMaxLabel(v);
			Object oldLabel = labelMap.get(v);
			// Writing straight into labelMap means vertices later in the same pass already see
			// this new label.
			if(!label.equals(oldLabel)){
				labelMap.put(v, label);	
				improvement = true;
			}
		}
		if(improvement==false)
			break;
		turn++;	
	 }		
	} 
	
	public Object getMaxLabel(Vertex v){
		// An isolated vertex has no neighbours to vote, so it keeps its current label.
		if(v.getDegree()==0){
			return labelMap.get(v);
		}
		
		// Each neighbour adds weight 1 for its label, and the vertex's own label is not counted.
		// For example, neighbours labelled 3, 3 and 7 give 3.
		DiscreteObjEstimator estimator = new DiscreteObjEstimator();
		Iterator iter = v.getEdges();
		while(iter.hasNext()){
			Edge e = (Edge)iter.next();
			Vertex adj= e.getAdjVertex(v);
			Object label = labelMap.get(adj);
			estimator.addValue(label, 1.0);
		}
		Object label = estimator.getMaxValueObj();
		return label;
	}
		
	public Set getNeighborLabel(Vertex v){
		Set set = new HashSet();
		Iterator iter = v.getEdges();
		while(iter.hasNext()){
			Edge e = (Edge)iter.next();
			Vertex adj = e.getAdjVertex(v);
			set.add(labelMap.get(adj));
		}
		return set;
	}
	
	public double fitnessGain(VertexCommunity com,Vertex v){		
		int inLinks = com.getIntraLinks(v);
		double fitGain = inLinks;//number of links into the community as the contributed fitness
		return fitGain;
	}
	
	public Set getCommunityBroadTravel(){
	HashSet visitedSet = new HashSet();
	HashMap nodeComponentMap = new HashMap();
	HashMap componentNodeSetMap = new HashMap();
	
	int componentID = 0;
	 Iterator iter = graph.getVertexSet().iterator();
	while(iter.hasNext()){
		Vertex v = (Vertex)iter.next();
		// Each search from an unvisited vertex marks one whole same-label component, so
		// componentID counts components starting at 0.
		if(!visitedSet.contains(v)){
			broadFirstSearch(v,visitedSet,nodeComponentMap,componentID);
			componentID++;
		}
	}
	
	iter = graph.getVertexSet().iterator();		
	while(iter.hasNext()){
		Vertex v = (Vertex)iter.next();		
		// The first pass visited every vertex, so each vertex has a component entry here.
		int nid = (Integer)nodeComponentMap.get(v);
		if(componentNodeSetMap.containsKey(nid)){
			Set set = (Set)componentNodeSetMap.get(nid);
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
  
  public void broadFirstSearch(Vertex root,HashSet visitedSet,HashMap nodeComponentMap,int componentID){
	List queue = new LinkedList();
	queue.add(root);		
	visitedSet.add(root);		
	nodeComponentMap.put(root, componentID);		
  
   while(queue.size()>0){
    // Taking from the head while adding at the tail keeps the queue first-in-first-out, which
    // gives breadth-first order.
    Vertex v = (Vertex)queue.remove(0);
	Iterator edgeIter = v.getEdges();
	while(edgeIter.hasNext()){
		Edge edge = (Edge)edgeIter.next();				
		Vertex adjVertex = edge.getAdjVertex(v);
		// Only edges between equally labelled vertices are followed, so two separate regions with
		// the same label become separate communities.
		if(this.isConnected(edge)){
			if(!visitedSet.contains(adjVertex)){
				queue.add(adjVertex);		
				visitedSet.add(adjVertex);
				nodeComponentMap.put(adjVertex, componentID);				
			   }
			}			
		}
	  }			
	}	
	
	public boolean isConnected(Edge edge){
		Vertex v1 = edge.getFirstVertex();
		Vertex v2 = edge.getSecondVertex();
		Object label1 = labelMap.get(v1);
		Object label2 = labelMap.get(v2);
		if(label1.equals(label2)){
			return true;
		}else
		return false;
	}	
	
	
	
}
