/*
 * Counts the triangles that contain an edge by counting the common neighbours of its endpoints.
 * The neighbours of the lower-degree endpoint are put in a set. Each neighbour of the other
 * endpoint that is found in that set adds one. Hashing the smaller neighbourhood keeps the set
 * small.
 */
package org.garlaren.algorithm.centrality;

import java.util.HashSet;
import java.util.Iterator;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class EdgeTriangleCounter {
	public static double getTriangle(Edge edge) {
		double counter = 0;
		Vertex v1 = edge.getFirstVertex();
		Vertex v2 = edge.getSecondVertex();
		
		HashSet set = new HashSet();
		Vertex vMin, vMax;
		if (v1.getDegree() < v2.getDegree()) {
			vMin = v1;
			vMax = v2;
		}
		else {
			vMin = v2;
			vMax = v1;
		}
		
		Iterator iter = vMin.getEdges();
		while(iter.hasNext()) {
			Edge adjEdge = (Edge) iter.next();
			Vertex adj = adjEdge.getAdjVertex(vMin);
			set.add(adj);
		}
		
		iter = vMax.getEdges();
		while(iter.hasNext()) {
			Edge adjEdge = (Edge) iter.next();
			Vertex adj = adjEdge.getAdjVertex(vMax);
			if (set.contains(adj))
				counter++;
		}
		
		return counter;
	}
}
