/*
 * Holds a group of edges from one graph as a community, and derives its vertices from the
 * endpoints of those edges. Edge counts read the edge set directly. The vertex count and the
 * vertex set are rebuilt on every call by walking all edges. The set-based constructor keeps the
 * given set itself, so the caller's set and this community share one set of contents.
 */
package org.garlaren.graph.community.link;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class LinkCommunityImpl implements LinkCommunity {

	private Graph graph ;
	private Set edgeSet;
	
	/**
	 * construct 
	 * @param graph
	 * @param edge
	 */
	public LinkCommunityImpl(Graph graph, Edge edge){
		edgeSet = new HashSet();
		edgeSet.add(edge);
		this.graph = graph;
	}
	
	/**
	 * construct 
	 * @param graph
	 * @param edgeSet
	 */
	public LinkCommunityImpl(Graph graph, Set edgeSet){
		this.edgeSet = edgeSet;
		this.graph = graph;
		Iterator iter = edgeSet.iterator();
		while(iter.hasNext()){
			Edge edge = (Edge)iter.next();
			insertEdge(edge);
		}
	}
	
	@Override
	public Graph getBelongedGraph() {
		return graph;
	}
	
	@Override
	public Iterator getEdgeIterator() {
		return edgeSet.iterator();
	}

	@Override
	public int getIntraLinkNum() {
		return edgeSet.size();
	}

	@Override
	public int getVertexNum() {
		// Endpoints shared by several edges count once: edges (a,b) and (b,c) give the set
		// {a,b,c}, so the result is 3.
		HashSet set = new HashSet();
		Iterator iter = edgeSet.iterator();
		while(iter.hasNext()){
			Edge edge = (Edge)iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			set.add(v1);
			set.add(v2);
		}
		return set.size();
	}

	@Override
	public boolean insertEdge(Edge edge) {
		// A duplicate edge leaves the set unchanged and returns false.
		if(edgeSet.contains(edge))
			return false;
		else
			return edgeSet.add(edge);
	}

	@Override
	public boolean removeEdge(Edge edge) {
		// Returns false for an edge that is not in the community, without changing anything.
		if(edgeSet.contains(edge))
			return edgeSet.remove(edge);
		else
			return false;
	}

	@Override
	public Set getVertexSet() {
		HashSet set = new HashSet();
		Iterator iter = edgeSet.iterator();
		while(iter.hasNext()){
			Edge edge = (Edge)iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			set.add(v1);
			set.add(v2);
		}
		return set;
	}

	@Override
	public Set getIntraLinkSet() {
		// Returns the live edge set, not a copy, so edits by the caller change this community.
		return edgeSet;
	}
	
	@Override
	public String toString(){
		StringBuffer buff = new StringBuffer();
		Iterator iter = edgeSet.iterator();
		while(iter.hasNext()){
			Edge edge = (Edge)iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			// Each edge is written as "id1,id2" followed by a tab, in the set's iteration order,
			// so the text ends with a tab.
			buff.append(v1.getID()+","+v2.getID()+"\t");
		}
		return buff.toString();
	}
}
