/*
 * Computes betweenness scores for every edge and every vertex of an undirected graph.
 * computeAllEdgeCentrality zeroes all scores and then runs singleSourceShortestPath from each
 * vertex. That method does a breadth-first search that counts shortest paths and records
 * predecessors, then calls accumulation, which walks vertices from farthest to nearest and adds
 * each vertex's dependency to edge and vertex scores. All working state (distance, path count,
 * predecessor list, dependency) and the scores are stored on the vertices and edges under string
 * keys, so initialization must run before each search and searches must not overlap.
 */
package org.garlaren.algorithm.centrality;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class EdgeBtw implements EdgeCentrality {
	/**
	 * Vertex and edge scores share this one key; the other four key strings are the same as those
	 * in EndPointBtwCentrality, so running both on one graph overwrites the same per-vertex data.
	 */
	private String BetweennessKey = "VertexBetweenness.BetweennessKey";
	private String DistanceKey = "VertexBetweenness.distFromSrc";
	private String PredecessorKey = "VertexBetweenness.predecessor";
	private String SigmaKey = "VertexBetweenness.numberShortestPaths";
	private String DeltaKey = "VertexBetweenness.dependencyOfSource";
	
	private Graph graph = null;
	
	public EdgeBtw(Graph graph) {
		// Directed graphs are rejected because each edge is followed from either endpoint through
		// getAdjVertex.
		if (graph.isDirected())
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		this.graph = graph;
	}
	
	@SuppressWarnings("unchecked")
	public void setDistance(Vertex v, int dis) {
		v.setData(DistanceKey, dis);
	}

	@SuppressWarnings("unchecked")
	public void setPredecessor(Vertex v, List list) {
		v.setData(PredecessorKey, list);
	}
	
	public List getPredecessor(Vertex v) {
		return (List)v.getData(PredecessorKey);
	}

	public int getDistance(Vertex v) {
		return (Integer)v.getData(DistanceKey);
	}

	public void setDelta(Vertex v, double delta) {
		v.setData(DeltaKey, delta);
	}
	
	public double getDelta(Vertex v) {
		return (Double)v.getData(DeltaKey);
	}
	
	public void setSigma(Vertex v, int sigma) {
		v.setData(SigmaKey, sigma);
	}
	
	public int getSigma(Vertex v) {
		return (Integer)v.getData(SigmaKey);
	}

	public double getBetweenness(Vertex v) {
		return (Double)v.getData(BetweennessKey);
	}
	
	public void setBetweenness(Vertex v, double score)
	{
		v.setData(BetweennessKey, score);
	}
	
	public double getBetweenness(Edge edge) {
		return (Double)edge.getData(BetweennessKey);
	}
	
	public double getCentrality(Edge edge)
	{
		return (Double)edge.getData(BetweennessKey);
	}
	
	public void setBetweenness(Edge edge, double score)
	{
		edge.setData(BetweennessKey, score);
	}
	
	/**
	 * Scores must be zeroed first because accumulation only adds to them; since every vertex
	 * serves as a source, each unordered pair is counted from both ends and the totals are not
	 * halved.
	 */
	public void computeAllEdgeCentrality() {
		int counter = 0;
		Vertex v;
		Edge e;
		
		Iterator iter = graph.getVertexSet().iterator();
		
		while(iter.hasNext()) {
			v= (Vertex)iter.next();
			setBetweenness(v, 0.0);
		}
		
		iter = graph.getEdgeIterator();
		while (iter.hasNext()) {
			e = (Edge)iter.next();
			setBetweenness(e, 0.0);
		}
		
		iter = graph.getVertexSet().iterator();
		
		while(iter.hasNext()) {
			// Prints a progress count after every 100 source vertices.
			counter ++;
			if (counter % 100 == 0)
				System.out.println(counter);
			v = (Vertex)iter.next();
			singleSourceShortestPath(v);
		}
	}
	
	public void singleSourceShortestPath (Vertex root) {
		List queue = new LinkedList();
		Stack stack = new Stack();
		
		initialization(root);
		
		queue.add(root);
			
		while(queue.size() > 0) {
			Vertex v = (Vertex)queue.remove(0);
			
			stack.push(v);
			Iterator adjIter = v.getEdges();
			
			while (adjIter.hasNext()) {
				Edge edge = (Edge)adjIter.next();
				Vertex w = edge.getAdjVertex(v);
								
				int disV = getDistance(v);
				int sigmaV = getSigma(v);
				int dis = getDistance(w);
				
				// A distance of -1 marks an unvisited vertex, so each vertex is enqueued once, on
				// first discovery, one level beyond v.
				if(dis < 0) {
					queue.add(w);
					setDistance(w, disV + 1);
				}
				
				dis= getDistance(w);
				
				// Each shortest path to v extends to w, so v's path count is added to w's; for
				// example, predecessors with counts 2 and 1 give w a count of 3.
				if(dis == disV + 1) {
					int sigma = getSigma(w);
					
					setSigma(w, sigma + sigmaV);
					
					List predecessors = getPredecessor(w);
					predecessors.add(v);
				}
			}
		}
		
		// The stack holds vertices in nondecreasing distance from root, so popping visits the
		// farthest vertices first, after all their successors are done.
		accumulation(root, stack);
	}

	/**
	 * Resets every vertex to unvisited with zero paths and a fresh predecessor list, then marks
	 * root as distance 0 with one path.
	 */
	public void initialization(Vertex root) {
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex)iter.next();
			List precedessor = new ArrayList();
			setPredecessor(v, precedessor);
			setSigma(v, 0);
			setDistance(v, -1);
		}
	
		setSigma(root, 1);
		setDistance(root, 0);
	}	
	
	/**
	 * The dependencies are cleared per source, but the betweenness scores keep accumulating across
	 * all sources.
	 */
	public void accumulation(Vertex root, Stack stack) {
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex)iter.next();
			double delta = 0.0;
			setDelta(v, delta);
		}
		
		while(stack.size() > 0) {

			Vertex w = (Vertex)stack.pop();

			int sigmaW = getSigma(w);
			double deltaW = getDelta(w);
			
			List pred = getPredecessor(w);
			for(int i = 0; i < pred.size(); i ++) {
				
				Vertex v = (Vertex) pred.get(i);
				double deltaV = getDelta(v);
				int sigmaV = getSigma(v);

				// Share of w's paths passing through v, times w's own dependency plus one: with
				// sigmaV 1, sigmaW 2 and deltaW 0, c is 0.5.
				double c = (double)sigmaV / (double) sigmaW * (1.0 + deltaW);
	
				// The same share is credited to the edge joining predecessor and successor, found
				// by lookup in the graph.
				Edge edge = graph.getEdge(v, w);
				double btw = getBetweenness(edge);
				btw = btw + c;
				setBetweenness(edge, btw);
				
				deltaV = deltaV + c;
				setDelta(v, deltaV);
			}
			
			// Root is skipped because its dependency counts paths that start at root itself.
			if (w != root) {
				double betweeness = getBetweenness(w);
				double delta = getDelta(w);
				setBetweenness(w, betweeness + delta);
			}
		}
	}

	/**
	 * Writes one tab-separated line per edge: both endpoint IDs and the edge score; an IOException
	 * is printed rather than thrown.
	 */
	public void printEdgeBetweenness(String outfileName) {
		try {
			Writer writer = new BufferedWriter(new FileWriter(outfileName));
			Iterator iter = graph.getEdgeIterator();
			while(iter.hasNext()) {
				Edge edge = (Edge) iter.next();
				
				Vertex v1=edge.getFirstVertex();
				Vertex v2=edge.getSecondVertex();
				
				double bwn = getBetweenness(edge);
				
				writer.write(v1.getID() + "\t" + v2.getID() + "\t" + bwn + "\n");
			}
			writer.close();
		}
		catch (IOException ioexp) {
			ioexp.printStackTrace();
		}
	}

	/**
	 * Writes one tab-separated line per vertex, its ID and score; an IOException is only printed.
	 */
	public void printVertexBetweeness(String outfileName) {
		try {
			Writer writer = new BufferedWriter(new FileWriter(outfileName));
			Iterator iter = graph.getVertexSet().iterator();
			while(iter.hasNext()) {
				Vertex v = (Vertex) iter.next();
				double bwn = getBetweenness(v);
				writer.write(v.getID() + "\t" + bwn + "\n");
			}
			writer.close();
		}
		catch (IOException ioexp) {
			ioexp.printStackTrace();
		}
	}
	
}
