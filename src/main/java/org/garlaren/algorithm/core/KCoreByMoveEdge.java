/*
 * Computes a k-core in place through one static method; the caller's graph is mutated, and it ends
 * up empty when no k-core exists.
 */
package org.garlaren.algorithm.core;

import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class KCoreByMoveEdge {

	public KCoreByMoveEdge() {
		
	}

	// Repeatedly strips vertices of degree below k, in place, until a pass removes nothing.
	public static void getKCore(Graph graph, int k) {
		while(graph.getVertexSet().size() > 0) {
			boolean isChanged = false;
			Iterator iter = graph.getVertexSet().iterator();
			while(iter.hasNext()) {
				Vertex vertex = (Vertex)iter.next();
				// Degrees are read live, so a vertex weakened earlier in the same pass can be
				// removed in that pass too.
				if(vertex.getDegree() < k && vertex != null) {
					Iterator edgeIter = vertex.getEdges();
					while(edgeIter.hasNext()) {
						Edge edge = (Edge) edgeIter.next();
						Vertex adj = edge.getAdjVertex(vertex);
						adj.removeEdge(edge);
						// Each edge is dropped from the neighbour, from this vertex through its
						// iterator and from the graph, so both ends' degrees stay current.
						edgeIter.remove();
						graph.removeEdge(edge);
					}
					iter.remove();
					graph.removeVertex(vertex.getID());
					isChanged = true;
				}
			}
			if(isChanged == false && graph.getVertexSet().size() > 0)
				break;
		}
	}

}
