/*
 * Sets each vertex's score to its local clustering coefficient, which is the share of pairs of its
 * neighbours that are themselves adjacent.
 */
package org.garlaren.algorithm.centrality;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class ClusteringCoefficientCentrality extends AbstractCentrality {

	public ClusteringCoefficientCentrality(Graph graph) {
		super(graph);
	}

	@Override
	public void computeAllNodeCentrality() {
		Set vertexSet = graph.getVertexSet();
		Iterator it = vertexSet.iterator();
		while (it.hasNext()) {
			Vertex v = (Vertex) it.next();
			double cc = clusterCoeForVertex(v);
			setCentrality(v, cc);
		}
	}

	public double clusterCoeForVertex(Vertex v) {
		double clusterCoeForV = 0.0;
		int k = v.getDegree();
		// A degree of 0 or 1 leaves no pair of neighbours, so the score is 0 and the division
		// below never divides by zero.
		if (k <= 1)
			return clusterCoeForV;

		int e = 0;
		List<Vertex> adjList = new ArrayList<Vertex>();
		Iterator it = v.getEdges();
		while (it.hasNext()) {
			Vertex ver = ((Edge) it.next()).getAdjVertex(v);
			adjList.add(ver);
		}

		// Each unordered pair is checked only once because j starts past i.
		for (int i = 0; i < adjList.size(); i++) {
			Vertex vi = adjList.get(i);
			for (int j = i + 1; j < adjList.size(); j++) {
				Vertex vj = adjList.get(j);
				if (vi.isAdjustTo(vj))
					e++;
			}
		}
		// For k = 3 with one adjacent pair, the result is 2 * 1 / 6 = 0.333. The double cast keeps
		// the division fractional.
		clusterCoeForV = 2 * e / ((double) (k * (k - 1)));
		return clusterCoeForV;
	}

}
