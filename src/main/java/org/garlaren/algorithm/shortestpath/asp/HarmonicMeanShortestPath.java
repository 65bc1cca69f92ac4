/*
 * Computes a harmonic-style mean distance by running a level-by-level breadth-first search from
 * every vertex. Each search adds 1/d for every vertex reached at depth d. The driver divides the
 * grand total by n(n-1) ordered pairs and returns the reciprocal. Vertices a search cannot reach
 * add nothing to its sum.
 */
package org.garlaren.algorithm.shortestpath.asp;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class HarmonicMeanShortestPath implements GlobalGraphASP{

	private Graph graph;
	
	/**
	 * Deepest BFS level seen. It is never reset, so it holds the maximum over all searches run on
	 * this object, and it stays 0 until a search has run.
	 */
	private int diameter;
	
	public HarmonicMeanShortestPath(Graph graph){
		this.graph=graph;
	}
	
	public double getAllAvgShortestPath() {
		
		double n=graph.getVertexNumber();
		double denominator=n*(n-1);
		double totalInverseLength=0;
		
		Iterator iter=graph.getVertexIterator();
		int counter=0;
		while(iter.hasNext()){
			counter++;
			// Prints progress after every 100 vertices.
			if(counter%100==0){
				System.out.println("Counter = "+counter);
			}
			
			Vertex v=(Vertex) iter.next();
			double inverthLen=getUndirectedTotalShortestPath(v);
			totalInverseLength+=inverthLen;
		}
		
		double lInverse=totalInverseLength/denominator;
		System.out.println("l^{-1} = "+lInverse);
		// Path a-b-c: the root sums are 1.5, 2 and 1.5, giving 5. Then 5/6 ≈ 0.833, so 1.2 is
		// returned. With no edges the total is 0 and 1/0.0 yields Infinity.
		return 1/lInverse;
	}
	
	public double getUndirectedTotalShortestPath(Vertex root){
		double totalInverseDistance=0;
		int distance=0;
		int largestDistance=0;
		//vertex list to be analyzed
		LinkedList queue=new LinkedList();
		//hash set of visited vertex
		HashSet visitedSet=new HashSet();
		
		queue.add(root);
		visitedSet.add(root);

		while(queue.size()>0){
			int len=queue.size();
			// Removing exactly the number of entries queued at the start of the pass handles one
			// depth level, so distance matches every vertex removed in it.
			for(int i=0;i<len;i++){
				Vertex v=(Vertex)queue.remove(0);
				if(distance!=0){
					totalInverseDistance+=1.0/distance;             //1/distance means when distance is zero, the inverse is infinite.
				}
				if(distance>largestDistance){
					largestDistance=distance;
				}
				
				Iterator iter=v.getEdges();
				while(iter.hasNext()){
					Edge e=(Edge)iter.next();
					Vertex adjVertex=e.getAdjVertex(v);
					// The visited check stops a vertex from being queued twice, which keeps each
					// vertex at its first, shortest depth.
					if(!visitedSet.contains(adjVertex)){
						visitedSet.add(adjVertex);
						queue.add(adjVertex);
					}
				}
			}
			distance++;
		}
		
		if(largestDistance>diameter){
			diameter=largestDistance;
		}
		
		return totalInverseDistance;
	}

	public double getDiameter() {
		return diameter;
	}

}
