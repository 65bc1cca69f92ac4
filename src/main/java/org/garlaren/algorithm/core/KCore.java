/*
 * Extracts the k-core: each call computes coreness for the whole graph, keeps vertices whose
 * coreness is at least k, and has RawSubgraphFilter build the subgraph they induce.
 */
package org.garlaren.algorithm.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.algorithm.centrality.CorenessCentrality;
import org.garlaren.algorithm.converter.filter.RawSubgraphFilter;
import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

public class KCore {
	
	private Graph graph;
	
	public KCore(Graph graph) {
		this.graph = graph;
	}
	
	public Graph getKCoreSubgraph(int k) {
		CorenessCentrality cores = new CorenessCentrality(graph);
		// Coreness is filled in here, before the loop reads it per vertex.
		cores.computeAllNodeCentrality();
		Set nodes = graph.getVertexSet();
		Set nodeSet = new HashSet();
		Iterator iter = nodes.iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			if(cores.getCentrality(v) >= k)
				nodeSet.add(v);
		}
		Graph subgraph = RawSubgraphFilter.getInducedSubgraph(graph, nodeSet);
		return subgraph;
	}

}
