/*
 * Computes vertex ranks by power iteration in which each vertex spreads its rank equally over
 * itself and its neighbours, with damping p. It then scores each edge by the rank that passes
 * along it in one step. The constructor numbers vertices 0..n-1 in both index maps, fills column j
 * of markovMatrix with 1/(deg+1) at row j and at each neighbour's row, and sets ranks to a uniform
 * 1/n. computeAllEdgeCentrality runs the node iteration first and then builds the map that
 * getCentrality(Edge) reads.
 */
package org.garlaren.algorithm.centrality.edgetest;

import java.util.HashMap;
import java.util.Iterator;

import org.garlaren.algorithm.centrality.EdgeCentrality;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.realmatrix.ColumnSparseMatrix;
import org.garlaren.math.matrix.realmatrix.SparseVector;

public class GeneralizedPageRank implements EdgeCentrality{

	private int maxTurn=100;
	private HashMap arrayIndexNodeMap;
	private HashMap nodeArrayIndexMap;
	private ColumnSparseMatrix markovMatrix;
	private double p;
	private SparseVector nodeRankVector;
	private HashMap edgeCentralityMap;
	protected Graph graph;
	public GeneralizedPageRank(Graph graph, double p) {
		this.graph=graph;
		arrayIndexNodeMap=new HashMap();
		nodeArrayIndexMap=new HashMap();
		int index=0;
		Iterator iter=graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v=(Vertex) iter.next();
			arrayIndexNodeMap.put(index, v);
			nodeArrayIndexMap.put(v, index);
			index++;
		}
		markovMatrix=new ColumnSparseMatrix(index,index);
		nodeRankVector=new SparseVector(index);
		int total=index;
		
		iter=graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v=(Vertex) iter.next();
			int j=(Integer) nodeArrayIndexMap.get(v);
			SparseVector jVector=new SparseVector(total);
			markovMatrix.setSelfColumnVector(jVector, j);
			double degree=v.getDegree();
			// Example: degree 3 gives rate 0.25, placed on the diagonal and on three neighbour
			// rows.
			double rate=1.0/(degree+1.0);
			jVector.setScalar(j, rate);
			
			Iterator adjEdgeIter=v.getEdges();
			while(adjEdgeIter.hasNext()){
				Edge edge=(Edge) adjEdgeIter.next();
				Vertex adjVertex=edge.getAdjVertex(v);
				int i=(Integer) nodeArrayIndexMap.get(adjVertex);
				jVector.setScalar(i, rate);
			}
		}
		this.p=p;
		initProbabilityCentrality();
	}

	
	
	public void initProbabilityCentrality(){
		Iterator iter=graph.getVertexSet().iterator();
		double probability=1.0/graph.getVertexSet().size();
		while(iter.hasNext()){
			Vertex v=(Vertex) iter.next();
			int i=(Integer) nodeArrayIndexMap.get(v);
			nodeRankVector.setScalar(i, probability);
		}
	}
	
	public double getCentrality(Vertex v) {
		int i=(Integer) nodeArrayIndexMap.get(v);
		return this.nodeRankVector.getScalar(i);
	}

	public void computeAllNodeCentrality() {
		// Each round computes r = p*M*r + (1-p)/n. Example: n=4 and p=0.85 give delta 0.0375 added
		// to every entry.
		double delta=(1-p)/nodeRankVector.getSize();
		for(int i=0;i<maxTurn;i++){
			nodeRankVector=markovMatrix.times(nodeRankVector);
			nodeRankVector.selfTimes(p);
			nodeRankVector.selfAdd(delta);			
		}
	}



	/**
	 * the rank that flows along each edge in one step of the walk, in both
	 * directions: the rank of each end times p/(degree+1).
	 */
	@Override
	public void computeAllEdgeCentrality() {
		// Ranks are reset only in the constructor, so a repeated call continues iterating from the
		// previous ranks.
		computeAllNodeCentrality();
		edgeCentralityMap=new HashMap();
		Iterator iter=graph.getEdgeIterator();
		while(iter.hasNext()){
			Edge edge=(Edge) iter.next();
			Vertex v1=edge.getFirstVertex();
			Vertex v2=edge.getSecondVertex();
			// Example: end ranks 0.2 and 0.3, degrees 1 and 2, p=0.8 give 0.2*0.8/2 + 0.3*0.8/3 =
			// 0.16.
			double flow=getCentrality(v1)*p/(v1.getDegree()+1.0)+getCentrality(v2)*p/(v2.getDegree()+1.0);
			edgeCentralityMap.put(edge, flow);
		}
	}



	@Override
	public double getCentrality(Edge edge) {
		// The map is null until computeAllEdgeCentrality has run, so an earlier call throws
		// NullPointerException.
		return (Double) edgeCentralityMap.get(edge);
	}
}
