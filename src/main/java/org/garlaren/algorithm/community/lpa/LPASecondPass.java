/*
 * Merges an existing set of communities by label propagation on a graph of communities obtained
 * from SeperateCommunityGraph. Each vertex of that graph starts with its own ID as label. Passes
 * in the graph's iteration order (no shuffling) move each vertex to the neighbour label with the
 * largest summed weight from getCommunityLinkNumber. This stops once a full pass changes nothing
 * or totalTurn passes are done. Connected groups of equally labelled community vertices are then
 * found by breadth-first search and expanded back into the original vertices that vcg.getCommunity
 * returns for each member's ID.
 */
package org.garlaren.algorithm.community.lpa;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.algorithm.community.SeperateCommunityGraph;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;

public class LPASecondPass implements CommunityDetection {
	private Graph graph;
	
	/**
	 * Input communities. They only take effect through the graph built in initCommmunityNodeLabel.
	 */
	private Collection<VertexCommunity> communities;

	private int totalTurn;

	// community and label
	private HashMap virtualGraphLabelMap;
	
	// seperate community graph;
	private SeperateCommunityGraph vcg;
	
	// virtual community graph;
	private Graph virtualGraph;
	
	public LPASecondPass(Graph graph, Collection<VertexCommunity> communities, int totalTurn) 
	{
		this.graph = graph;
		// vcg is used after the graph is built, both for edge weights and for mapping community
		// vertices back to original vertices, so one instance serves the whole run.
		this.vcg = new SeperateCommunityGraph(this.graph);
		this.communities = communities;
		this.totalTurn = totalTurn;
	}

	/**
	 * Must run before aschronized or getCommunityBroadTravel, which read virtualGraph and
	 * virtualGraphLabelMap.
	 */
	public void initCommmunityNodeLabel() 
	{
		virtualGraphLabelMap = new HashMap();
		virtualGraph = vcg.getVirtualCommunityGraph(communities);
		for (Iterator iter = virtualGraph.getVertexIterator(); iter.hasNext();) {
			Vertex comNode = (Vertex) iter.next();
			virtualGraphLabelMap.put(comNode, comNode.getID());
		}
	}
	
	@Override
	public Collection<VertexCommunity> findCommunities() {
		this.initCommmunityNodeLabel();
		this.aschronized();
		// virtual graph new community
		Set comComSet = getCommunityBroadTravel();
		// raw graph new community. 
		Set newComSet = this.findRawNodeSet(comComSet);
		return newComSet;
	}
	
	/**
	 * Each community vertex in a merged group is looked up by ID in vcg, and all of its original
	 * vertices are pooled. For example, a group of two community vertices with 3 and 4 original
	 * vertices becomes one community over the original graph with those 7 vertices.
	 */
	public Set findRawNodeSet(Set comComSet) {
		HashSet rawNodeComSet = new HashSet();
		for (Iterator iter = comComSet.iterator(); iter.hasNext();) {
			VertexCommunity comCom = (VertexCommunity) iter.next();
			Set rawNodeSet = new HashSet();
			for (Iterator comIter = comCom.getVertexIterator(); comIter.hasNext();) {
				Vertex comNode = (Vertex) comIter.next();
				// find raw community
				VertexCommunity community = vcg.getCommunity(comNode.getID());
				for (Iterator rawComIter = community.getVertexIterator(); rawComIter.hasNext();) {
					Vertex v = (Vertex) rawComIter.next();
					rawNodeSet.add(v);
				}
			}
			VertexCommunity community = new VertexCommunityImpl(this.graph, rawNodeSet);
			rawNodeComSet.add(community);
		}
		return rawNodeComSet;
	}

	/**
	 * Updates labels in place during a pass, so later vertices in the same pass see earlier
	 * changes. It returns after the first pass in which no label differs from before.
	 */
	public void aschronized() {
		for (int i = 0; i < this.totalTurn; i++) {
			System.out.println("Turn = " + i);
			// 各节点顺序遍历一遍
			boolean improvement = false;
			for (Iterator iter = virtualGraph.getVertexIterator(); iter.hasNext();) {
				Vertex v = (Vertex) iter.next();
				Object label = this.getMaxCommunityLabel(v);
				Object oldLabel = this.getCommunityLabel(v);
				if (!label.equals(oldLabel)) {
					this.setCommunityLabel(v, label);
					improvement = true;
				}
			}
			// whether the label changes
			if (improvement) {
				continue;
			}
			else 
				return;
		}
	}
	
	// get the max frequency label.
	public Object getMaxCommunityLabel(Vertex v) {
		// isolated node, return itself label; only one label
		if (v.getDegree() == 0) {
			return this.getCommunityLabel(v);
		}
		// Each neighbour adds its label with the edge's link-count weight. A label carried by
		// several neighbours therefore collects the sum of their weights.
		DiscreteObjEstimator estimator = new DiscreteObjEstimator();
		for (Iterator iter = v.getEdges(); iter.hasNext();) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(v);
			double weight = vcg.getCommunityLinkNumber(edge);
			Object label = this.getCommunityLabel(adj);
			estimator.addValue(label, weight);
		}
		Object label = estimator.getMaxValueObj();
		return label;
	}
	
	public Object getCommunityLabel(Vertex v) {
		return virtualGraphLabelMap.get(v);
	}
	
	public void setCommunityLabel(Vertex v, Object label) {
		virtualGraphLabelMap.put(v, label);
	}
	
	/**
	 * Same component search as the first-pass class, but run on the community graph. Each
	 * component is wrapped as a VertexCommunity of that graph, so findRawNodeSet can iterate its
	 * community vertices.
	 */
	public Set getCommunityBroadTravel() {
    	// 访问过的节点
    	HashSet visitedSet = new HashSet();
    	// 节点与部件关系
    	HashMap nodeComponentMap = new HashMap();
    	// 部件与节点集关系
    	HashMap componentNodeSetMap = new HashMap();
    	// 部件编号
    	int componentID = 0;
    	for (Iterator iter = virtualGraph.getVertexSet().iterator(); iter.hasNext();) {
    		Vertex v = (Vertex) iter.next();
    		// 尚未访问到的节点集
    		if (!visitedSet.contains(v)) {
    			// 宽度优先搜索
    			this.broadFirstSearch(v, visitedSet, nodeComponentMap, componentID);
    			componentID++;
    		}
    	}
    	// 确定每个部件的节点集  	
    	for (Iterator iter = this.virtualGraph.getVertexSet().iterator(); iter.hasNext();) {
    		Vertex v = (Vertex) iter.next();
    		int nid = ((Integer) nodeComponentMap.get(v)).intValue();
    		if (componentNodeSetMap.containsKey(nid)) {
    			Set set = (Set) componentNodeSetMap.get(nid);
    			set.add(v);
    		}
    		else {
    			Set set = new HashSet();
    			set.add(v);
    			componentNodeSetMap.put(nid, set);
    		}
    	}
    	
    	Set communitySet = new HashSet();
    	for (Iterator setIter = componentNodeSetMap.values().iterator(); setIter.hasNext();) {
    		Set set = (Set) setIter.next();
    		VertexCommunity community = new VertexCommunityImpl(this.virtualGraph, set);
    		communitySet.add(community);
    	}
    	return communitySet;
    }
    
    // 宽度优先：visitedSet：访问过的节点（不论部件是否相同）, nodeComponentMap记录了各个节点所在的部件
	public void broadFirstSearch(Vertex root, HashSet visitedSet, HashMap nodeComponentMap, int componentID) {
		List queue = new LinkedList();
	    
	    //初始化
	    queue.add(root);
	    visitedSet.add(root);
	    nodeComponentMap.put(root, componentID);
	   
	    //队列不空
	    while (queue.size() > 0) {
	      Vertex v = (Vertex) queue.remove(0);
	      // 相邻节点
	      for (Iterator edgeIter = v.getEdges(); edgeIter.hasNext();) {
	    	Edge edge = (Edge) edgeIter.next();
	    	Vertex adjVertex = edge.getAdjVertex(v);
	        // 在部件中且没有访问过
	        if (this.isConnected(edge) && !visitedSet.contains(adjVertex)) {
	          queue.add(adjVertex);
	          visitedSet.add(adjVertex);
	          nodeComponentMap.put(adjVertex, componentID);
	        }
	      }
	    }
	    //结束循环,队列中已没有元素,搜索完毕
	  }
    
    /**
     * Returns true when both endpoints carry equal labels in virtualGraphLabelMap.
     * broadFirstSearch follows only such edges.
     */
    public boolean isConnected(Edge edge) {
		Vertex v1 = edge.getFirstVertex();
		Vertex v2 = edge.getSecondVertex();
		Object label1 = this.getCommunityLabel(v1);
		Object label2 = this.getCommunityLabel(v2);
		if (label1.equals(label2)) {
			return true;
		}
		else return false;
	}
}
