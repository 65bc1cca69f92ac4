/*
 * Wraps an undirected graph that forbids self loops and adds two sets that sort vertices into top
 * and bottom sides. Each added edge puts its first endpoint in the top set and its second in the
 * bottom set. All edge and vertex queries go straight to the wrapped graph; only the side sets are
 * kept here. An ID passed first in one call and second in another ends up in both sets.
 */
package org.garlaren.graph.bipartite;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class BipartiteGraphImpl implements BipartiteGraph{
	
	private UndigraphImpl graph = new UndigraphImpl();
	private Set topNodeSet;
	private Set bottomNodeSet;
	
	/*
	 * not allow self loops.
	 */
	public BipartiteGraphImpl(){
		graph.setSelfLoopAllowed(false);
		topNodeSet = new HashSet();
		bottomNodeSet = new HashSet();
	}
	
	@Override
	public boolean addEdge(Object vertexID1, Object vertexID2) {
		// The side sets are updated even when this returns false, so the returned flag reports
		// only what the wrapped graph did with the edge.
		boolean flag = graph.addEdge(vertexID1, vertexID2);
		Vertex topNode = graph.getVertex(vertexID1);
		Vertex bottomNode = graph.getVertex(vertexID2);
		topNodeSet.add(topNode);
		bottomNodeSet.add(bottomNode);
		return flag;
	}

	@Override
	public Set getBottomVertexSet() {
		// Returns the live internal set, so changes made by a caller alter this graph's bottom
		// side.
		return bottomNodeSet;
	}

	@Override
	public Iterator getEdgeIterator() {
		return graph.getEdgeIterator();
	}

	@Override
	public int getEdgeNumber() {
		return graph.getEdgeNumber();
	}

	@Override
	public Set getTopVertexSet() {
		return topNodeSet;
	}

	@Override
	public boolean isEdgeExist(Object vertexID1, Object vertexID2) {
		return graph.isEdgeExist(vertexID1, vertexID2);
	}

	@Override
	public Vertex getVertex(Object vertexID) {
		return graph.getVertex(vertexID);
	}

	@Override
	public Edge getEdge(Object fromVertexID, Object toVertexID) {
		return graph.getEdge(fromVertexID, toVertexID);
	}
}
