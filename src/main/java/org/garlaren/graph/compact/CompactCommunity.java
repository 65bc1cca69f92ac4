/*
 * Sums two values over a fixed set of vertices: each member's degree, and the number of its
 * neighbours inside the set. Both sums are computed once in the constructor. Later changes to the
 * set or the graph are therefore not reflected in the results.
 */
package org.garlaren.graph.compact;

import java.util.Iterator;
import java.util.Set;

public class CompactCommunity {

	private Set nodeSet;
	private int totalDegree;
	private int inDegree;
	private CompactGraph graph;
	
	public CompactCommunity(CompactGraph graph, Set nodeSet){
		this.nodeSet = nodeSet;
		this.graph = graph;
		
		Iterator iter = nodeSet.iterator();
		while(iter.hasNext()){
			CompactVertex v = (CompactVertex)iter.next();
			int total = v.getDegree();
			int in = getIntraLinks(v);
			inDegree += in;
			totalDegree += total;		
		}
	}
	
	public int getOutDegrees(){
		// Counts edge ends that leave the set, since total degree minus the in-set neighbour count
		// leaves only links to outside vertices.
		int outDegree = totalDegree-inDegree;
		return outDegree;
	}
	
	
	public int getTotalDegrees(){
		return totalDegree;
	}
	
	
	public int getIntraLinks(CompactVertex v){
		int counter = 0;
		Iterator iter = v.getNeighbors();
		while(iter.hasNext()){
			CompactVertex adj = (CompactVertex)iter.next();
			if(nodeSet.contains(adj)){
				counter ++;
			}
		}
		return counter;
	}
	
	public int getIntraLinks(){
		// Each internal edge is counted once from each end, so the sum is halved: a triangle gives
		// 6 and returns 3.
		return inDegree/2;
	}
}
