/*
 * Builds an undirected ring lattice by adding vertices 0 to n-1 first, then joining each vertex to
 * the k/2 nearest vertices on either side, with indices wrapping past the ends. For odd k, each
 * vertex below n/2 also gets one edge to the vertex n/2 positions ahead.
 */
package org.garlaren.algorithm.model;

import java.util.ArrayList;
import java.util.List;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.vertex.Vertex;

public class RingLatticeGenerator implements GraphGenerator{
	private int n;
	private int k;
	public RingLatticeGenerator(int n, int k){
		this.n=n;
		this.k=k;
		if(k<0||n<0){
			throw new IllegalArgumentException(
					"The avg degree can never be negetative!");
		}
	}
	public Graph generate() {
		Graph graph=new UndigraphImpl();
		List nodeList=new ArrayList();
		for(int i=0;i<n;i++){
			int nodeID=i;
			graph.addVertex(i);
			Vertex v=graph.getVertex(nodeID);
			nodeList.add(v);
		}
		if(k%2==0){
			int neighbors=k/2;
			
			// Each neighbor pair is requested from both ends; with n=6 and k=2, vertex 0 adds
			// (1,0) and (5,0), and vertex 1 later adds (0,1).
			for(int i=0;i<n;i++){
				for(int j=1;j<=neighbors;j++){
					int u,d;
					u=getUpIndex(i,j);
					d=getDownIndex(i,j);
					graph.addEdge(u,i);
					graph.addEdge(d,i);
				}
			}
			
		}
		else{
			int neighbors=k/2;
			
			System.out.println("neighbors"+neighbors);
			for(int i=0;i<n;i++){
				for(int j=1;j<=neighbors;j++){
					int u,d;				
					u=getUpIndex(i,j);
					d=getDownIndex(i,j);
					graph.addEdge(u,i);
					graph.addEdge(d,i);
				}
				//odd degree: one extra edge, from each node of the lower half to the opposite node
				if(i<n/2){
					int u=getUpIndex(i,n/2);
					graph.addEdge(u,i);
				}
				
			}
			
			
		}
		return graph;
	}
	/**
	 * Wraps below zero by adding n: with n=10, i=1 and gap=3 the result is 8.
	 */
	private int getDownIndex(int i, int gap) {
		if((i-gap)<0){
			return n+(i-gap);
		}
		else{
			return i-gap;
		}
		
	}
	/**
	 * Wraps once past n-1: with n=10, i=8 and gap=3 the result is 3-(10-8)=1, which only holds
	 * while gap is below n.
	 */
	private int getUpIndex(int i, int gap) {
		if((i+gap>(n-1))){
			return gap-(n-i);
			
		}
		else{
			return i+gap;
		}
		
	}
	public String getDescription() {
		return null;
	}
}
