/*
 * Scores edges by the total information that flows over them while each vertex repeatedly keeps
 * half of its amount and splits the rest evenly over its edges. computeAllEdgeCentrality resets
 * the maps through initAlgorithm, then runs totalTurn synchronous diffusion rounds. Each round
 * records node and edge changes in fresh delta maps, computed only from the old amounts. The
 * changes are applied afterwards, so the order in which vertices are visited does not change the
 * result.
 */
package org.garlaren.algorithm.centrality.edgetest;

import java.util.HashMap;
import java.util.Iterator;

import org.garlaren.algorithm.centrality.EdgeCentrality;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class EdgeInformationDiffusion implements EdgeCentrality {


	private Graph graph;
	private HashMap edgeCentralityMap;
	private HashMap nodeInformationMap;
	private int totalTurn=30;
	private double reserveFraction=0.5;
	
	public EdgeInformationDiffusion(Graph graph) {
		edgeCentralityMap=new HashMap();
		nodeInformationMap=new HashMap();
		// Directed graphs are rejected.
		if(graph.isDirected()){
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		}
		else{
			this.graph=graph;
		}
	}

	public void initAlgorithm(){
		// Fresh maps let a second compute start again from 1.0 per vertex. Before the first
		// compute the maps are empty, so getCentrality throws.
		nodeInformationMap=new HashMap();
		edgeCentralityMap=new HashMap();
		Iterator iter=graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v=(Vertex) iter.next();
			nodeInformationMap.put(v, 1.0);
		}
		
		iter=graph.getEdgeIterator();
		while(iter.hasNext()){
			Edge e=(Edge) iter.next();
			edgeCentralityMap.put(e, 0.0);
		}
	}
	
	public void computeAllEdgeCentrality() {
		initAlgorithm();
		for(int i=0;i<totalTurn;i++){
			diffusion(); // synchronized diffusion
		}
	}
	
	public void printNodeCentrality(){
		Iterator iter=graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v=(Vertex) iter.next();
			double centrality=getNodeInformation(v);
			System.out.println(v.getID()+"\t"+centrality);
		}
	}
	
	public void printEdgeCentrality(){
		Iterator iter=graph.getEdgeIterator();
		while(iter.hasNext()){
			Edge edge=(Edge) iter.next();
			double centrality=getCentrality(edge);
			Vertex v1=edge.getFirstVertex();
			Vertex v2=edge.getSecondVertex();
			System.out.println(v1.getID()+"\t"+v2.getID()+"\t"+centrality);
		}
	}
	
	public void diffusion(){
		HashMap nodeDeltaMap=new HashMap();
		HashMap edgeDeltaMap=new HashMap();
		Iterator iter=graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v=(Vertex) iter.next();
			double information=getNodeInformation(v);
			if(v.getDegree()>0){
				// Example: a vertex holding 1.0 with degree 4 keeps 0.5, and each of its 4 edges
				// and neighbours receives 0.125 this round.
				double retain=reserveFraction*information;
				double sendInfor=information-retain;
				double nodeDelta=-sendInfor;
				alterNodeInformation(v,nodeDeltaMap,nodeDelta);
				double sendInforEach=sendInfor/v.getDegree();
				Iterator adjEdge=v.getEdges();
				while(adjEdge.hasNext()){
					Edge edge=(Edge) adjEdge.next();
					Vertex adj=edge.getAdjVertex(v);
					// The same amount is added to the edge's running total and to the neighbour,
					// so an edge collects flow from both of its ends in a round.
					double edgeDelta=sendInforEach;
					adlterEdgeInformation(edge,edgeDeltaMap,edgeDelta);
					alterNodeInformation(adj,nodeDeltaMap,edgeDelta);
				}
			}
			else{ 
				// An isolated vertex sends nothing and keeps its amount.
				double nodeDelta=0;
				alterNodeInformation(v,nodeDeltaMap,nodeDelta);
			}
		}
		
		updateEdgeInformation(edgeDeltaMap);
		updateNodeInformation(nodeDeltaMap);		
	}

	public void updateEdgeInformation(HashMap map){
		Iterator iter=graph.getEdgeIterator();
		while(iter.hasNext()){
			Edge e=(Edge) iter.next();
			double delta=0;
			// An edge nothing was sent over keeps its total. Every edge must already be in
			// edgeCentralityMap from initAlgorithm, or unboxing null throws.
			if(map.containsKey(e))
				delta=(Double) map.get(e);
			double sum=(Double) edgeCentralityMap.get(e);
			sum+=delta;
			edgeCentralityMap.put(e, sum);
		}
	}
	
	public void updateNodeInformation(HashMap map){
		Iterator iter=graph.getVertexIterator();
		while(iter.hasNext()){
			Vertex v=(Vertex) iter.next();
			double delta=0;
			if(map.containsKey(v))
				delta=(Double) map.get(v);
			double sum=(Double) nodeInformationMap.get(v);
			sum+=delta;
			nodeInformationMap.put(v, sum);
		}
	}
	
	/**
	 * A vertex can collect several changes in one round: its own send and one from each neighbour.
	 * A missing entry starts at delta.
	 */
	public void alterNodeInformation(Vertex v,HashMap map,double delta){
		if(map.containsKey(v)){
			double sum=(Double) map.get(v);
			sum+=delta;
			map.put(v, sum);
		}
		else map.put(v, delta);
	}
	
	
	
	public void adlterEdgeInformation(Edge edge,HashMap map,double delta){
		if(map.containsKey(edge)){
			double sum=(Double) map.get(edge);
			sum+=delta;
			map.put(edge, sum);
		}
		else map.put(edge, delta);
	}
	
	public double getNodeInformation(Vertex v){
		return (Double) nodeInformationMap.get(v);
	}
	
	public double getCentrality(Edge edge) {
		return (Double)edgeCentralityMap.get(edge);
	}
}
