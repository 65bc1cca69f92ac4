package org.garlaren.algorithm.converter.filter;

import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class RawSubgraphFilter {

	/**
	 * get the subgraph induced by a vertex set: a new graph of the same kind
	 * with the vertices (isolated ones too) and the edges among them, by id.
	 * @param rawGraph the graph.
	 * @param vertexSet the vertices of rawGraph to keep.
	 * @return the induced subgraph.
	 */
	public static Graph getInducedSubgraph(Graph rawGraph, Set vertexSet) {
		Graph graph = null;
		if(rawGraph.isDirected())
			graph = new DigraphImpl();
		else
			graph = new UndigraphImpl();
		Iterator iter = vertexSet.iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			graph.addVertex(v.getID());
		}
		iter = rawGraph.getEdgeIterator();
		while(iter.hasNext()) {
			Edge e = (Edge) iter.next();
			Vertex v1 = e.getFirstVertex();
			Vertex v2 = e.getSecondVertex();
			if(vertexSet.contains(v1) && vertexSet.contains(v2))
				graph.addEdge(v1.getID(), v2.getID());
		}
		return graph;
	}
}
