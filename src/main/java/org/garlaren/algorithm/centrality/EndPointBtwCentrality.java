/*
 * Computes vertex betweenness in which a vertex also earns credit for the shortest paths it starts
 * or ends. computeAllNodeCentrality zeroes every score through AbstractCentrality and then runs a
 * breadth-first search from each vertex. That search counts shortest paths and records
 * predecessors, then accumulation walks the vertices back from farthest to nearest and adds
 * dependencies. Working data is stored on the vertices under string keys that are the same as
 * those used by EdgeBtw.
 */
package org.garlaren.algorithm.centrality;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class EndPointBtwCentrality extends
		AbstractCentrality {
	private String DistanceKey = "VertexBetweenness.distFromSrc";
	private String PredecessorKey = "VertexBetweenness.predecessor";
	private String SigmaKey = "VertexBetweenness.numberShortestPaths";
	private String DeltaKey = "VertexBetweenness.dependencyOfSource";


	public EndPointBtwCentrality(Graph graph) {
		super(graph);
	}
	
	public void computeAllNodeCentrality() {		
		Vertex v;
		
		Iterator iter = graph.getVertexSet().iterator();
		
		while(iter.hasNext()) {
			v= (Vertex)iter.next();
			// Scores start at zero because accumulation only adds to them.
			super.setCentrality(v, new Double(0.0));
		}
				
		iter = graph.getVertexSet().iterator();
		
		while(iter.hasNext()) {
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
								
				int disV = (Integer) v.getData(DistanceKey);
				int sigmaV =  (Integer)v.getData(SigmaKey);
				int dis =  (Integer)w.getData(DistanceKey);
				
				// A distance of -1 marks an unvisited vertex; the first discovery enqueues it one
				// level beyond v.
				if(dis < 0) {
					queue.add(w);
					w.setData(DistanceKey, disV+1);
				}
				
				dis= (Integer)w.getData(DistanceKey);
				
				// The path count through v is added to w's count, and v is recorded as one of w's
				// predecessors.
				if(dis == disV + 1) {
					int sigma =  (Integer)w.getData(SigmaKey);
					w.setData(SigmaKey, sigma + sigmaV);
					List predecessors =  (List)w.getData(PredecessorKey);
					predecessors.add(v);
				}

			}
		}
		
		accumulation(root, stack);
	}

	public void initialization(Vertex root) {
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex)iter.next();
			List precedessor = new ArrayList();
			v.setData(PredecessorKey, precedessor);
			v.setData(SigmaKey, new Integer(0));
			v.setData(DistanceKey, new Integer(-1));
		}
	
		root.setData(SigmaKey, new Integer(1));
		root.setData(DistanceKey, new Integer(0));
	}	
	
	public void accumulation(Vertex root, Stack stack) {
		Iterator iter = graph.getVertexSet().iterator();
		
		while(iter.hasNext()) {
			Vertex v = (Vertex)iter.next();
			double delta = 0.0;
			v.setData(DeltaKey, delta);
		}
		
		// the root is an endpoint of the paths to every other reached vertex
		double bwt = super.getCentrality(root);
		// The stack holds root and every vertex it reaches; if it holds 5, root is an endpoint of
		// 4 paths and gains 4.
		bwt += (double)(stack.size()-1);
		super.setCentrality(root, bwt);

		while(stack.size() > 0) {
			Vertex w = (Vertex)stack.pop();

			int sigmaW = (Integer) w.getData(SigmaKey);
			double deltaW = (Double) w.getData(DeltaKey);
			
			List pred = (List) w.getData(PredecessorKey);
			for(int i = 0; i < pred.size(); i ++) {
				
				Vertex v = (Vertex) pred.get(i);
				double delta = (Double)v.getData(DeltaKey);
				int sigmaV = (Integer)v.getData(SigmaKey);
				
				// Only vertex dependencies are accumulated here; no edge scores are kept.
				delta += (double)sigmaV / (double) sigmaW * (1.0 + deltaW);
				
				v.setData(DeltaKey, delta);
			}
			
			if (w != root) {
				double betweeness = super.getCentrality(w);
				double delta = (Double)w.getData(DeltaKey);
				// The extra 1 credits w as the endpoint of its paths from root; a leaf gains 0 +
				// 1.
				super.setCentrality(w, betweeness + delta + 1);
			}
		}
	}
}
