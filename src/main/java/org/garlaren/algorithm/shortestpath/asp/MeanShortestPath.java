/*
 * Computes the mean shortest-path length over all ordered vertex pairs. It runs a level-by-level
 * breadth-first search from each vertex and divides the summed distances by n(n-1). The deepest
 * level reached in any search becomes the diameter, which is reset at the start of each full run.
 */
package org.garlaren.algorithm.shortestpath.asp;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class MeanShortestPath implements GlobalGraphASP{

	private Graph graph;
	
	private int diameter;
	
	/**
	 * True, so progress counts print during getAllAvgShortestPath.
	 */
	private boolean isMsgShown=true;
	
	public MeanShortestPath(Graph graph){
		this.graph=graph;
	}
	
	public double getAllAvgShortestPath() {
		diameter=0;
		double n=graph.getVertexNumber();
		double denominator=n*(n-1);
		double allDistance=0;
		
		// Starts at 1, so the count printed after vertex 99 reads 100.
		int counter=1;
		
		Iterator iter=graph.getVertexSet().iterator();
		while(iter.hasNext()){
			counter++;
			Vertex v=(Vertex) iter.next();
			allDistance+=getTotalShortestPath(v);
			
			if(counter%100==0&&isMsgShown){
				System.out.println(counter);
			}
		}
		
		// Path a-b-c: the sums are 3, 2 and 3, so 8/6 ≈ 1.333 with a diameter of 2. Unreachable
		// pairs add 0 but stay in the denominator.
		return allDistance/denominator;
	}
	
	public double getTotalShortestPath(Vertex root){
		double totalDistance=0;
		int distance=0;
		int largestDistance=0;
		//vertex list to be analyzed
		LinkedList queue=new LinkedList();
		//hash set of visited vertex
		HashSet visitedSet=new HashSet();
		
		queue.add(root);
		visitedSet.add(root);

		while(queue.size()>0){
			// Removing only this many entries limits the pass to one BFS level, so distance is the
			// exact hop count of each vertex removed.
			int len=queue.size();
			for(int i=0;i<len;i++){
				Vertex v=(Vertex)queue.remove(0);
				
				totalDistance+=distance;
				if(distance>largestDistance){
					largestDistance=distance;
				}
				
				Iterator iter=v.getEdges();
				while(iter.hasNext()){
					Edge e=(Edge)iter.next();
					Vertex adjVertex=e.getAdjVertex(v);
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
		
		return totalDistance;
	}

	public double getDiameter() {
		return diameter;
	}

}
