/*
 * Builds a random undirected small-world graph. Vertices 0 to totalNodeNum-1 are placed on a ring,
 * and each vertex is joined to the degree/2 nearest vertices on each side, with indices wrapping
 * around the ends. A shortcut edge is then offered between each unordered pair with probability p.
 */
package org.garlaren.algorithm.model;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;

public class NWSmallWorldGenerator implements GraphGenerator{
	private double p ;
	private int totalNodeNum;
	private int degree;
	public NWSmallWorldGenerator(int nodeNum, int degree, double rewireProbability){
		this.totalNodeNum=nodeNum;
		this.degree=degree;
		this.p=rewireProbability;
	}
	public Graph generate() {
		Graph graph=new UndigraphImpl();
		
		for(int i=0;i<totalNodeNum;i++){
			graph.addVertex(i);
		}
		// An odd degree rounds down, so degree 5 gives 2 neighbours per side.
		int neighbors=degree/2;
		
		for(int i=0;i<totalNodeNum;i++){
			for(int j=1;j<=neighbors;j++){
				int u,d;				
				u=getUpIndex(i,j);
				d=getDownIndex(i,j);
				graph.addEdge(u,i);
				graph.addEdge(d,i);
			}
		}
		
		//add shortcut edges between any pair of nodes with probability p
		for(int i=0;i<totalNodeNum;i++){
			// Taking j < i visits each unordered pair once.
			for(int j=0;j<i;j++){	
				if(Math.random()<p){					
					graph.addEdge(i,j);
				}
			}
		}
		return graph;
		
	}
	private int getDownIndex(int i, int gap) {
		if((i-gap)<0){
			return totalNodeNum+(i-gap);
		}
		else{
			return i-gap;
		}
		
	}
	private int getUpIndex(int i, int gap) {
		if((i+gap>(totalNodeNum-1))){
			// Wraps past the top of the ring; for totalNodeNum=10, i=9, gap=2 this gives
			// 2-(10-9)=1.
			return gap-(totalNodeNum-i);
			
		}
		else{
			return i+gap;
		}
		
	}
	public String getDescription() {
		return null;
	}
}
