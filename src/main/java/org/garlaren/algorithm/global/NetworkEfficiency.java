/*
 * Computes global efficiency: a breadth-first search from every vertex sums 1/d over all vertices
 * it reaches, and getEfficiency divides the grand total by the n(n-1) ordered pairs.
 */
package org.garlaren.algorithm.global;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class NetworkEfficiency {
	private Graph graph;

	public NetworkEfficiency(Graph graph){
		this.graph = graph;
	}

	public double getEfficiency(){
		double n = graph.getVertexNumber();
		// For the path a-b-c the three searches give 1.5, 2 and 1.5, so efficiency is 5/6.
		// Unreachable pairs add nothing.
		double denominator = n * (n - 1);
		double totalInverseLength = 0.0;
		Iterator iter = graph.getVertexIterator();
		int counter = 0;
		while(iter.hasNext()){
			counter++;
			if(counter%100==0){
				System.out.println("Counter = "+ counter);
			}
			Vertex v = (Vertex)iter.next();
			double inverthLen = getUndirectedTotalShortestPath(v);
			totalInverseLength += inverthLen;
		}
		double lInverse = totalInverseLength/denominator;
		return lInverse;
	}
	
	public double getUndirectedTotalShortestPath(Vertex root){
		double totalInverseDistance = 0.0;
		int distance = 0;
		int largestDistance = 0;
		LinkedList queue = new LinkedList();
		HashSet visitedSet = new HashSet();
		
		queue.add(root);
		visitedSet.add(root);
		
		while(queue.size()>0){
			// Snapshotting the queue size drains exactly one BFS level per outer pass, so distance
			// rises by one only after the whole level is processed.
			int len = queue.size();
			for(int i=0;i<len;i++){
				Vertex v = (Vertex)queue.remove(0);
				// 跳过根节点自身（距离为0）
				if(distance!=0){
					totalInverseDistance += 1.0/distance;
				}
				
				//{ 更新最大distance
				if(distance>largestDistance){
					largestDistance = distance;
				}
				Iterator iter = v.getEdges();
				while(iter.hasNext()){
					Edge e = (Edge)iter.next();
					Vertex adjVertex = e.getAdjVertex(v);
					// Marking a vertex when it is enqueued keeps it queued at most once, so it is
					// counted at its shortest distance.
					if(!visitedSet.contains(adjVertex)){
						visitedSet.add(adjVertex);
						queue.add(adjVertex);
					}
				}
			}
			distance++;
		}
		return totalInverseDistance;
	}


}
