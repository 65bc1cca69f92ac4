package org.garlaren.algorithm.community.lpa;

import java.util.ArrayList;
import java.util.Collection;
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

/**
 * Label propagation in which each vertex takes the label most common among its neighbours, for a
 * fixed number of turns with no early stop.
 */
public class NaiveLablePropagation implements CommunityDetection{
	/**
	 * Instance variables
	 */
	private Graph graph;
	private int totalTurn; //totalTurns
	private Map nodeLabelMap; //<Vertex, Label>
	private Map tempLabelMap;
	
	private boolean isSynchronized = false;
	private Collection initCommunities;
	/**
	 * Constructor
	 * @param graph
	 * @param turn: total steps
	 * @param synchronize: whether labels are updated synchronously
	 */
	public NaiveLablePropagation(Graph graph, int turn, boolean synchronize){		
		this.graph = graph;		
		this.totalTurn = turn;				
		this.isSynchronized = synchronize;
		this.initCommunities = null;
	}
	
	
	/**
	 * Constructor with initial communities whose vertices start with a shared label
	 * @param graph
	 * @param turn: total steps
	 * @param synchronize: whether labels are updated synchronously
	 * @param initCommunities
	 */
	public NaiveLablePropagation(Graph graph, int turn, boolean synchronize, Collection initCommunities){		
		this.graph = graph;		
		this.totalTurn = turn;				
		this.isSynchronized = synchronize;
		this.initCommunities = initCommunities;
	}
	
	/**
	 * Looking for Community Node Set List based on Hierachical Infection
	 * @return: List<Set<Vertex>>
	 */
	public List findCommunityNodeSetList(){
		initNodeLabel();		
		// In synchronous mode every new label is computed from the previous turn's labels and
		// written back only after the sweep. Otherwise labels change in place, so vertices later
		// in the shuffled order already see this turn's updates.
		if(isSynchronized){
			tempLabelMap = new HashMap();
		}
		
		List nodeList  = new ArrayList(graph.getVertexSet());
		// With turn zero or less, communities come from the initial labels alone.
		for(int i = 0; i < totalTurn; i++){			
			// The shuffle affects results only in asynchronous mode, because the synchronous sweep
			// reads only nodeLabelMap, which it does not change.
			Collections.shuffle(nodeList);
			
			if(isSynchronized){
				Iterator iter = nodeList.iterator();
				while(iter.hasNext()){
					Vertex v = (Vertex)iter.next();
					Object label = this.getMaxLabel(v);
					this.tempLabelMap.put(v, label);
				}				
				updateTempLabel();
				getCommunitySize();
			}
			else{
				Iterator iter = nodeList.iterator();
				while(iter.hasNext()){
					Vertex v = (Vertex)iter.next();
					Object label = this.getMaxLabel(v);
					this.nodeLabelMap.put(v, label);
				}
				getCommunitySize();
			}
		}
		
		// Communities are connected groups joined by equal-label edges, so one label in two
		// unconnected parts gives two sets.
		return getCommunityBroadTravel();
	}
		
	public void getCommunitySize(){
		HashSet set = new HashSet();
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex) iter.next();
			Object label = nodeLabelMap.get(v);
			set.add(label);
		}
	}
	
	
	
	/**
	 * Requires tempLabelMap to hold an entry for every vertex, which this turn's sweep provides.
	 */
	public void updateTempLabel(){
		Iterator iter = this.graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			Object label = tempLabelMap.get(v);
			this.nodeLabelMap.put(v, label);
		}
	}
	
	/**
	 * Groups vertices by label alone, without checking connectivity. findCommunities uses
	 * getCommunityBroadTravel instead.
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
			}
			else{
				HashSet set = new HashSet();
				set.add(node);
				labelSetMap.put(label, set);
			}			
		}
		
		ArrayList rawNodeList = new ArrayList(labelSetMap.values());
		return rawNodeList;
		
	}
	
	/**
	 * Looking to Vertex Communities after run the Label Propagation Algorithm
	 * @return List<VertexCommunity>
	 */		
	@Override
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
	 * Always accepts the colour of vertex v
	 * @param v
	 */
	public boolean adoptColor(Vertex v){			
		return true;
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
		
		// Initial communities overwrite the ID labels. A vertex in several communities keeps the
		// label of the last one iterated, and if a community's first vertex already carries an
		// earlier community's label, the two share it.
		if(initCommunities != null){
			iter = initCommunities.iterator();
			while(iter.hasNext()){
				VertexCommunity community = (VertexCommunity)iter.next();
				labeInitialCommunityLabel(community);
			}
			return;
		}
		
	}

	/**
	 * Give all vertices of a community the label of its first vertex
	 * @param community
	 */
	public void labeInitialCommunityLabel(VertexCommunity community){
		// Empty communities are skipped because the first vertex is taken without a hasNext check.
		if(community.getVertexNum() <= 0)
			return;
		Iterator comIter = community.getVertexIterator();
		Vertex initV = (Vertex)comIter.next();
		Object label = nodeLabelMap.get(initV);		
		while(comIter.hasNext()){
			Vertex v = (Vertex)comIter.next();
			nodeLabelMap.put(v, label);
		}
		
	}	
	
	
	/**
	 * To look for the most frequently occurring label of all nodes adjacent to v
	 * @param v
	 * @return: the most frequently occurring label 
	 */
	
	public Object getMaxLabel(Vertex v){		
		// An isolated vertex keeps its label. Otherwise v's own label is not counted, so
		// neighbours labelled A, A, B give A even if v holds B.
		if(v.getDegree() == 0)
			return this.nodeLabelMap.get(v);		
		DiscreteObjEstimator estimator = new DiscreteObjEstimator();
		Iterator iter = v.getEdges();
		while(iter.hasNext()){
			Edge edge = (Edge)iter.next();
			Vertex adj = edge.getAdjVertex(v);
			Object label = this.nodeLabelMap.get(adj);
			estimator.addValue(label, 1.0d);
		}
		Object label = estimator.getMaxValueObj();
		return label;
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
			// Every vertex got a component ID above, so this unboxing never meets null.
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
}
