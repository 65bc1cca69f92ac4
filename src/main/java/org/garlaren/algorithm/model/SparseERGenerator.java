/*
 * Generates a random undirected graph with vertexNum vertices labelled 0 to vertexNum-1 and
 * edgeNum edges. It keeps drawing two random vertices and counts a pair only when addEdge reports
 * success.
 */
package org.garlaren.algorithm.model;

import java.util.ArrayList;
import java.util.Random;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.vertex.Vertex;

/**
 * E-R graph generator
 * 
 */
public class SparseERGenerator implements GraphGenerator{

	private int vertexNum;
	private int edgeNum;
	
	public SparseERGenerator(int vertexNum,int edgeNum){
		this.vertexNum=vertexNum;
		this.edgeNum=edgeNum;
	}
	public Graph generate() {
		ArrayList nodeList=new ArrayList();
		Random rand=new Random();
		// A zero vertex count is rejected too, since nextInt needs a positive bound.
		if(vertexNum <= 0||edgeNum < 0){
			throw new IllegalArgumentException(
					"Vertex num or edge num can not be negative");
		}
		
		UndigraphImpl graph=new UndigraphImpl();
		for(int i=0;i<vertexNum;i++){
			int nodeID=i;
			graph.addVertex(i);
			Vertex v=graph.getVertex(nodeID);
			nodeList.add(v);		
		}
		int counter=0;
		while(counter<edgeNum){
			int vIndex=rand.nextInt(nodeList.size());
			int wIndex=rand.nextInt(nodeList.size());
			// A self-loop draw is discarded and redrawn without counting.
			if(vIndex==wIndex){
				continue;
			}
			Vertex v=(Vertex)nodeList.get(vIndex);
			Vertex w=(Vertex)nodeList.get(wIndex);
			// Counting only accepted edges makes counter the number of edges actually added.
			if(graph.addEdge(v, w)){
				counter++;
			}
		}
		return graph;
	}

	public String getDescription() {
		
		return null;
	}

}
