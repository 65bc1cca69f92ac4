/*
 * Computes betweenness with Brandes-style accumulation. Each vertex in turn is the root of a
 * breadth-first search that counts shortest paths and records predecessors. The accumulation step
 * then walks the visited vertices in reverse and adds each vertex's dependency to its score. The
 * four key strings name per-vertex slots stored with setData, so the search and the accumulation
 * share state through the vertices, and initialization must rerun before each root. Edges are
 * unweighted, so each hop counts 1.
 */
package org.garlaren.algorithm.centrality;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.io.NaiveFileGraphReader;
import org.garlaren.utils.GlobalEnvValue;

public class BtwCentrality extends AbstractCentrality {

    private String DistanceKey = "VertexBetweenness.distFromSrc";

    private String PredecessorKey = "VertexBetweenness.predecessor";

    private String SigmaKey = "VertexBetweenness.numberShortestPaths";

    private String DeltaKey = "VertexBetweenness.dependencyOfSource";

    public BtwCentrality(Graph graph) {
	super(graph);
    }

    public void computeAllNodeCentrality() {
	Iterator iter = graph.getVertexSet().iterator();
	while (iter.hasNext()) {
	    Vertex v = (Vertex) iter.next();
	    // Zeroes the scores so that a second run does not add onto the first.
	    super.setCentrality(v, new Double(0.0));
	}

	int counter = 0;
	iter = graph.getVertexSet().iterator();
	while (iter.hasNext()) {
	    counter++;
	    // Prints a progress line after every 10 roots.
	    if (counter % 10 == 0) {
		System.out.println("Btw  counter " + counter);
	    }
	    Vertex v = (Vertex) iter.next();
	    singleSourceShortestPath(v);
	}
    }

    public void singleSourceShortestPath(Vertex root) {
	List queue = new LinkedList();

	Stack stack = new Stack();

	initialization(root);

	queue.add(root);
	while (queue.size() > 0) {
	    Vertex v = (Vertex) queue.remove(0);
	    // Vertices are pushed in the order they leave the queue, which is by non-decreasing
	    // distance, so popping them yields the farthest first, as accumulation needs.
	    stack.push(v);
	    Iterator adjIter = v.getEdges();
	    while (adjIter.hasNext()) {
		Edge edge = (Edge) adjIter.next();
		Vertex w = edge.getAdjVertex(v);
		int disV = ((Integer) v.getData(DistanceKey)).intValue();
		int sigmaV = ((Integer) v.getData(SigmaKey)).intValue();

		int dis = ((Integer) w.getData(DistanceKey)).intValue();
		// A distance of -1 marks an unvisited vertex. The first time w is seen, it is queued once
		// and given distance disV + 1.
		if (dis < 0) {
		    queue.add(w);
		    w.setData(DistanceKey, disV + 1);
		}

		dis = ((Integer) w.getData(DistanceKey)).intValue();
		// Each edge that lies on a shortest path adds v's path count to w. For example, if w is
		// reached at level 2 from two level-1 vertices that each have count 1, w's count becomes 2
		// and both are recorded as predecessors.
		if (dis == disV + 1) {
		    int sigma = ((Integer) w.getData(SigmaKey)).intValue();
		    w.setData(SigmaKey, sigma + sigmaV);
		    List predecessors = (List) w.getData(PredecessorKey);
		    predecessors.add(v);
		}
	    }
	}

	accumulation(root, stack);
    }

    /**
     * Resets every vertex to an empty predecessor list, path count 0 and distance -1. The root
     * then gets count 1 and distance 0 so the search starts from it.
     */
    public void initialization(Vertex root) {
	Iterator iter = graph.getVertexSet().iterator();
	while (iter.hasNext()) {
	    Vertex v = (Vertex) iter.next();
	    List precedessor = new ArrayList();
	    v.setData(PredecessorKey, precedessor);
	    v.setData(SigmaKey, new Integer(0));
	    v.setData(DistanceKey, new Integer(-1));
	}
	root.setData(SigmaKey, new Integer(1));
	root.setData(DistanceKey, new Integer(0));
    }

    /**
     * Must run after the search has filled the stack. Dependencies start at 0.0 stored as a
     * Double, which matches the casts below.
     */
    public void accumulation(Vertex root, Stack stack) {
	Iterator iter = graph.getVertexSet().iterator();
	while (iter.hasNext()) {
	    Vertex v = (Vertex) iter.next();
	    double delta = 0.0;
	    v.setData(DeltaKey, delta);
	}
	while (stack.size() > 0) {
	    Vertex w = (Vertex) stack.pop();
	    int sigmaW = ((Integer) w.getData(SigmaKey)).intValue();
	    double deltaW = ((Double) w.getData(DeltaKey)).doubleValue();
	    List pred = (List) w.getData(PredecessorKey);

	    for (int i = 0; i < pred.size(); i++) {
		Vertex v = (Vertex) pred.get(i);
		double delta = ((Double) v.getData(DeltaKey)).doubleValue();
		int sigmaV = ((Integer) v.getData(SigmaKey)).intValue();
		// The cast before dividing avoids integer division. With sigmaW = 2, sigmaV = 1 and a
		// dependency of 0 on w, v gains 0.5.
		delta += (double) sigmaV / sigmaW * (1.0 + deltaW);
		v.setData(DeltaKey, delta);
	    }
	    // The root's own dependency is never added to its score.
	    if (w != root) {
		double betweeness = super.getCentrality(w);
		double delta = ((Double) w.getData(DeltaKey)).doubleValue();
		super.setCentrality(w, betweeness + delta);
	    }
	}
    }

    /**
     * Reads an undirected graph with integer vertices from a fixed file, computes betweenness and
     * writes one line per vertex with the ID and score separated by a tab.
     */
    public static void main(String[] args) throws IOException {
	String path = "K:\\2008_7_11每月通话\\2008\\所有本网数据双向边\\";
	String infile = path + "8各月所有稳定边集合_通话次数排序.txt";
	String outfile = path + "betweenness.txt";

	Graph graph = NaiveFileGraphReader.readUndirectedGraph(infile,
		GlobalEnvValue.INT_VERTEX);
	BufferedWriter writer = new BufferedWriter(new FileWriter(outfile));
	BtwCentrality bc = new BtwCentrality(graph);
	bc.computeAllNodeCentrality();

	Iterator iter = graph.getVertexSet().iterator();
	while (iter.hasNext()) {
	    Vertex v = (Vertex) iter.next();
	    double b = bc.getCentrality(v);
	    writer.write(v.getID() + "\t" + b + "\n");
	}
	writer.close();
    }

}
