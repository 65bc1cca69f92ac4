/*
 * Finds communities by label propagation in which each vertex carries a label and a score. Every
 * vertex starts with its own ID as its label and a score of 1.0. Then, for a fixed number of
 * turns, the vertices are visited in shuffled order. Each vertex takes the label that its
 * neighbours' scores favour most, and its score becomes the best same-label neighbour's score
 * minus delta. In synchronous mode each turn's results are staged in temp maps and copied over
 * afterwards; otherwise the maps are updated in place. The final communities are connected groups
 * joined by edges whose two ends share a label, found by breadth-first search.
 */
package org.garlaren.algorithm.community.lpa;

import java.util.ArrayList;
import java.util.Collections;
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

public class LPALabelScore implements CommunityDetection{	
	private Graph graph;
	private int totalTurn;
	/**
	 * Maps each vertex to its current label, seeded with the vertex ID so every vertex begins
	 * alone.
	 */
	private Map nodeLabelMap;
	/**
	 * Keyed by vertex, not by label: the weight a vertex lends to its label when its neighbours
	 * vote.
	 */
	private Map labelScoreMap;
	
	/**
	 * Filled only in synchronous mode, so every vertex in a turn reads the previous turn's labels
	 * and scores.
	 */
	private Map tempLabelMap;
	private Map tempLabelScoreMap;
	
	/**
	 * Amount a score drops per hop away from the best same-label neighbour.
	 */
	private double delta;
	
	private boolean isSynchronized = false;
	/**
	 * Floor for scores, so a label far from its source still keeps some voting weight.
	 */
	private double miniLabelScore = 0.001;
	
	public LPALabelScore(Graph graph, double delta, int turn, boolean synchronize){		
		this.graph = graph;
		this.totalTurn = turn;
		this.delta = delta;
		this.isSynchronized = synchronize;
	}
	
	public List findCommunityNodeSetList(){
		
		// Must run first so that every vertex has a label and a score; getMaxLabel unboxes
		// neighbour scores and needs an entry for each one.
		initNodeLabel();
		if(this.isSynchronized){
			tempLabelMap = new HashMap();
			tempLabelScoreMap = new HashMap();
		}
				
		List nodeList = new ArrayList(graph.getVertexSet());
		for(int i=0;i<totalTurn;i++){		
			// A new order each turn changes which updated labels later vertices see in
			// asynchronous mode.
			Collections.shuffle(nodeList);
			if(isSynchronized){
				Iterator iter = nodeList.iterator();
				while(iter.hasNext()){
					Vertex v = (Vertex)iter.next();
					Object label = getMaxLabel(v);
					tempLabelMap.put(v, label);
					this.updateTempVertexLabelScore(v, label);
				}
				// All labels of the turn switch together, only after every vertex has been
				// decided.
				this.updateTempLabelAndSocre();
				getCommunitySize();
				
			}else{
				Iterator iter = nodeList.iterator();
				while(iter.hasNext()){
					Vertex v = (Vertex)iter.next();
					Object label = getMaxLabel(v);
					nodeLabelMap.put(v, label);
					this.updateVertexLabelScore(v, label);
				}
				getCommunitySize();
			}
		}
		// Splitting by connectivity means two separate groups that share a label come back as
		// different sets.
		return this.getCommunityBroadTravel();
	}
	
	public List<VertexCommunity> findCommunities(){		
		List nodeSetList = this.findCommunityNodeSetList();
		
		List communityList = new ArrayList();
		for(int i=0;i<nodeSetList.size();i++){			
			Set set = (Set)nodeSetList.get(i);
			VertexCommunity community = new VertexCommunityImpl(graph,set);
			communityList.add(community);		
		}
		return communityList;
	}
	
	/**
	 * Prints the count of distinct labels and changes no state.
	 */
	public void getCommunitySize(){
		HashSet set = new HashSet();
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			Object label = nodeLabelMap.get(v);
			set.add(label);
		}
		System.out.println("Community NO. = "+set.size());
	}
	
	public void getMaxMinScore(){
		double max = Double.NEGATIVE_INFINITY;
		double min = Double.POSITIVE_INFINITY;
		Iterator iter = this.labelScoreMap.values().iterator();
		while(iter.hasNext()){
			double v = (Double)iter.next();
			if(v>max)
				max = v;
			if(v<min)
				min = v;
		}
	}
		
	/**
	 * Groups vertices purely by label, without splitting them into connected parts as
	 * getCommunityBroadTravel does.
	 */
	public List findLabeledCommunities(){	
		HashMap labelSetMap = new HashMap();
		
		Iterator iter = this.nodeLabelMap.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry entry = (Map.Entry)iter.next();
			Object node = entry.getKey();
			Object label = entry.getValue();
			if(labelSetMap.containsKey(label)){
				HashSet set = (HashSet)labelSetMap.get(label);
				set.add(node);
			}else{
				HashSet set = new HashSet();
				set.add(node);
				labelSetMap.put(label, set);
			}
		}
		ArrayList rawNodeList = new ArrayList(labelSetMap.values());
		return rawNodeList;
	}	
		
	public void initNodeLabel(){ 
		nodeLabelMap = new HashMap();
		labelScoreMap = new HashMap();
				
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			nodeLabelMap.put(v, v.getID());
			labelScoreMap.put(v, 1.0);
		}
	}
	
	public Object getMaxLabel(Vertex v){
		// A vertex with no edges has no voters, so it keeps its label.
		if(v.getDegree()==0){
			return nodeLabelMap.get(v);
		}
		
		DiscreteObjEstimator estimator = new DiscreteObjEstimator();
		Iterator iter = v.getEdges();
		while(iter.hasNext()){
			Edge e = (Edge)iter.next();
			Vertex adj= e.getAdjVertex(v);
			Object label = nodeLabelMap.get(adj);
			double score = (Double)labelScoreMap.get(adj);
			double s = score;
			// Each neighbour votes for its own label, weighted by its score.
			estimator.addValue(label,s );			
		}
		Object label = estimator.getMaxValueObj();
		return label;
	}
	
	public void updateTempLabelAndSocre(){
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			Object label = tempLabelMap.get(v);
			Object score = tempLabelScoreMap.get(v);
			nodeLabelMap.put(v, label);
			labelScoreMap.put(v, score);
		}
	}
	
	/**
	 * Computes the score for the staged label; for example, with delta 0.1 and a best matching
	 * neighbour at 0.5 the result is 0.4, while a best score of 0.05 is floored to 0.001.
	 */
	public void updateTempVertexLabelScore(Vertex v, Object label){
		if(v.getDegree()==0){
			return;
		}
		
		double maxScore = Double.NEGATIVE_INFINITY;
		Iterator iter = v.getEdges();
		while(iter.hasNext()){
			Edge e = (Edge)iter.next();
			Vertex adj = e.getAdjVertex(v);
			Object adjLabel = nodeLabelMap.get(adj);
			// Only neighbours already holding the chosen label pass on their score.
			if(label.equals(adjLabel)){
				double score = (Double)labelScoreMap.get(adj);
				if(score>maxScore)
					maxScore = score;
			}
		}
		tempLabelScoreMap.put(v, Math.max(miniLabelScore, maxScore - delta));
	}
	
	/**
	 * Same rule as the staged version, but the result is written directly, so vertices visited
	 * later in the same turn see it.
	 */
	public void updateVertexLabelScore(Vertex v, Object label){
		if(v.getDegree()==0){
			return;
		}
		
		double maxScore = Double.NEGATIVE_INFINITY;
		Iterator iter = v.getEdges();
		while(iter.hasNext()){
			Edge e = (Edge)iter.next();
			Vertex adj = e.getAdjVertex(v);
			Object adjLabel = nodeLabelMap.get(adj);
			if(label.equals(adjLabel)){
				double score = (Double)labelScoreMap.get(adj);
				if(score>maxScore)
					maxScore = score;
			}
		}
		
		labelScoreMap.put(v, Math.max(miniLabelScore, maxScore - delta));	
	}
	
	public List getCommunityBroadTravel(){
	HashSet visitedSet = new HashSet();
	HashMap nodeComponentMap = new HashMap();
	HashMap componentNodeSetMap = new HashMap();
	
	int componentID = 0;
	 Iterator iter = graph.getVertexSet().iterator();
	while(iter.hasNext()){
		Vertex v = (Vertex)iter.next();
		if(!visitedSet.contains(v)){
			// Each vertex not reached by an earlier search seeds a new component, numbered from 0.
			broadFirstSearch(v,visitedSet,nodeComponentMap,componentID);
			componentID++;
		}
	}
	
	iter = graph.getVertexSet().iterator();		
	while(iter.hasNext()){
		Vertex v = (Vertex)iter.next();		
		// Every vertex has an ID here, because the first pass seeds a search from every unvisited
		// vertex.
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
		
		List list = new ArrayList(componentNodeSetMap.values());
		return list;
  }
  
	public void broadFirstSearch(Vertex root,HashSet visitedSet,HashMap nodeComponentMap,int componentID){
		// Used as a FIFO queue: add appends to the end and remove(0) takes from the front.
		List queue = new LinkedList();
		queue.add(root);		
		// Marking a vertex when it is enqueued, rather than when it is dequeued, stops it from
		// being queued twice.
		visitedSet.add(root);		
		nodeComponentMap.put(root, componentID);		
  
	   while(queue.size()>0){
		Vertex v = (Vertex)queue.remove(0);
		Iterator edgeIter = v.getEdges();
		while(edgeIter.hasNext()){
			Edge edge = (Edge)edgeIter.next();				
			Vertex adjVertex = edge.getAdjVertex(v);
			// Only edges between vertices with equal labels join a component.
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
		Object label1 = nodeLabelMap.get(v1);
		Object label2 = nodeLabelMap.get(v2);
		if(label1.equals(label2)){
			return true;
		}else
			return false;
	}
}
