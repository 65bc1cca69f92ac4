/*
 * Scores each vertex by the sum of its breadth-first hop distances to all other vertices, after
 * first checking that the graph is a single component. A smaller total means the vertex is closer
 * to the rest of the graph.
 */
package org.garlaren.algorithm.centrality;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.garlaren.algorithm.component.CounterComponent;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class ClosenessCentrality extends AbstractCentrality {
    /**
     * Holds the same graph object as the protected superclass field, which this field hides.
     */
    private Graph graph;

    public ClosenessCentrality(Graph graph) {
	super(graph);
	this.graph = graph;
    }

    public void computeAllNodeCentrality() {
	CounterComponent cc = new CounterComponent(graph);
	int counter = cc.getComponentNumber();
	// Throws before any score is set when CounterComponent reports more than one component.
	if (counter > 1) {
	    throw new IllegalArgumentException(
		    "There is more than one component.");
	}

	Iterator iter = graph.getVertexSet().iterator();
	while (iter.hasNext()) {
	    Vertex v = (Vertex) iter.next();
	    computeCentrality(v);
	}
    }

    public double computeCentrality(Vertex root) {
	int distance = 0;
	int total = 0;
	LinkedList<Vertex> queue = new LinkedList<Vertex>();
	HashSet<Vertex> visitedSet = new HashSet<Vertex>();

	queue.add(root);
	visitedSet.add(root);

	while (queue.size() > 0) {
	    // Each pass handles one whole level, so distance matches the level of the vertices found
	    // in it. On the path a-b-c starting from a, b adds 1 and c adds 2, for a total of 3.
	    int len = queue.size();
	    distance++;
	    for (int i = 0; i < len; i++) {
		Vertex v = queue.remove(0);
		Iterator iter = v.getEdges();
		while (iter.hasNext()) {
		    Edge e = (Edge) iter.next();
		    Vertex adjVertex = e.getAdjVertex(v);
		    // The visited set ensures that each vertex's distance is counted only once, at its
		    // first and shortest discovery.
		    if (visitedSet.contains(adjVertex) == false) {
			total += distance;
			visitedSet.add(adjVertex);
			queue.add(adjVertex);
		    }
		}
	    }
	}

	// The value is stored as the raw sum and is not divided by any count.
	double avg = total;
	super.setCentrality(root, avg);
	return avg;
    }
}
