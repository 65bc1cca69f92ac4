/*
 * Snowball-samples a graph: getSubgraph picks a random root, BFS grows a vertex set outward from
 * it hop by hop into the shared selectedNodeSet, and getSubgraph then builds the subgraph induced
 * on that set. The fields root, distance, selectedNodeSet and totalNum are reset on each
 * getSubgraph call and can be read back through getRoot and getDistance afterwards.
 */
package org.garlaren.algorithm.converter.sampler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class SnowballSampler implements Sampler {
	
	private Vertex root;
	private int distance;
	private Set selectedNodeSet;
	private int totalNum;

	public Graph getSubgraph(Graph rawGraph, double fraction) {
		Graph subGraph = new UndigraphImpl();
		List list = new ArrayList(rawGraph.getVertexSet());
		selectedNodeSet = new HashSet();
		// The cast truncates, so fraction 0.3 of 25 vertices gives a target of 7.
		totalNum = (int) (fraction * rawGraph.getVertexSet().size());
		System.out.println("Total num " + this.totalNum);
		if(fraction < 0 || fraction > 1)
			throw new IllegalArgumentException("The sampling fraction in the interval of [0, 1].");
		Random rand = new Random();
		int num = rand.nextInt(list.size());
		Vertex root = (Vertex) list.get(num);
		this.root = root;
		this.distance = 0;
		BFS(root);
		Iterator iter = selectedNodeSet.iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			Object id1 = v.getID();
			subGraph.addVertex(id1);
			Iterator adjEdgeIter = v.getEdges();
			while(adjEdgeIter.hasNext()) {
				Edge edge = (Edge) adjEdgeIter.next();
				Vertex adjVertex = edge.getAdjVertex(v);
				// Only edges with both ends selected are kept, and each such edge is met once from
				// each of its ends.
				if(selectedNodeSet.contains(adjVertex)) {
					Object id2 = adjVertex.getID();
					subGraph.addEdge(id1, id2);
				}
			}
		}
		return subGraph;
	}
	
	public Vertex getRoot() {
		return this.root;
	}
	
	/**
	 * Returns the number of BFS levels expanded, with the root's own level counting as one.
	 */
	public int getDistance() {
		return this.distance;
	}
	
	private void BFS(Vertex root) {
		LinkedList queue = new LinkedList();
		HashSet visitedSet = new HashSet();
		HashSet visitedHopSet = new HashSet();
		queue.add(root);
		visitedSet.add(root);
		visitedHopSet.add(root);
		// expand hop by hop until the visited vertices plus the frontier reach the target size
		while(queue.size() > 0) {
			int len = queue.size();
			distance++;
			for(int i = 0; i < len; i++) {
				Vertex v = (Vertex) queue.remove(0);
				visitedHopSet.add(v);
				Iterator iter = v.getEdges();
				while(iter.hasNext()) {
					Edge e = (Edge) iter.next();
					Vertex adjVertex = e.getAdjVertex(v);
					if(!visitedSet.contains(adjVertex)) {
						visitedSet.add(adjVertex);
						queue.add(adjVertex);
					}
				}
			}
			// Stops after the first level whose processed vertices plus the frontier reach the
			// target, so the frontier may overshoot it.
			if(visitedHopSet.size() + queue.size() >= this.totalNum)
				break;
		}
		Iterator iter = visitedHopSet.iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			this.selectedNodeSet.add(v);
		}
		Random rand = new Random();
		ArrayList selectList = new ArrayList(queue);
		int bearTurn = 5;
		int counter = 0;
		// fill up from the last frontier at random, with a bounded number of attempts
		while(this.selectedNodeSet.size() < this.totalNum && counter < bearTurn * queue.size()) {
			int num = rand.nextInt(selectList.size());
			Vertex v = (Vertex) selectList.get(num);
			this.selectedNodeSet.add(v);
			counter++;
		}
	}

}
