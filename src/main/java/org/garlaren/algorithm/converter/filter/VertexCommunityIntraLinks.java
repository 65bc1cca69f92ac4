/*
 * Merges the intra-link edges of every community in a collection into one fresh graph whose
 * directedness matches the raw graph. getSubgraph walks the communities in iteration order and
 * hands each edge set to addSubgraph, which copies the edges by vertex ID, so vertices appear only
 * as edge endpoints.
 */
package org.garlaren.algorithm.converter.filter;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;

public class VertexCommunityIntraLinks {

	public static Graph getSubgraph(Graph rawGraph, Collection vertexCommunities) {
		Graph graph = null;
		if(rawGraph.isDirected())
			graph = new DigraphImpl();
		else
			graph = new UndigraphImpl();
		Iterator communityIter = vertexCommunities.iterator();
		while(communityIter.hasNext()) {
			VertexCommunity community = (VertexCommunity) communityIter.next();
			Set edgeSet = community.getIntraLinkSet();
			addSubgraph(graph, edgeSet);
		}
		return graph;
	}
	
	private static void addSubgraph(Graph copySubgraph, Set edgeSet) {
		Iterator edgeIter = edgeSet.iterator();
		while(edgeIter.hasNext()) {
			Edge edge = (Edge) edgeIter.next();
			Object id1 = edge.getFirstVertex().getID();
			Object id2 = edge.getSecondVertex().getID();
			// An edge present in two communities reaches addEdge once per community, so duplicates
			// rest on how the Graph implementation treats them.
			copySubgraph.addEdge(id1, id2);
		}
	}

}
