/*
 * Samples a graph by links: all edges are gathered into a list and shuffled, and the first
 * fraction of them are added by endpoint IDs to a new undirected graph, which then holds only
 * vertices touching a chosen edge.
 */
package org.garlaren.algorithm.converter.sampler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class RandomLinkSampler implements Sampler {

	public Graph getSubgraph(Graph rawGraph, double fraction) {
		Graph subGraph = new UndigraphImpl();
		List list = new ArrayList();
		Iterator iter = rawGraph.getEdgeIterator();
		while(iter.hasNext()) {
			Object obj = iter.next();
			list.add(obj);
		}
		Collections.shuffle(list);
		double total = fraction * rawGraph.getEdgeNumber();
		if(fraction < 0 || fraction > 1)
			throw new IllegalArgumentException("The sampling fraction in the interval of [0, 1].");
		// Comparing the int index with the double total rounds the count up, so 10 edges at
		// fraction 0.25 give a total of 2.5 and indices 0 to 2 are taken.
		for(int i = 0; i < total; i++) {
			Edge e = (Edge) list.get(i);
			Vertex v1 = e.getFirstVertex();
			Vertex v2 = e.getSecondVertex();
			Object id1 = v1.getID();
			Object id2 = v2.getID();
			subGraph.addEdge(id1, id2);
		}
		return subGraph;
	}
}
