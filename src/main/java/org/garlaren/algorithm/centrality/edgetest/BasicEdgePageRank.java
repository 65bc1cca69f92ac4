/*
 * Runs PageRank with damping factor d over the vertices and sums into each edge the rank pushed
 * across it. Ranks start at 1/|V| in the constructor. Each of maxTurn rounds sets each vertex to
 * d*sum(rank(u)/deg(u)) + (1-d)/|V| over its neighbours u. Ranks are overwritten in place, so
 * vertices visited later in a round already see this round's new values.
 */
package org.garlaren.algorithm.centrality.edgetest;

import java.util.HashMap;
import java.util.Iterator;

import org.garlaren.algorithm.centrality.EdgeCentrality;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class BasicEdgePageRank implements EdgeCentrality {

	private int maxTurn=200;
	private double dumpingFactor;
	protected Graph graph;
	private HashMap centralityMap;
	private HashMap edgeCentralityMap;

	public BasicEdgePageRank(Graph graph, double dump) {
		this.centralityMap=new HashMap();
		this.edgeCentralityMap=new HashMap();
		this.graph=graph;
		dumpingFactor=dump;
		initCentrality();
	}

	public double getCentrality(Vertex v) {
		Double value=(Double) centralityMap.get(v);
		return value;
	}

	public void setCentrality(Vertex v,double value) {
		Double valueObj=new Double(value);
		centralityMap.put(v, valueObj);
	}
	
	/*
	init every vertex centrality to 1/|V|
	*/
	public void initCentrality(){
		Iterator iter=graph.getVertexSet().iterator();
		double probability=1.0/graph.getVertexSet().size();
		while(iter.hasNext()){
			Vertex v=(Vertex) iter.next();
			setCentrality(v, probability);
		}
	}

	public void computeAllEdgeCentrality() {
		for(int i=0;i<maxTurn;i++){
			Iterator iter=graph.getVertexSet().iterator();			
			while(iter.hasNext()){
				Vertex v=(Vertex) iter.next();
				double sum=0;				
				Iterator adjEdgeIter=v.getEdges();
				while(adjEdgeIter.hasNext()){
					Edge adjEdge=(Edge) adjEdgeIter.next();
					Vertex adjVertex=adjEdge.getAdjVertex(v);
					double outDegree=adjVertex.getDegree();
					double centrality=(Double) getCentrality(adjVertex);
					double temp=centrality/(outDegree);
					// Rounds 0 to 10 are skipped so ranks can settle before flow is counted. An
					// edge gets one addition per round from each endpoint whose edge iterator
					// lists it.
					if(i>10) addEdgeWeight(adjEdge, temp);
					sum+=temp;
				}
				double centrality=dumpingFactor*sum+(1.0-dumpingFactor)/graph.getVertexSet().size();
				setCentrality(v, centrality);
			}
			
			iter=graph.getVertexSet().iterator();			
			while(iter.hasNext()){
				Vertex v=(Vertex) iter.next();
				double centrality=(Double) getCentrality(v);
				setCentrality(v, centrality);
			}
			
		}
	}

	public void addEdgeWeight(Edge edge,double weight){
		if(!edgeCentralityMap.containsKey(edge))
			edgeCentralityMap.put(edge, weight);
		else{
			double w=(Double) edgeCentralityMap.get(edge);
			w+=weight;
			edgeCentralityMap.put(edge, w);
		}
	}

	public double getCentrality(Edge edge) {
		// An edge that was never credited has no entry, and unboxing the null throws.
		return (Double) this.edgeCentralityMap.get(edge);
	}
	
}
