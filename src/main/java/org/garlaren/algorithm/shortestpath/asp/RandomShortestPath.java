/*
 * Averages shortest-path lengths over a sample of vertices. getAllAvgShortestPath takes vertices
 * in the vertex set's iteration order and averages the mean breadth-first distance that
 * getUndirectedAvgShortestPath returns for each root. Each search also raises the shared diameter
 * field, which is reset at the start of every run and read by getDiameter.
 */
package org.garlaren.algorithm.shortestpath.asp;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * <p>Estimate the average shortest path length from a sample of vertices given by a sampling rate.</p>
 */
public class RandomShortestPath implements GlobalGraphASP{

	private Graph graph;
	
	private int diameter;
	
	private double percent;
	
	public static double SMALL=0.000001D;
	
	public RandomShortestPath(Graph graph,double percent){
		this.graph=graph;
		this.percent=percent;
	}
	
	public double getAllAvgShortestPath() {
		
		diameter=0;
		// The sample size may be fractional: 25 vertices at 0.1 gives 2.5, and since the check
		// follows the increment, three roots are searched.
		double num=graph.getVertexNumber()*percent;
		double allDistance=0;
		
		int counter=0;
		
		Iterator iter=graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v=(Vertex) iter.next();
			allDistance+=getUndirectedAvgShortestPath(v);
			
			if(counter%100==0){
				System.out.println(counter);
			}
			counter++;
			
			if(counter>=num)
				break;
		}
		
		// An empty vertex set leaves counter at 0, so the result is 0/0, which is NaN.
		return allDistance/counter;
	}
	
	public double getUndirectedAvgShortestPath(Vertex root){
		double totalDistance=0;
		int distance=0;
		double neighbor=0;
		int largestDistance=0;
		//vertex list to be analyzed
		LinkedList queue=new LinkedList();
		//hash set of visited vertex
		HashSet visitedSet=new HashSet();
		
		queue.add(root);
		visitedSet.add(root);

		while(queue.size()>0){
			// Snapshotting the size processes exactly one BFS level per pass, so distance equals
			// the level of every vertex removed in it.
			int len=queue.size();
			for(int i=0;i<len;i++){
				Vertex v=(Vertex)queue.remove(0);
				// The root sits at distance 0 and is left out of the average.
				if(distance!=0){
					totalDistance+=distance;
					neighbor++;
				}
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
		
		double avg=0;
		// A root that reaches no other vertex returns 0 without touching diameter, yet still
		// counts toward the caller's average.
		if(isEquals(neighbor,0)){
			return 0;
		}
		
		if(largestDistance>diameter){
			diameter=largestDistance;
		}
		avg=totalDistance/neighbor;
		
		return avg;
	}
	
	public static boolean isEquals(double a,double b){
		if(Math.abs(a-b)<SMALL){
			return true;
		}
		return false;
	}
	
	public double getDiameter() {
		return diameter;
	}

}
