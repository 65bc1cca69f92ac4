/*
 * Builds a random-walk transition matrix for a graph, where column j holds 1/degree(j) in the row
 * of each neighbour of vertex j. The constructor numbers vertices 0..n-1 in vertex-set iteration
 * order and keeps that numbering in two maps, one per direction. It then fills an n-by-n
 * ColumnSparseMatrix. getVertex and getIndex translate matrix positions back to vertices. main
 * reads a graph file, prints each index with its vertex ID, and writes the matrix's non-zero
 * values to a file.
 */
package org.garlaren.algorithm.converter;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.realmatrix.ColumnSparseMatrix;
import org.garlaren.math.matrix.realmatrix.SparseVector;

public class SparseTransitiveMatrixConvertor {
	
	private Graph graph;

	/**
	 * Index-to-vertex and vertex-to-index lookups, both holding the same numbering.
	 */
	private HashMap arrayIndexNodeMap;
	private HashMap nodeArrayIndexMap;
	
	private ColumnSparseMatrix markovMatrix;
	
	public SparseTransitiveMatrixConvertor(Graph graph){
		this.graph = graph;
		
		arrayIndexNodeMap = new HashMap();
		nodeArrayIndexMap = new HashMap();
		
		int index = 0;;
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			arrayIndexNodeMap.put(Integer.valueOf(index), v);
			nodeArrayIndexMap.put(v, Integer.valueOf(index));
			
			index++;
		}

		// After the loop, index equals the vertex count n.
		markovMatrix = new ColumnSparseMatrix(index , index);

		// Runs after both maps are full, because initMatrix looks up neighbour indices in
		// nodeArrayIndexMap.
		initMatrix(index);
	}

	private void initMatrix( int index){

		int total = index;
		
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			int j = ((Integer)nodeArrayIndexMap.get(v)).intValue();
				
			// Each column gets a new vector installed in the matrix before it is filled.
			SparseVector jVector = new SparseVector(total);
			markovMatrix.setSelfColumnVector(jVector, j);
				
			double degree = v.getDegree();
			// For example, a vertex with three edges puts 1/3 in each neighbour's row. Since
			// degree is a double, the division is floating point. With no edges, the loop below
			// never runs and the column stays empty.
			double rate = 1 / degree;
			Iterator adjEdgeIter = v.getEdges();
			while(adjEdgeIter.hasNext()){
				Edge edge = (Edge)adjEdgeIter.next();
				Vertex adjVertex = edge.getAdjVertex(v);
				// The neighbour must be in the vertex set, or unboxing the missing index throws a
				// NullPointerException.
				int i = ((Integer)nodeArrayIndexMap.get(adjVertex)).intValue();
				jVector.setScalar(i, rate);
			}
		}
	}

	public ColumnSparseMatrix getSymmetryTranstiveMatrix(){
		return markovMatrix;
	}
	
	/**
	 * Returns null for an index outside 0..n-1.
	 */
	public Vertex getVertex( int index){
		return (Vertex)arrayIndexNodeMap.get( Integer.valueOf(index));
	}
	
	/**
	 * Throws a NullPointerException if v was not in the graph at construction.
	 */
	public int getIndex( Vertex v){
		return ((Integer)nodeArrayIndexMap.get(v)).intValue();		
	}
	
	public static void main(String[] args) throws IOException {
		Graph graph = new UndigraphImpl();
		graph.readGraph("data/coauther_1998_2004_pair_edge_weight.txt");
		
		Writer writer = new BufferedWriter(new FileWriter("data/北邮合作网络稀疏矩阵.txt"));
				
		SparseTransitiveMatrixConvertor matrixConvertor = new SparseTransitiveMatrixConvertor(graph);
		ColumnSparseMatrix matrix = matrixConvertor.getSymmetryTranstiveMatrix();
		
		int n = matrix.getColumnDimension();
		// Prints the index-to-ID table so the written matrix rows and columns can be matched to
		// vertices.
		for( int i=0; i<n; i++){
			Vertex v = matrixConvertor.getVertex(i); 
			System.out.println(i + "\t" + v.getID());
		}
		System.out.println();
		
		writer.write(matrix.getNoneZeroValueToString(false));
		writer.close();
	}
}
