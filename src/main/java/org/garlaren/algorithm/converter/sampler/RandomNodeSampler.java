/*
 * Samples a node-induced subgraph: it shuffles the vertex list, keeps a leading share set by the
 * fraction, and links chosen vertices that were adjacent in the raw graph. The result is always
 * undirected, whatever the input.
 */
package org.garlaren.algorithm.converter.sampler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class RandomNodeSampler implements Sampler {
	
	public Graph getSubgraph(Graph rawGraph, double fraction) {
		Graph subGraph = new UndigraphImpl();
		List list = new ArrayList(rawGraph.getVertexSet());
		Set selectedNodeSet = new HashSet();
		// The count rounds up: with 10 vertices and fraction 0.25, total is 2.5 and the loop's i <
		// total test picks three vertices.
		double total = fraction * rawGraph.getVertexSet().size();
		if(fraction < 0 || fraction > 1)
			throw new IllegalArgumentException("The sampling fraction in the interval of [0, 1].");
		Collections.shuffle(list);
		for(int i = 0; i < total; i++) {
			Vertex v = (Vertex) list.get(i);
			selectedNodeSet.add(v);
		}
		Iterator iter = selectedNodeSet.iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			Object id1 = v.getID();
			// Adding the vertex first keeps chosen vertices with no chosen neighbours in the
			// sample.
			subGraph.addVertex(id1);
			Iterator adjEdgeIter = v.getEdges();
			while(adjEdgeIter.hasNext()) {
				Edge edge = (Edge) adjEdgeIter.next();
				Vertex adjVertex = edge.getAdjVertex(v);
				if(selectedNodeSet.contains(adjVertex)) {
					Object id2 = adjVertex.getID();
					subGraph.addEdge(id1, id2);
				}
			}
		}
		return subGraph;
	}

}
