/*
 * Builds a new graph from an existing one using only vertex IDs and the IDs of each edge's
 * endpoints, so the copy holds new vertex and edge objects under the same IDs and no other edge or
 * vertex data is passed on. Vertices are added first, then every edge is replayed by
 * addEdge(firstID, secondID).
 */
package org.garlaren.algorithm.converter;

import java.util.Iterator;

import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class GraphCopyer {

	/**
	 * Always produces an undirected copy, whether rawGraph is directed or not.
	 */
	public static Graph NavieUndirectedGraphCopy(Graph rawGraph) {
		Graph graph = new UndigraphImpl();

		// vertex
		Iterator iter = rawGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			Object id = v.getID();
			graph.addVertex(id);
		}

		// edge
		iter = rawGraph.getEdgeIterator();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();

			Object id1 = v1.getID();
			Object id2 = v2.getID();

			graph.addEdge(id1, id2);
		}

		return graph;
	}
	
	/**
	 * Chooses DigraphImpl or UndigraphImpl from rawGraph.isDirected(), then copies the same way in
	 * both branches. Each edge keeps the source's first-then-second endpoint order.
	 */
	public static Graph NaiveGraphCopyer( Graph rawGraph ){
		Graph graph;
		
		Iterator iter;
		
		if( rawGraph.isDirected() ){
			graph = new DigraphImpl();
			
			// vertex
			iter= rawGraph.getVertexSet().iterator();
			while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
				Object id = v.getID();
				graph.addVertex(id);
			}

			// edge
			iter= rawGraph.getEdgeIterator();
			while (iter.hasNext()) {
				Edge edge = (Edge) iter.next();
				Vertex v1 = edge.getFirstVertex();
				Vertex v2 = edge.getSecondVertex();

				Object id1 = v1.getID();
				Object id2 = v2.getID();

				graph.addEdge(id1, id2);
			}
			
			return graph;
		}else{
			graph = new UndigraphImpl();

			// vertex
			iter= rawGraph.getVertexSet().iterator();
			while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
				Object id = v.getID();
				graph.addVertex(id);
			}

			// edge
			iter= rawGraph.getEdgeIterator();
			while (iter.hasNext()) {
				Edge edge = (Edge) iter.next();
				Vertex v1 = edge.getFirstVertex();
				Vertex v2 = edge.getSecondVertex();

				Object id1 = v1.getID();
				Object id2 = v2.getID();

				graph.addEdge(id1, id2);
			}
			
			return graph;
		}
	}
	

}
