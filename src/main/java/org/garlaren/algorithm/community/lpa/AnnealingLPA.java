/*
 * Detects communities on an undirected graph by label propagation, where each label carries a
 * score that is multiplied by propagationDelta as it spreads. findCommunities seeds every vertex
 * with its ID as label and 1.0 as score. It then runs up to totalTurn shuffled rounds, either
 * updating labels in place or buffering them until the round ends. Next it reassigns vertices
 * whose label no neighbor shares, and finally splits the graph into connected groups of
 * equal-labeled vertices. labelMap and labelScoreMap are shared by every step and must be
 * initialised before any method that reads them.
 */
package org.garlaren.algorithm.community.lpa;

import java.util.ArrayList;
import java.util.Collections;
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
import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;

public class AnnealingLPA implements CommunityDetection 
{

	private Graph graph;
	/**
	 * Vertex to current label; labels start as vertex IDs and are always compared with equals.
	 */
	private HashMap labelMap;
	/**
	 * Vertex to Double score, used as the weight of that vertex's label when its neighbors vote.
	 */
	private HashMap labelScoreMap;
	private double propagationDelta;
	private int totalTurn;
	private boolean isSynchronized;
	/**
	 * A round stops the loop when the fraction of vertices that changed label falls below this.
	 */
	private double epsilon = 0.00001;
	
	public AnnealingLPA(Graph graph, double propagationDelta, int turn, boolean isSyn) 
	{
		if (graph.isDirected())
		{
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		}
		this.graph = graph;
		this.propagationDelta = propagationDelta;
		this.totalTurn = turn;
		this.isSynchronized = isSyn;
	}
	
	/**
	 * Defaults: a delta of 1 keeps scores from decaying, 30 turns, asynchronous updates.
	 */
	public AnnealingLPA(Graph graph)
	{
		if (graph.isDirected())
		{
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		}
		this.graph = graph;
		this.propagationDelta = 1;
		this.totalTurn = 30;
		this.isSynchronized = false;
	}
	
	/**
	 * Gives each degree-one vertex its only neighbor's label. When both ends have degree one, v1
	 * first takes v2's label and then v2 takes v1's, which is now the same, so the pair ends with
	 * v2's label. Needs initLabels to have run.
	 */
	public void mergeDegreeOneCommunities() 
	{
		Iterator edgeIter = this.graph.getEdgeIterator();
		while(edgeIter.hasNext()) {
			Edge edge = (Edge)edgeIter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			if(v1.getDegree() == 1) {
				Object label2 = this.labelMap.get(v2);
				this.labelMap.put(v1, label2);
			}
			if(v2.getDegree() == 1) {
				Object label1 = this.labelMap.get(v1);
				this.labelMap.put(v2, label1);
			}
		}
	}
	
	public void initLabelScores() 
	{
		labelScoreMap = new HashMap();
		Iterator iter = this.graph.getVertexIterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			labelScoreMap.put(v, 1.0);
		}
	}
	
	public void initLabels() 
	{
		labelMap = new HashMap();
		Iterator iter = this.graph.getVertexIterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			labelMap.put(v, v.getID());
		}
	}
	
	public Set<VertexCommunity> findCommunities() 
	{
		//Init the label for each node.
		initLabels();
		//Init the score of each label.
		initLabelScores();
		//Spread labels on each node.
		if(this.isSynchronized) {
			
			synchronize(this.totalTurn);
		}else {
			
			asynchronize(this.totalTurn);
		}
		//Remove the single node communities.
		removeSingleNodeCommunity();
		
		// Labels alone do not form the result: communities are connected runs of equal labels, so
		// two separate regions sharing a label become two communities.
		Set communitySet = getCommunityBroadTravel();
		
		return communitySet;
	}
	
	/**
	 * A vertex whose label no neighbor shares takes its neighbors' winning label; a degree-zero
	 * vertex keeps its own, since getMaxLabel returns it unchanged.
	 */
	public void removeSingleNodeCommunity() 
	{
		Iterator iter = this.graph.getVertexSet().iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			if(isNoSameLabelInAjds(v)) {
				Object label = getMaxLabel(v);
				labelMap.put(v, label);
			}
		}
	}
	
	public boolean isNoSameLabelInAjds(Vertex v) 
	{
		Object labelV = labelMap.get(v);
		Iterator edgeIter = v.getEdges();
		while(edgeIter.hasNext()) {
			Edge adjEdge = (Edge)edgeIter.next();
			Vertex adjVertex = adjEdge.getAdjVertex(v);
			Object adjLabel = labelMap.get(adjVertex);
			if(adjLabel.equals(labelV)) {
				return false;
			}
		}
		return true;
	}
	
	public boolean isAdjLabel(Vertex v, Object label) 
	{
		Iterator edgeIter = v.getEdges();
		while(edgeIter.hasNext()) {
			Edge edge = (Edge) edgeIter.next();
			Vertex adj = edge.getAdjVertex(v);
			Object adjLabel = labelMap.get(adj);
			if(adjLabel.equals(label)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Within a turn, all votes and score checks read labelMap and labelScoreMap as the previous
	 * turn left them; accepted changes go into temporary maps that are applied after the whole
	 * turn.
	 */
	public void synchronize(int totalTurn) 
	{
		//Extract all the nodes for random pool.
		List nodeList = new ArrayList(this.graph.getVertexSet());
		for(int i = 0; i < totalTurn; i++) {
			System.out.println("Turn = " + i);
			double changed = 0;
			//Randomly sort the nodes.
			Collections.shuffle(nodeList);
			//Store the temp label and label scores.
			HashMap tempLabelMap = new HashMap();
			HashMap tempLabelScoreMap = new HashMap();
			Iterator iter = nodeList.iterator();
			while(iter.hasNext())	{
				Vertex v = (Vertex) iter.next();
				Object label = getMaxLabel(v);
				Object oldLabel = labelMap.get(v);
				if(!label.equals(oldLabel)) {
					double adjLabelScore = getMaxLabelScore(v, label);
					double vLabelScore = (Double)this.labelScoreMap.get(v);
					// The vertex switches only if its own score does not exceed the total score of
					// neighbors carrying the winning label. For example, own score 1.0 against two
					// such neighbors at 0.6 each (sum 1.2) switches, but against one at 0.6 it
					// does not.
					if(vLabelScore <= adjLabelScore) {
						updateLabel(v, label, tempLabelMap, tempLabelScoreMap);
						changed ++;
					}
				}
			}
			// With 1000 vertices a single change gives 0.001, which is above epsilon, so the loop
			// ends early only on a turn with no changes, unless the graph has more than 100000
			// vertices.
			double rate = changed/this.graph.getVertexNumber();
			if(rate < epsilon) {
				break;
			}
			// Reached only when the turn did not break out, so a turn that ends the loop leaves
			// its buffered labels unapplied.
			synchronizeUpdateLabelAndScore(tempLabelMap, tempLabelScoreMap);
		}
	}
	
	/**
	 * Same round structure as synchronize, but each accepted label and score is written at once,
	 * so vertices later in the shuffled order vote with labels already changed in this turn.
	 */
	public void asynchronize(int totalTurn)
	{
		//Extract all the nodes for random pool.
				List nodeList = new ArrayList(this.graph.getVertexSet());
				for(int i = 0; i < totalTurn; i++) {
					System.out.println("Turn = " + i);
					double changed = 0;
					//Randomly sort the nodes.
					Collections.shuffle(nodeList);
					Iterator iter = nodeList.iterator();
					while(iter.hasNext())	{
						Vertex v = (Vertex) iter.next();
						Object label = getMaxLabel(v);
						Object oldLabel = labelMap.get(v);
						if(!label.equals(oldLabel)) {
							double adjLabelScore = getMaxLabelScore(v, label);
							double vLabelScore = (Double)this.labelScoreMap.get(v);
							if(vLabelScore <= adjLabelScore) {
								updateLabel(v, label);
								changed ++;
							}
						}
					}
					double rate = changed/this.graph.getVertexNumber();
					if(rate < epsilon) {
						break;
					}
				}
	}
	
	/**
	 * Each vertex, in shuffled order, overwrites every differing neighbor label with its own. A
	 * vertex visited later can overwrite labels set earlier, and it spreads whatever label it
	 * received earlier in the same pass.
	 */
	public void broadCastLabel(List nodeList) 
	{
		Collections.shuffle(nodeList);
		Iterator iter = nodeList.iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex)iter.next();
			Object label = labelMap.get(v);
			Iterator edgeIter = v.getEdges();
			while(edgeIter.hasNext()) {
				Edge edge = (Edge) edgeIter.next();
				Vertex adj = edge.getAdjVertex(v);
				Object adjLabel = labelMap.get(adj);
				if(!adjLabel.equals(label)) {
					labelMap.put(adj, label);
				}
			}
		}
	}
	
	/**
	 * A buffered label is applied only if some neighbor still carries it. Because labelMap is
	 * overwritten during this same loop in vertex-iterator order, a neighbor updated earlier in
	 * the loop is checked with its new label.
	 */
	public void synchronizeUpdateLabelAndScore(HashMap tempLabelMap, HashMap tempLabelScoreMap)
	{
		Iterator iter = this.graph.getVertexIterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex)iter.next();
			if(tempLabelMap.containsKey(v)) {
				Object label = tempLabelMap.get(v);
				double score = (Double)tempLabelScoreMap.get(v);
				boolean flag = isAdjLabel(v, label);
				if(flag) {
					this.labelMap.put(v, label);
					this.labelScoreMap.put(v, score);
				}
			}
		}
	}
	
	/**
	 * The new score is the highest score among neighbors holding the label, times
	 * propagationDelta. For example, neighbors at 1.0 and 0.8 with a delta of 0.9 give 0.9. If no
	 * neighbor holds the label, the score stays negative infinity.
	 */
	public void updateLabel(Vertex v, Object label, HashMap tempLabelMap, HashMap tempLabelScoreMap) 
	{
		/*Put the label into temp pool.*/
		tempLabelMap.put(v, label);
		/* Update score of v. */
		double maxScore = Double.NEGATIVE_INFINITY;
		Iterator iter = v.getEdges();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(v);
			Object adjLabel = labelMap.get(adj);
			if(label.equals(adjLabel)) {
				double score = (Double)this.labelScoreMap.get(adj);
				if(score >= maxScore) {
					maxScore = score;
				}
			}
		}
		
		double score = maxScore*this.propagationDelta;
		/*Put the label score into the temp pool.*/
		tempLabelScoreMap.put(v, score);
	}
	
	/**
	 * Same score rule as the buffered variant, but the label and score go straight into the shared
	 * maps, where later vertices of the same turn see them.
	 */
	public void updateLabel(Vertex v, Object label) 
	{
		/*Put the label into the label pool.*/
		labelMap.put(v, label);
		/* Update score of v. */
		double maxScore = Double.NEGATIVE_INFINITY;
		Iterator iter = v.getEdges();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(v);
			Object adjLabel = labelMap.get(adj);
			if(label.equals(adjLabel)) {
				double score = (Double)this.labelScoreMap.get(adj);
				if(score >= maxScore) {
					maxScore = score;
				}
			}
		}
		
		double score = maxScore*this.propagationDelta;
		/*Put the label score into the score pool.*/
		labelScoreMap.put(v, score);
	}
	
	/**
	 * A degree-zero vertex keeps its own label. Otherwise each neighbor's label is added to the
	 * estimator with that neighbor's score as weight, and the label the estimator reports as
	 * maximal is returned.
	 */
	public Object getMaxLabel(Vertex v) 
	{
		if(v.getDegree() == 0) {
			return labelMap.get(v);
		}
		DiscreteObjEstimator estimator = new DiscreteObjEstimator();
		Iterator iter = v.getEdges();
		while(iter.hasNext()) {
			Edge edge = (Edge)iter.next();
			Vertex adj = edge.getAdjVertex(v);
			Object label = labelMap.get(adj);
			double score = (Double)this.labelScoreMap.get(adj);
			estimator.addValue(label, score*1.0);
		}
		Object label = estimator.getMaxValueObj();
		return label;
	}
	
	/**
	 * Sums the scores of the neighbors whose label equals maxLabel; this total is what the
	 * vertex's own score is compared against before it switches.
	 */
	public double getMaxLabelScore(Vertex v, Object maxLabel) 
	{
		if(v.getDegree() == 0) {
			return (Double)labelScoreMap.get(v);
		}
		
		double sum = 0;
		
		Iterator iter = v.getEdges();
		while(iter.hasNext()) {
			Edge edge = (Edge)iter.next();
			Vertex adj = edge.getAdjVertex(v);
			Object label = labelMap.get(adj);
			if(label.equals(maxLabel)) {
				double score = (Double)this.labelScoreMap.get(adj);
				sum += score;
			}
		}

		return sum;
	}
	
	/**
	 * The first pass numbers components from 0 upward by breadth-first search that crosses only
	 * same-label edges. The second pass groups vertices by that number, and each group becomes one
	 * VertexCommunity. Isolated vertices form single-vertex communities.
	 */
	public Set getCommunityBroadTravel() 
	{
		HashSet visitedSet = new HashSet();
		HashMap nodeComponentMap = new HashMap();
		HashMap componentNodeSetMap = new HashMap();
		int componentID = 0;
		Iterator iter = this.graph.getVertexSet().iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			if(!visitedSet.contains(v)) {
				broadFirstSearch(v, visitedSet, nodeComponentMap, componentID);
				componentID ++;
			}
		}
		iter = this.graph.getVertexSet().iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			int nid = (Integer)nodeComponentMap.get(v);
			if(componentNodeSetMap.containsKey(nid)) {
				Set set = (Set)componentNodeSetMap.get(nid);
				set.add(v);
			}
			else {
				Set set = new HashSet();
				set.add(v);
				componentNodeSetMap.put(nid, set);
			}
		}
		
		Set communitySet = new HashSet();
		Iterator setIter = componentNodeSetMap.values().iterator();
		while(setIter.hasNext()) {
			Set set = (Set)setIter.next();
			VertexCommunity community = new VertexCommunityImpl(this.graph, set);
			communitySet.add(community);
		}
		
		return communitySet;
	}
	
	/**
	 * Vertices are marked visited when queued rather than when dequeued, so none enters the queue
	 * twice.
	 */
	public void broadFirstSearch(Vertex root, HashSet visitedSet, HashMap nodeComponentMap, int componentID) 
	{
		List queue = new LinkedList();
		queue.add(root);
		visitedSet.add(root);
		nodeComponentMap.put(root, componentID);
		
		while(queue.size() > 0) {
			Vertex v = (Vertex) queue.remove(0);
			Iterator edgeIter = v.getEdges();
			while(edgeIter.hasNext()) {
				Edge edge = (Edge) edgeIter.next();
				Vertex adjVertex = edge.getAdjVertex(v);
				if(isConnected(edge)) {
					if(!visitedSet.contains(adjVertex)) {
						queue.add(adjVertex);
						visitedSet.add(adjVertex);
						nodeComponentMap.put(adjVertex, componentID);
					}
				}
			}
		}
	}
	
	/**
	 * An edge joins two vertices into one community only when both endpoints hold equal labels.
	 */
	public boolean isConnected(Edge edge) 
	{
		Vertex v1 = edge.getFirstVertex();
		Vertex v2 = edge.getSecondVertex();
		Object label1 = this.labelMap.get(v1);
		Object label2 = this.labelMap.get(v2);
		if(label1.equals(label2)) {
			return true;
		}
		return false;
	}
	
}
