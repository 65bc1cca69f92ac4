/*
 * Computes edge and vertex betweenness on an undirected graph using Brandes' method. For each
 * source vertex, a breadth-first search counts shortest paths and records predecessors. Vertices
 * are then popped in reverse discovery order, and each one's dependency is pushed back onto its
 * incoming edges and onto its predecessors. All per-vertex and per-edge values live in the graph
 * objects' own data maps under the string keys below, so totals build up across sources and have
 * to be zeroed before each run. computeAllEdgeCentrality covers the whole graph, while
 * getBetweenness covers only the component that holds one vertex.
 */
package org.garlaren.algorithm.community.gn;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.garlaren.algorithm.centrality.EdgeCentrality;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class GNEdgeBetweeness implements EdgeCentrality {
	
	/**
	 * BetweennessKey holds a Double on both vertices and edges; the other keys hold per-source
	 * scratch values that are overwritten for each source.
	 */
	private String BetweennessKey = "VertexBetweenness.BetweennessKey";
	private String DistanceKey="VertexBetweenness.distFromSrc";
	private String PredecessorKey = "VertexBetweenness.predecessor";
	private String SigmaKey="VertexBetweenness.numberShortestPaths";
	private String DeltaKey="VertexBetweenness.dependencyOfSource";
	
	private Graph graph;
	private ComponentConter componentConter;
	
	public GNEdgeBetweeness(Graph graph, ComponentConter componentConter) {
		if(graph.isDirected()) throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		this.graph = graph;
		this.componentConter = componentConter;
	}
	
	@Override
	public double getCentrality(Edge edge){
		// Only meaningful after computeAllEdgeCentrality or getBetweenness has stored a Double
		// under BetweennessKey for this edge.
		return ((Double)edge.getData(BetweennessKey)).doubleValue();
	}

	public void getBetweenness(Vertex root)
	{
		// The vertex set of the component that holds root, as reported by the ComponentConter.
		Set component = componentConter.getComponentVertices(root);
		
		for(Iterator iter = component.iterator();iter.hasNext();){
			Vertex v = (Vertex)iter.next();
			v.setData(BetweennessKey,new Double(0.0d));
		}
			
		for(Iterator iter = graph.getEdgeIterator();iter.hasNext();){
			Edge e = (Edge)iter.next();
			// An edge is reset when its first endpoint is in the component; because the edge joins
			// both endpoints, the second endpoint lies in the same component.
			if(component.contains(e.getFirstVertex()))
				e.setData(BetweennessKey,new Double(0.0d));
		}
		
		// Each component vertex serves as a source once, so each unordered pair is counted from
		// both ends and the totals are not halved.
		for(Iterator iter = component.iterator();iter.hasNext();){
			Vertex v = (Vertex)iter.next();
			singleSourceShortestPath(v);
		}
	}
	
	@Override
	public void computeAllEdgeCentrality() {
		
		for(Iterator iter = graph.getVertexSet().iterator();iter.hasNext();){
			Vertex v = (Vertex)iter.next();
			v.setData(BetweennessKey,new Double(0.0d));
		}
			
		for(Iterator iter = graph.getEdgeIterator();iter.hasNext();){
			Edge e = (Edge)iter.next();
			e.setData(BetweennessKey,new Double(0.0d));
		}
		
		for(Iterator iter = graph.getVertexSet().iterator();iter.hasNext();){
			Vertex v = (Vertex)iter.next();
			singleSourceShortestPath(v);
		}
	}
	
	
	public void singleSourceShortestPath(Vertex root)
	{
		//Breadth firt Search to compute Sigma and Distance
		
    	
		 List queue = new LinkedList();
		 Stack stack = new Stack();
    	
		 //initialization() is to Calculate Sigma and Distance 
		 initialization(root);
    	
		 queue.add(root);
    	
		 // The queue is FIFO, so vertices reach the stack in order of nondecreasing distance, and
		 // popping the stack later yields the farthest vertices first.
		 while(queue.size()>0){
			Vertex v = (Vertex)queue.remove(0);
    		
			stack.push(v);
            for(Iterator adjIter = v.getEdges(); adjIter.hasNext();)
            {
            	Edge edge = (Edge)adjIter.next();
            	Vertex w = edge.getAdjVertex(v);
            	int disV=(Integer)v.getData(DistanceKey);
            	int sigmaV=(Integer)v.getData(SigmaKey);
            	int dis=(Integer)w.getData(DistanceKey);
            	// A distance of -1 marks an unvisited vertex; w gets its level on first discovery
            	// only.
            	if(dis<0){
            		queue.add(w);
            		w.setData(DistanceKey,disV+1);
            	}
            	dis=(Integer)w.getData(DistanceKey);
            	// w is one level below v, so every shortest path to v extends to w. For example,
            	// if two predecessors each have sigma 1, w ends with sigma 2 and both are listed
            	// as its predecessors.
            	if(dis==disV+1){
            		int sigma=(Integer)w.getData(SigmaKey);
            		w.setData(SigmaKey,sigma+sigmaV);
            		List predecessors=(List)w.getData(PredecessorKey);
            		predecessors.add(v);
            	}
            }
        	
		}
    	
    	//Back side computing Betweenness
    	accumulation(root,stack);
	}
    
	/**
	 * Resets every vertex in the graph, not only those reachable from root; unreachable vertices
	 * keep distance -1 and sigma 0 and never enter the stack.
	 */
	public void initialization(Vertex root)
	{
    	
		for(Iterator iter = graph.getVertexSet().iterator();iter.hasNext();){
			Vertex v = (Vertex)iter.next();
			List precedessor = new ArrayList();
			v.setData(PredecessorKey,precedessor);
			v.setData(SigmaKey, new Integer(0));
			v.setData(DistanceKey, new Integer(-1));
		}
    	
		root.setData(SigmaKey,new Integer(1));
		root.setData(DistanceKey, new Integer(0));
    	
	}
    
	/**
	 * Must run after the search for the same root, because it reads that search's sigma values,
	 * predecessor lists and stack order.
	 */
	public void accumulation(Vertex root, Stack stack)
	{
		for(Iterator iter = graph.getVertexSet().iterator();iter.hasNext();){
			Vertex v = (Vertex)iter.next();
			double delta = 0.0;
			v.setData(DeltaKey, delta);
		}
    	
		while(stack.size()>0)
		{
			Vertex w = (Vertex)stack.pop();
			int sigmaW = ((Integer)w.getData(SigmaKey)).intValue();
			double deltaW = ((Double)w.getData(DeltaKey)).doubleValue();
			List pred=(List)w.getData(PredecessorKey);
			for(int i=0;i<pred.size();i++)
			{
				Vertex v = (Vertex)pred.get(i);
				double deltaV=((Double)v.getData(DeltaKey)).doubleValue();
				int sigmaV=((Integer)v.getData(SigmaKey)).intValue();
				// This is the share of w's dependency that flows through v. For example, if
				// sigma(w)=2, delta(w)=0 and there are two predecessors with sigma 1, then each
				// predecessor and each edge to w gains 0.5.
				double c=(double)sigmaV/(double)sigmaW*(1d+deltaW);
				Edge edge = graph.getEdge(v,w);
				double btw = ((Double)edge.getData(BetweennessKey)).doubleValue();
				btw+=c;
				edge.setData(BetweennessKey, btw);
				deltaV+=c;
				v.setData(DeltaKey, deltaV);
			}
			// The source is not an interior point of its own paths, so its accumulated delta is
			// left out of its betweenness.
			if(w!=root)
			{
				double betweeness = ((Double)w.getData(BetweennessKey)).doubleValue();
				double delta = ((Double)w.getData(DeltaKey)).doubleValue();
				w.setData(BetweennessKey, betweeness+delta);
			}
		}
	}
	
	/**
	 * Writes one tab-separated line per edge: first vertex ID, second vertex ID and betweenness.
	 * An IOException is only printed.
	 */
	public void printEdgeBetweenness(String outfileName){
		
		try{
			Writer writer = new BufferedWriter(new FileWriter(outfileName));
			
			for (Iterator iter = graph.getEdgeIterator(); iter.hasNext();) {
				Edge edge = (Edge) iter.next();
				Vertex v1 = edge.getFirstVertex();
				Vertex v2 = edge.getSecondVertex();
				Double bwn = ((Double)edge.getData(BetweennessKey));
				writer.write(v1.getID()+"\t"+v2.getID()+"\t"+bwn+"\n");
			}

			writer.close();
		} catch (IOException ioexp){
			ioexp.printStackTrace();
		}
		
	}
	
	/**
	 * Writes one tab-separated line per vertex: its ID and its betweenness.
	 */
	public void printVertexBetweeness(String outfileName){
		try{
			Writer writer = new BufferedWriter(new FileWriter(outfileName));
			
			for (Iterator iter = graph.getVertexSet().iterator(); iter.hasNext();) {
				Vertex v = (Vertex)iter.next();
				Double bwn = ((Double)v.getData(BetweennessKey));
				writer.write(v.getID()+"\t"+bwn+"\n");
			}

			writer.close();
		} catch (IOException ioexp){
			ioexp.printStackTrace();
		}
	}
}
