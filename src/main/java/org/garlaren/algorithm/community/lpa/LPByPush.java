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

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;

/**
 * Label propagation in which every vertex pushes its label to its neighbours.
 * After each turn a vertex takes the label it has received most often.
 */

public class LPByPush {
	
	/**
	 * Instance variables
	 */
	private Graph graph;
	private int totalTurn; //totalTurns
	private Map nodeLabelMap; //<Vertex, Label>
	private double delta;
	private double initProb;
	/**
	 * Every turn appends to these lists and nothing clears them, so a vertex's majority is taken
	 * over all turns so far, with its own starting label counted once.
	 */
	private Map nodeLabelHistoryMap; //<Vertex, List of History of label>
	


		
	/**
	 * Constructor
	 * @param graph
	 * @param delta
	 * @param turn: total steps
	 */
	public LPByPush(Graph graph, double delta, int turn){
		this.graph = graph;		
		this.delta = delta;
		this.totalTurn = turn;
	}
	
	/**
	 * Looking for Community Node Set List based on Hierachical Infection
	 * @return: List<Set<Vertex>>
	 */
	public List findCommunityNodeSetList(){
		// Starts at the vertex count, which equals the initial number of distinct labels only when
		// vertex IDs are distinct. The loop stops when a turn leaves the count unchanged, or after
		// totalTurn turns.
		int oldColorNum = graph.getVertexNumber();
		initNodeLabel();	
		initNodeLabelHistory();
		List nodeList  = new ArrayList(graph.getVertexSet());
		//initial all node's history infection
		for(int i = 0; i < nodeList.size(); i++){
			Vertex v = (Vertex)nodeList.get(i);
			Object label = nodeLabelMap.get(v);			
			// Seeds each history with the vertex's own ID label, so no history is empty when the
			// first majority is taken.
			sotreHistoryLabel(v, label);	//initial node label
		}		
		for(int i = 0; i < totalTurn; i++){
			// The random order matters only through degree-one vertices, whose label changes
			// mid-sweep. Every other vertex pushes the label it held at the start of the turn.
			Collections.shuffle(nodeList);
			Iterator iter = nodeList.iterator();
			while(iter.hasNext()){
				Vertex v = (Vertex)iter.next();
				propagationNeighbors(v);				
			}
			// All labels are replaced together after the sweep, from the accumulated histories.
			findLabelThroughHistoryList();
			int newColors = getCommunitySize();
			if(oldColorNum == newColors)	//no diff
				break;
			else
				oldColorNum = newColors;
		}
		// Communities are connected groups joined by equal-label edges, so one label spread over
		// unconnected parts gives several sets, and an isolated vertex gives a set of its own.
		return getCommunityBroadTravel();			
	}
		
	/** 
	 * Let infecting its neighboring nodes one-by-one
	 * @param v
	 */
	public void propagationNeighbors(Vertex v){
		Iterator edgeIter = v.getEdges();
		while(edgeIter.hasNext()){
			Edge edge = (Edge)edgeIter.next();
			Vertex adj = edge.getAdjVertex(v);
			infectNode(v, adj);
		}
	}
	
	/**
	 * Propagate the label of the source node to the adjacent node;
	 * a destination of degree one takes the label immediately
	 * @param src    propagation source node
	 * @param dst	 propagation destination node
	 */
	public void infectNode(Vertex src, Vertex dst){
		Object srcLabel = getLabel(src);
		// A leaf has one neighbour and so gets one push per sweep. It takes that label at once, so
		// if it is visited later in the same sweep it pushes the neighbour's label back.
		if(dst.getDegree() == 1){  	  //Immediately infects this vertex 
			this.setLabel(dst, srcLabel);	
			sotreHistoryLabel(dst, srcLabel);
			return;
		}
		sotreHistoryLabel(dst, srcLabel);		
	}
	
	/**
	 * Store the node labeling information on the current iteration
	 * @param v
	 * @param label
	 */
	public void sotreHistoryLabel(Vertex v, Object label){
		// Requires initNodeLabelHistory to have created the list for v, or this fails on a null
		// list.
		ArrayList history = (ArrayList)this.nodeLabelHistoryMap.get(v);
		history.add(label);
	}
	
	/**
	 * Get the label of a vertex
	 * @param v  
	 * @return
	 */
	public Object getLabel(Vertex v){
		return nodeLabelMap.get(v);		
	}
	
	/**
	 * Set the label of vertex
	 * @param v
	 * @param label
	 */
	public void setLabel(Vertex v, Object label){
		nodeLabelMap.put(v, label);
	}
		
	/**
	 * Looking to Vertex Communities after run the Label Propagation Algorithm
	 * @return List<VertexCommunity>
	 */		
	public List<VertexCommunity> findCommunities(){
		List nodeSetList = findCommunityNodeSetList();
		List communityList = new ArrayList();
		for(int i = 0; i < nodeSetList.size(); i++){
			Set set = (Set)nodeSetList.get(i);
			VertexCommunity community = new VertexCommunityImpl(graph, set);
			communityList.add(community);
		}
		return communityList;
	}
	
	/**
	 * Looking for number of classifications in all node weights
	 * @return: community size
	 */
	public int getCommunitySize(){
		HashSet set = new HashSet();
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex) iter.next();
			Object label = nodeLabelMap.get(v);
			set.add(label);
		}
		System.out.println("Community NO. = "+ set.size());
		return set.size();
	}
	
	/**
	 * Assigned initial label value to all nodes
	 */
	public void initNodeLabel(){
		nodeLabelMap = new HashMap();
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			nodeLabelMap.put(v, v.getID());
		}
	}
	
	/**
	 * Create node label infection history list map
	 */
	public void initNodeLabelHistory(){
		nodeLabelHistoryMap = new HashMap();
		Iterator iter = graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			ArrayList history = new ArrayList();
			nodeLabelHistoryMap.put(v, history);
		}	
	}
	
	/**
	 * Find the most frequently occurring label of a given node 
	 * based on the labeling history records
	 * @param v : Given Node
	 * @return: the most frequent label
	 */
	public Object findMostHistoryTimesLabel(Vertex v){
		// Example: a history of 5, 9, 9, 5, 9 gives 9. How ties are broken is left to the
		// estimator.
		ArrayList history = (ArrayList)nodeLabelHistoryMap.get(v);
		DiscreteObjEstimator estimator = new DiscreteObjEstimator();
		for(int i = 0; i < history.size(); i++){
			Object label = history.get(i);
			estimator.addValue(label, 1.0d);
		}
		Object label = estimator.getMaxValueObj();
		return label;	
	}
	
	/**
	 * Updating the node label for all nodes
	 */
	public void findLabelThroughHistoryList(){
		Iterator iter = graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			Object label = findMostHistoryTimesLabel(v);
			nodeLabelMap.put(v, label);
		}
	}
	
	/**
	 * Using Broad First Travel to find label classerized community nodes set 
	 * @return List<Set<Vertex>> Community Node List
	 */
	public List getCommunityBroadTravel(){
		HashSet visitedSet = new HashSet();
		HashMap nodeComponentMap = new HashMap();
		HashMap componentNodeSetMap = new HashMap();
		//BroadFirst Travel
		int componentID = 0;
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			if(!visitedSet.contains(v)){
				broadFirstSearch(v, visitedSet, nodeComponentMap, componentID);
				componentID ++;
			}
		}
		//Obtain community node set for every component
		iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			// Every vertex got a component ID in the loop above, so this unboxing never meets
			// null.
			int nid = (Integer)nodeComponentMap.get(v);
			if(componentNodeSetMap.containsKey(nid)){
				Set set = (Set)componentNodeSetMap.get(nid);
				set.add(v);			
			}
			else{
				Set set = new HashSet();
				set.add(v);
				componentNodeSetMap.put(nid, set);
			}
		}
		List list = new ArrayList(componentNodeSetMap.values());
		return list;
	}
	
	/**
	 * Broad First Traverse of the vertex from the root
	 * @param root
	 */
	public void broadFirstSearch(Vertex root, HashSet visitedSet, HashMap nodeComponentMap, int componentID){		
		List queue = new LinkedList();
		queue.add(root);
		// Vertices are marked visited when queued, not when taken, so each is queued at most once.
		visitedSet.add(root);
		nodeComponentMap.put(root, componentID);
		while(queue.size() > 0){
			Vertex v = (Vertex)queue.remove(0);
			//Find all its adjacent edges
			Iterator edgeIter = v.getEdges();
			while(edgeIter.hasNext()){
				Edge edge = (Edge)edgeIter.next();
				Vertex adjVertex = edge.getAdjVertex(v);
				if(isConnected(edge) && !visitedSet.contains(adjVertex)){
					queue.add(adjVertex);
					visitedSet.add(adjVertex);
					nodeComponentMap.put(adjVertex, componentID);
				}
			}	
		}	
	}

	/**
	 * Whether the two end nodes of an edge share the same label
	 * @param edge
	 * @return: true--> if the two nodes have the same label
	 */
	public boolean isConnected(Edge edge){
		Vertex v1 = edge.getFirstVertex();
		Vertex v2 = edge.getSecondVertex();
		Object label1 = this.nodeLabelMap.get(v1);
		Object label2 = this.nodeLabelMap.get(v2);
		// Both end labels must be non-null, since equals is called on the first.
		if(label1.equals(label2))
			return true;
		else
			return false;
	}
	
	/**
	 * To judge whether none of the neighbours of a node carries its label
	 * @param v:
	 * @return true if no adjacent node has the label of v
	 */
	public boolean isNoSameLabelInAjds(Vertex v){
		Object labelV = nodeLabelMap.get(v);
		HashSet labelSet = new HashSet();
		Iterator edgeIter = v.getEdges();
		while(edgeIter.hasNext()){
			Edge adjEdge = (Edge)edgeIter.next();
			Vertex adjVertex = adjEdge.getAdjVertex(v);
			Object adjLabel = nodeLabelMap.get(adjVertex);
			labelSet.add(adjLabel);
		}
		// A vertex with no edges has an empty neighbour label set and so yields true.
		if(labelSet.contains(labelV))
			return false;
		else
			return true;
		
	}
}
