/*
 * Measures how edges split between inside and across communities, as the binary entropy, in
 * natural log, of the share of edges whose two ends map to the same community. A
 * vertex-to-community map is built first, then every graph edge is tested against it.
 */
package org.garlaren.algorithm.community.metric.global;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class ClusteringEntropy {

	public ClusteringEntropy() {

	}
	
	public static double getEntropy(Graph graph, Collection communityList)
	{
		HashMap map = new HashMap();
		Iterator iter = communityList.iterator();
		while (iter.hasNext()) {
			VertexCommunity community = (VertexCommunity) iter.next();
			Iterator nodeIter = community.getVertexIterator();
			while (nodeIter.hasNext()) {
				Vertex v = (Vertex) nodeIter.next();

				// A vertex in several communities keeps the last one met.
				map.put(v, community);
			}
		}
		int counter = 0;
		int m = graph.getEdgeNumber();
		for (iter = graph.getEdgeIterator(); iter.hasNext();) {
			Edge edge = (Edge) iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			VertexCommunity c1 = (VertexCommunity) map.get(v1);
			VertexCommunity c2 = (VertexCommunity) map.get(v2);
			if (c1 == c2)
				counter++;
		}

		// fraction of edges lying inside a community, used as a binary entropy
		double pij = (double) counter / (double) m;
		// 0 log 0 counts as 0: all edges inside, or none, leave no entropy
		double s = pij == 0 || pij == 1 ? 0 : -(pij * Math.log(pij) + (1-pij) * Math.log(1-pij));

		// For 3 of 4 edges inside, pij is 0.75 and s is about 0.562; the peak, ln 2, comes at 0.5.
		return s;
	}
}
