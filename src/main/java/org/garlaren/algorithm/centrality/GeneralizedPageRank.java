/*
 * Ranks vertices by power iteration. The constructor numbers the vertices 0..n-1 in two maps and
 * builds a sparse matrix whose column j gives weight 1/(degree+1) to vertex j and to each of its
 * neighbours. It then sets a uniform starting vector. computeAllNodeCentrality applies 100 rounds
 * of r = p·M·r + (1-p)/n, and getCentrality reads a vertex's entry through the index map.
 */
package org.garlaren.algorithm.centrality;

import java.util.HashMap;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.realmatrix.ColumnSparseMatrix;
import org.garlaren.math.matrix.realmatrix.SparseVector;

public class GeneralizedPageRank extends AbstractCentrality {
	
	private int maxTurn = 100;
	/**
	 * The two maps link each vertex to its row and column index in both directions.
	 */
	private HashMap arrayIndexNodeMap = new HashMap();
	private HashMap nodeArrayIndexMap = new HashMap();
	private ColumnSparseMatrix markovMatrix;
	private double p;
	private SparseVector nodeRankVector;
	
	public GeneralizedPageRank(Graph graph, double p) {
		super(graph);
		
		int index = 0;
		Vertex v;
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()) {
			v = (Vertex)iter.next();
			this.arrayIndexNodeMap.put(index, v);
			this.nodeArrayIndexMap.put(v, index);
			index ++;
		}
		
		markovMatrix = new ColumnSparseMatrix(index, index);
		this.nodeRankVector = new SparseVector(index);
		
		int total = index;
		
		iter = graph.getVertexSet().iterator();
		while(iter.hasNext()) {
			v = (Vertex)iter.next();
			int j = (Integer)this.nodeArrayIndexMap.get(v);
			SparseVector jVector = new SparseVector(total);
			
			markovMatrix.setSelfColumnVector(jVector, j);
						
			double degree = v.getDegree();
			// With degree 3, the vertex and each of its 3 neighbours receive 0.25 in column j.
			double rate = 1.0 / (degree + 1);
			jVector.setScalar(j, rate);
			
			Iterator adjEdgeIter = v.getEdges();
			while(adjEdgeIter.hasNext()) {
				Edge edge = (Edge)adjEdgeIter.next();
				Vertex adjVertex = edge.getAdjVertex(v);
				int i = (Integer)this.nodeArrayIndexMap.get(adjVertex);
				jVector.setScalar(i, rate);
			}
		}
		
		this.p = p;
		this.initCentrality();
	}
	
	public void initCentrality() {
		Iterator iter = this.graph.getVertexSet().iterator();
		Vertex v;
		// Each of n vertices starts with probability 1/n.
		double probability = 1.0 / graph.getVertexSet().size();
		while(iter.hasNext()) {
			v = (Vertex)iter.next();
			int i = (Integer)this.nodeArrayIndexMap.get(v);
			this.nodeRankVector.setScalar(i, probability);
		}
	}
	
	public double getCentrality(Vertex v) {
		int i= (Integer)this.nodeArrayIndexMap.get(v);
		
		return this.nodeRankVector.getScalar(i);
	}
	
	public void computeAllNodeCentrality() {
		// Mass added to every entry each round; with p = 0.85 and 10 vertices it is 0.015.
		double delta = (1.0 - p) / (double)nodeRankVector.getSize();
		
		// A fixed number of rounds runs with no convergence test; calling this again continues
		// from the current vector instead of restarting.
		for (int i = 0; i < maxTurn; i++) {
			nodeRankVector = markovMatrix.times(nodeRankVector);
			nodeRankVector.selfTimes(p);
			nodeRankVector.selfAdd(delta);
		}
	}
}
