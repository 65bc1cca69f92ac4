/*
 * Computes the mean shortest-path length over all ordered vertex pairs and also builds a histogram
 * of pair distances. The constructor numbers the vertices. Then getAllAvgShortestPath runs a
 * level-by-level breadth-first search from each vertex. Each search adds its distances to the sum
 * and records each unordered pair's distance once in the estimator. The diameter is the deepest
 * level reached.
 */
package org.garlaren.algorithm.shortestpath.asp;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.estimator.ComparableObjEstimator;

/**
 * <p>This class is intended to get the distance distribution of a graph. The distance 
 * is the shortest path length of a node pair in the graph.</p>
 */
public class MeanSPPairDistribution implements GlobalGraphASP{

	private Graph graph;
	
	private int diameter;
	
	/**
	 * Maps each vertex to its 1-based position in the graph's vertex iteration order. It is fixed
	 * at construction.
	 */
	private HashMap nodeIDMap;
	
	/**
	 * Collects one count per unordered connected pair at that pair's distance. It is never
	 * cleared, so repeated runs add the pairs again.
	 */
	private ComparableObjEstimator estimator;
	
	/**
	 * False by default, which suppresses the progress output and the estimator printouts.
	 */
	private boolean isMsgShown=false;
	
	public MeanSPPairDistribution(Graph graph){
		this.graph=graph;		
		nodeIDMap=new HashMap();
		estimator=new ComparableObjEstimator();
		
		int id=0;
		Iterator iter=graph.getVertexIterator();
		while(iter.hasNext()){
			id++;
			Vertex v=(Vertex) iter.next();
			nodeIDMap.put(v, id);
		}
	}

	public double getAllAvgShortestPath() throws IOException {
		diameter=0;
		double n=graph.getVertexNumber();
		double denominator=n*(n-1);
		double allDistance=0;
		
		// Starts at 1, so after k vertices it equals k+1 and the progress message appears after
		// vertex 99, 199, and so on.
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
		
		if(isMsgShown){
			estimator.printProbabilities();
			System.out.println();
			
			estimator.printValues();
		}
		
		// Path a-b-c: the root sums are 3, 2 and 3, so 8/6 ≈ 1.333. Unreachable pairs add 0 yet
		// still count in the denominator.
		return allDistance/denominator;
	}
	
	public double getTotalShortestPath(Vertex root) throws IOException{
		double totalDistance=0;
		int distance=0;
		int largestDistance=0;
		//vertex list to be analyzed
		LinkedList queue=new LinkedList();
		//hash set of visited vertex
		HashSet visitedSet=new HashSet();	
		
		queue.add(root);
		visitedSet.add(root);
		
		// The root must have been in the graph when this object was built. Otherwise the map
		// lookup returns null and unboxing throws NullPointerException.
		int rootID=((Integer)nodeIDMap.get(root)).intValue();

		while(queue.size()>0){
			int len=queue.size();
			for(int i=0;i<len;i++){
				Vertex v=(Vertex)queue.remove(0);
				
				//count each unordered pair only once
				int vID=((Integer)nodeIDMap.get(v)).intValue();
				// Only the search rooted at the lower id records the pair, and the root itself is
				// skipped because its id is equal. For a-b-c with ids 1, 2, 3 this records 1 and 2
				// from a, 1 from b, and nothing from c.
				if(vID>rootID){
					estimator.addValue(distance, 1.0);
				}
				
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
