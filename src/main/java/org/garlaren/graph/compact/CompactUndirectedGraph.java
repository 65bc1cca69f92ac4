/*
 * Stores an undirected graph as a list of vertices in which each vertex's position equals its ID.
 * The list is filled up front with IDs 0 to totalNodeNum-1. Each edge is kept as two adjacency
 * entries, one on each endpoint, so the edge count is half the degree sum.
 */
package org.garlaren.graph.compact;

import java.util.ArrayList;
import java.util.Iterator;

public class CompactUndirectedGraph implements CompactGraph 
{

	private ArrayList nodeList;
	
	public CompactUndirectedGraph(int totalNodeNum){
		nodeList = new ArrayList();
		nodeList.ensureCapacity(totalNodeNum);
		for(int i=0; i< totalNodeNum; ++i){
			CompactVertex vertex = new CompactUndirectedVertex(i);
			nodeList.add(vertex);
		}
	}
	
	/**
	 * self loops and duplicate edges are ignored by the vertices.
	 */
	@Override
	public boolean addEdge(int id1, int id2) {
		// IDs outside 0..n-1 make ArrayList.get throw IndexOutOfBoundsException.
		CompactVertex node1 = (CompactVertex)nodeList.get(id1);
		CompactVertex node2 = (CompactVertex)nodeList.get(id2);
		node1.addAdjNode(node2);
		node2.addAdjNode(node1);
		// Returns true even when both vertices ignored the edge as a duplicate or a self loop.
		return true;
	}

	@Override
	public CompactVertex getVertex(int nodeID) {
		CompactVertex node = (CompactVertex)nodeList.get(nodeID);
		return node;
	}

	@Override
	public int getVertexNum() {
		return nodeList.size();
	}

	@Override
	public Iterator getVertices() {
		return nodeList.iterator();
	}

	@Override
	public void trimToSize() {
		// Meant for use after all edges are added, so each adjacency list drops its spare
		// capacity.
		Iterator iter = this.getVertices();
		while(iter.hasNext()){
			CompactVertex vertex = (CompactVertex)iter.next();
			vertex.trimToSize();
		}
	}

	@Override
	public int getEdgeNum() {
		int total = 0;
		Iterator iter = this.getVertices();
		while(iter.hasNext()){
			CompactVertex vertex = (CompactVertex)iter.next();
			int degree = vertex.getDegree();
			total += degree;
		}
		// A single edge 0-1 gives degrees 1+1=2, and 2/2 gives 1 edge.
		return total/2;
	}

}
