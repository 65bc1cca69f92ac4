/*
 * Generates a Watts-Strogatz style small-world graph. It first builds a ring lattice in which each
 * vertex links to degree/2 neighbors on each side. Then, for each edge with probability p, it
 * picks two random vertex indices. It records the edge for removal and the pair as a replacement,
 * and applies all removals before all additions.
 */
package org.garlaren.algorithm.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.garlaren.graph.EdgeRemoveDecider;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class WSSmallWorldGenerator implements GraphGenerator {
	private double p;
	private int totalNodeNum;
	private int degree;
	public WSSmallWorldGenerator(int nodeNum, int degree, double rewireProbability){
		this.totalNodeNum=nodeNum;
		this.degree=degree;
		this.p=rewireProbability;
	}
	public Graph generate() {
		UndigraphImpl graph=new UndigraphImpl();
		List nodeList=new ArrayList();
		Random rand=new Random();
		EdgeRemover edgeRemover=new EdgeRemover(graph,nodeList, rand);
		
		for(int i=0;i<totalNodeNum;i++){
			int nodeID=i;
			graph.addVertex(i);
			Vertex v=graph.getVertex(nodeID);
			nodeList.add(v);
		
		}
		// Integer division drops an odd degree to the even one below it; degree=5 gives 2
		// neighbors per side.
		int neighbors=degree/2;
		
		//add edges to graph with the regular lattice structure
		for(int i=0;i<totalNodeNum;i++){
			for(int j=1;j<=neighbors;j++){
				int u,d;
				// The up and down indices wrap around the ring, so vertex 0 with one neighbor per
				// side links to 1 and totalNodeNum-1.
				u=getUpIndex(i,j);
				d=getDownIndex(i,j);
				graph.addEdge(u,i);
				graph.addEdge(d,i);
			}
		}
		//each edge is removed with probability p and replaced by a random pair
		List removeEdgeList=new ArrayList();
		List newEdgeList=new ArrayList();
		// Removals and new pairs are collected in lists so that the graph is not changed while its
		// edge iterator is in use.
		Iterator iter=graph.getEdgeIterator();
		while(iter.hasNext()){
			Edge edge=(Edge)iter.next();
			if(Math.random()<p){
				int vIndex=rand.nextInt(nodeList.size());
				int wIndex=rand.nextInt(nodeList.size());
				// When both picks coincide, the edge is kept and no pair is recorded, so no
				// self-loop is added.
				if(vIndex==wIndex){
					continue;
				}
				removeEdgeList.add(edge);
				Vertex v=(Vertex)nodeList.get(vIndex);
				Vertex w=(Vertex)nodeList.get(wIndex);
				NodePair nodePair=new NodePair(v,w);
				newEdgeList.add(nodePair);
			}
		}
		// Removals run before additions, so a new pair matching a removed edge is present in the
		// result.
		for(int i=0;i<removeEdgeList.size();i++){
			Edge edge=(Edge)removeEdgeList.get(i);
			graph.removeEdge(edge);
		}
		for(int i=0;i<newEdgeList.size();i++){
			NodePair nodePair=(NodePair)newEdgeList.get(i);
			graph.addEdge(nodePair.v, nodePair.w);
		}
		return graph;
	}
	
	class NodePair{
		Vertex v;
		Vertex w;
		public NodePair(Vertex v, Vertex w){
			this.w=w;
			this.v=v;
		}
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
			return gap-(totalNodeNum-i);
		}
		else{
			return i+gap;
		}
		
	}
	/**
	 * Decides edge removal with the same probability p. After a removal it adds an edge between
	 * two random vertices of nodeList, skipping the addition when both picks are equal.
	 */
	class EdgeRemover implements EdgeRemoveDecider{

		private Graph graph;
		private List nodeList;
		private Random rand;
		private Edge removedEdge;
		public EdgeRemover(Graph graph,List nodeList, Random rand){
			this.graph=graph;
			this.nodeList=nodeList;
			this.rand=rand;
		}
		/**
		 * removedEdge holds the edge just accepted for removal, or null after a rejection.
		 */
		public boolean isRemove(Edge edge) {
			if(Math.random()<p){
				this.removedEdge=edge;
				return true;
			}
			this.removedEdge=null;
			return false;
		}
		public void afterRemove() {
			int vIndex=rand.nextInt(nodeList.size());
			int wIndex=rand.nextInt(nodeList.size());
			if(vIndex==wIndex){
				return;
			}
			Vertex v=(Vertex)nodeList.get(vIndex);
			Vertex w=(Vertex)nodeList.get(wIndex);
			graph.addEdge(v, w);
		}
		public void beforeRemove() {
		}
		
	}
	
	public String getDescription() {
		return null;
	}
	
}
