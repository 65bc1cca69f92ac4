package org.garlaren.algorithm.converter;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.lpa.LPALabelTemperature;
import org.garlaren.algorithm.community.metric.global.GlobalQualityMetric;
import org.garlaren.algorithm.community.metric.global.NGModularity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.realmatrix.ColumnSparseMatrix;
import org.garlaren.math.matrix.realmatrix.MatrixUtils;
import org.garlaren.math.matrix.realmatrix.SparseVector;

/**
 * This class is used to convert a partions of a graph into an adjacency sparse matrix.
 * The convertion is a naive one, which means does not take weights.
 */
public class CommunitySparseMatrixConvertor {

	private HashMap arrayIndexNodeMap;
	private HashMap nodeArrayIndexMap;

	private ColumnSparseMatrix matrix;

	private Graph graph;

	private List communityList;

	/**
	 * Constructor with two parameters
	 * 
	 * @param graph
	 *            The belonged graph
	 * @param communityList
	 *            A list of {@link VertexCommunity} community. The constructor is not checking the
	 *            correctness of this parameter.
	 */
	public CommunitySparseMatrixConvertor(Graph graph, List communityList) {
		this.graph = graph;
		this.communityList = communityList;
	}

	/**
	 * Nave convert. This function disregard the weitht value for each edge.
	 * 
	 * @return ColumnSparseMatrix matrix by the naive converting.
	 */
	public ColumnSparseMatrix getCommunityAdjMatrix() {
		arrayIndexNodeMap = new HashMap();
		nodeArrayIndexMap = new HashMap();
		int index = 0;
		// Map nodes and community into an array 
		for (int i = 0; i < communityList.size(); i++) {
			Set community = ((VertexCommunity) communityList.get(i)).getVertexSet();
			Iterator iter = community.iterator();
			while (iter.hasNext()) {
				Vertex v = (Vertex) iter.next();
				arrayIndexNodeMap.put(Integer.valueOf(index), v);
				nodeArrayIndexMap.put(v, Integer.valueOf(index));
				index++;
			}
		}
		if (index != graph.getVertexSet().size())
			throw new IllegalArgumentException("It is not a partion of the graph");

		matrix = new ColumnSparseMatrix(index, index);

		int total = index;
		// Convert to matrix
		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			int j = ((Integer) nodeArrayIndexMap.get(v)).intValue();

			// Initialize matrix
			SparseVector jVector = new SparseVector(total);
			matrix.setSelfColumnVector(jVector, j);

			// Set any connected vertex to be 1.0 in the graph
			Iterator adjEdgeIter = v.getEdges();
			while (adjEdgeIter.hasNext()) {
				Edge edge = (Edge) adjEdgeIter.next();
				Vertex adjVertex = edge.getAdjVertex(v);
				int i = ((Integer) nodeArrayIndexMap.get(adjVertex)).intValue();
				jVector.setScalar(i, 1.0);
			}
		}
		return matrix;
	}

	public static void main(String[] args) throws IOException {
		Graph graph = new UndigraphImpl();
		graph.readGraph("data/coauther_1998_2004_pair_edge_weight.txt");

		int turn = 10;
		boolean isSyn = false;
		LPALabelTemperature lpa = new LPALabelTemperature(graph, 0.95, turn, isSyn);
		List list = lpa.findCommunities();
		
		GlobalQualityMetric gnModularity = new NGModularity();
		double module = gnModularity.getQualityScore(graph, list);
		System.out.println("Module = " + module);
		System.out.println();
		
		CommunitySparseMatrixConvertor convert = new CommunitySparseMatrixConvertor(graph, list);
		ColumnSparseMatrix matrix = convert.getCommunityAdjMatrix();
		Writer writer = new BufferedWriter(new FileWriter("北邮合作网络FUllMatrix.txt"));
		MatrixUtils.writeFullMatrix(matrix, writer);
		writer.close();
	}
}
