/*
 * Builds a new graph, directed or undirected to match the input, holding only the edges whose two
 * endpoints both pass a degree threshold, at least the value in one method and at most it in the
 * other. Degrees come from the raw graph and are not recomputed as edges are dropped, and vertices
 * enter the result only through a kept edge.
 */
package org.garlaren.algorithm.converter.filter;

import java.util.Iterator;

import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class TrimByDegrees {                                                    
	
	public static Graph getInducedSubgraphByGeq(Graph rawGraph, int degree) {
		Graph graph = null;
		if(rawGraph.isDirected())
			graph = new DigraphImpl();
		else
			graph = new UndigraphImpl();
		Iterator iter = rawGraph.getEdgeIterator();
		while(iter.hasNext()) {
			Edge e = (Edge) iter.next();
			Vertex v1 = e.getFirstVertex();
			Vertex v2 = e.getSecondVertex();
			// Example: with degree 3, an edge joining vertices of degrees 4 and 2 is dropped
			// because its second end fails.
			if(v1.getDegree() >= degree && v2.getDegree() >= degree)
				graph.addEdge(v1.getID(), v2.getID());
		}
		return graph;
	}
	
	public static Graph getInducedSubgraphByLeq(Graph rawGraph, int degree) {
		Graph graph = null;
		if(rawGraph.isDirected())
			graph = new DigraphImpl();
		else
			graph = new UndigraphImpl();
		Iterator iter = rawGraph.getEdgeIterator();
		while(iter.hasNext()) {
			Edge e = (Edge) iter.next();
			Vertex v1 = e.getFirstVertex();
			Vertex v2 = e.getSecondVertex();
			if(v1.getDegree() <= degree && v2.getDegree() <= degree)
				graph.addEdge(v1.getID(), v2.getID());
		}
		return graph;
	}
}
