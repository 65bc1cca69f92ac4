/*
 * Scores each vertex by the reciprocal of the summed breadth-first hop distances from it to every
 * vertex it can reach. The score is stored through the inherited setCentrality.
 * computeAllNodeCentrality runs the search once per vertex, and computeCentrality does the same
 * search for one vertex and also returns the score.
 */
package org.garlaren.algorithm.centrality;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class InverseClosenessCentrality extends AbstractCentrality {

	public InverseClosenessCentrality(Graph graph) {
		super(graph);
	}
	
	public void computeAllNodeCentrality() {		
		Vertex v;
		
		Set vertexSet = graph.getVertexSet();
		Iterator it = vertexSet.iterator();
		while(it.hasNext()) {
			v = (Vertex)it.next();
			getAverageDistance(v);
		}
	}
	
	/**
	 * It stores 1/sum rather than an average. For a path a-b-c searched from a, b adds 1 and c
	 * adds 2, so the score is 1/3.
	 */
	public void getAverageDistance(Vertex root) {
		int distance = 0;
		int total = 0;
		LinkedList<Vertex> queue = new LinkedList<Vertex>();
		HashSet<Vertex> visitedSet = new HashSet<Vertex>();
		
		queue.add(root);
		visitedSet.add(root);
		
		while (queue.size() > 0) {
			// Fixing len before the loop handles exactly one BFS level per pass, so distance is
			// the hop count of the vertices found in that pass. Unreachable vertices never add to
			// total.
			int len = queue.size();
			distance ++;
			for (int i = 0; i < len; i++) {
				Vertex v = queue.remove(0);
				
				Iterator iter = v.getEdges();
				while (iter.hasNext()) {
					Edge e = (Edge)iter.next();
					Vertex adjVertex = e.getAdjVertex(v);
					
					if (!visitedSet.contains(adjVertex))
					{
						total += distance;
						visitedSet.add(adjVertex);
						queue.add(adjVertex);
					}
				}
			}
		}
		
		// With no reachable neighbours total stays 0, and floating-point division gives positive
		// infinity rather than throwing.
		double cc = 1.0 / (double)total;
		super.setCentrality(root, cc);
	}
	
	public double computeCentrality(Vertex root)
	{
		int distance = 0;
		int total = 0;
		LinkedList<Vertex> queue = new LinkedList<Vertex>();
		HashSet<Vertex> visitedSet = new HashSet<Vertex>();
		
		queue.add(root);
		visitedSet.add(root);
		
		while (queue.size() > 0) {
			int len = queue.size();
			distance ++;
			for (int i = 0; i < len; i++) {
				Vertex v = queue.remove(0);
				
				Iterator iter = v.getEdges();
				while (iter.hasNext()) {
					Edge e = (Edge)iter.next();
					Vertex adjVertex = e.getAdjVertex(v);
					
					if (!visitedSet.contains(adjVertex))
					{
						total += distance;
						visitedSet.add(adjVertex);
						queue.add(adjVertex);
					}
				}
			}
		}
		
		double cc = 1.0 / (double)total;
		super.setCentrality(root, cc);
		return cc;
	}
}
