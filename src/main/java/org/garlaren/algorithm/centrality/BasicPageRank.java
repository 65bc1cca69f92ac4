/*
 * Ranks the vertices of a directed graph with repeated PageRank sweeps. The constructor rejects
 * undirected graphs and gives every vertex the score 1/n. computeAllNodeCentrality then runs a
 * fixed number of sweeps over the shared score map. Each sweep writes new scores in place, so a
 * vertex that comes later in the iteration order already sees the values its in-neighbours
 * received in the same sweep.
 */
package org.garlaren.algorithm.centrality;

import java.util.Iterator;

import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.DirectedVertex;
import org.garlaren.graph.vertex.Vertex;

public class BasicPageRank extends AbstractCentrality {
    private int maxTurn = 200;

    private double dumpingFactor;

    public BasicPageRank(Graph graph, double dump) {
	super(graph);
	if (!graph.isDirected()) {
	    throw new IllegalArgumentException(
		    "The graph must be directed for the basic pagerank algorithm.");
	}

	this.dumpingFactor = dump;
	// Replaces the zeros left by the superclass constructor with a uniform 1/n; the base class's
	// private method of the same name is not overridden by this one.
	initCentrality();
    }

    public void initCentrality() {
	Iterator iter = graph.getVertexSet().iterator();
	double probability = 1.0 / graph.getVertexSet().size();
	while (iter.hasNext()) {
	    Vertex v = (Vertex) iter.next();
	    super.setCentrality(v, probability);
	}
    }

    public void computeAllNodeCentrality() {
	// There is no convergence test: the loop always runs exactly maxTurn sweeps.
	for (int i = 0; i < maxTurn; i++) {
	    Iterator iter = graph.getVertexSet().iterator();
	    while (iter.hasNext()) {
		DirectedVertex v = (DirectedVertex) iter.next();
		double sum = 0.0;
		Iterator inEdgeIter = v.getInEdges();
		while (inEdgeIter.hasNext()) {
		    Edge adjEdge = (Edge) inEdgeIter.next();
		    DirectedVertex adjVertex = (DirectedVertex) adjEdge
			    .getAdjVertex(v);

		    double outDegree = adjVertex.getOutDegree();
		    double centrality = getCentrality(adjVertex);
		    sum += centrality / outDegree;
		}
		// Damped update: with n = 4 and a factor of 0.9, one in-neighbour scoring 0.25 with
		// out-degree 2 gives 0.9 * 0.125 + 0.1 / 4 = 0.1375.
		double centrality = dumpingFactor * sum + (1.0 - dumpingFactor)
			/ graph.getVertexSet().size();
		setCentrality(v, centrality);
	    }

	    iter = graph.getVertexSet().iterator();
	    while (iter.hasNext()) {
		DirectedVertex v = (DirectedVertex) iter.next();
		double centrality = getCentrality(v);
		setCentrality(v, centrality);
	    }
	}
    }

    /**
     * Reads a graph from a fixed local file, runs with a factor of 0.9 and prints each vertex ID
     * and its score, separated by a tab.
     */
    public static void main(String[] args) {
	String infileName = "I:/我自己的东西/dataset/示例运营商的通话/directed.txt";
	DigraphImpl graph = new DigraphImpl();
	graph.readGraph(infileName);
	BasicPageRank pageRank = new BasicPageRank(graph, 0.9);
	pageRank.computeAllNodeCentrality();
	Iterator iter = graph.getVertexSet().iterator();
	while (iter.hasNext()) {
	    Vertex v = (Vertex) iter.next();
	    double centrality = pageRank.getCentrality(v);
	    System.out.println(v.getID() + "\t" + centrality);
	}
    }
}
