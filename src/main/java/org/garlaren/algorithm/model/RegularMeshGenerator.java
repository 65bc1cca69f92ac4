/*
 * Builds an x-by-y grid as an undirected graph whose vertices are the strings "[i,j]". Each cell
 * is linked to its right neighbour (j+1) and its lower neighbour (i+1) when they exist, and the
 * graph is filled only through addEdge calls.
 */
package org.garlaren.algorithm.model;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;

public class RegularMeshGenerator implements GraphGenerator {

	private int x;
	private int y;
	
	
	public RegularMeshGenerator(int x, int y){
		this.x=x;
		this.y=y;
		
	}
	public Graph generate() {
		UndigraphImpl graph=new UndigraphImpl();
		for(int i=0;i<x;i++){
			for(int j=0;j<y;j++){
				// The bottom-right cell has no right or lower neighbour, so it adds no edge of its
				// own.
				if(i==x-1&&j==y-1){
					continue;
				}
				// Cells in the last row get only the right edge.
				if(i==x-1&&j<y-1){
					String startCoor="["+i+","+j+"]";
					String endCoor="["+i+","+(j+1)+"]";
					graph.addEdge(startCoor,endCoor);
				}
				else if(i<x-1&&j==y-1){
					String startCoor="["+i+","+j+"]";
					String endCoor="["+(i+1)+","+j+"]";
					graph.addEdge(startCoor,endCoor);
				}
				else{
					String startCoor="["+i+","+j+"]";
					String endCoor1="["+i+","+(j+1)+"]";
					String endCoor2="["+(i+1)+","+j+"]";
					graph.addEdge(startCoor,endCoor1);
					graph.addEdge(startCoor,endCoor2);
				}
			}
		}
		
		return graph;
	}

	public String getDescription() {
		
		return null;
	}

}
