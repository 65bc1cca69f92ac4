package org.garlaren.algorithm.community.mcl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.algorithm.component.CounterComponent;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.realmatrix.ColumnSparseMatrix;
import org.garlaren.math.matrix.realmatrix.MatrixLoader;
import org.garlaren.math.matrix.realmatrix.MatrixUtils;
import org.garlaren.math.matrix.realmatrix.SparseVector;

public class MarkovClustering implements CommunityDetection{

	private Graph graph;
	private HashMap arrayIndexNodeMap;
	private HashMap nodeArrayIndexMap;
	private ColumnSparseMatrix markovMatrix;

	
	/**
	 * Generate Markov Matrix for Markov Clustering
	 * 
	 * 1. Generate all nodes as an array, create node - index map and index - node map
	 * 2. Set Unit Markov Matrix by adding nodes in iteration order. 
	 *    The nodes in each column are adjacent nodes and the node itself in markov transitive 
	 *    probability matrix. In each column, the probability is 1/(k+1), the k is number of 
	 *    adjacent nodes, 
	 *    
	 * @param graph
	 */
	public MarkovClustering(Graph graph){
		this.graph = graph;
		
		//Generate all nodes and build index -node and node -index hash map
		arrayIndexNodeMap = new HashMap();
		nodeArrayIndexMap = new HashMap();
		// Indices follow vertex-set iteration order, and both maps must stay in step because
		// columns and communities are translated through them.
		int index=0;
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex) iter.next();
			arrayIndexNodeMap.put(index, v);
			nodeArrayIndexMap.put(v, index);
			index ++;
		}
		
		//Set matrix by adding node from the first to the last in each column
		markovMatrix = new ColumnSparseMatrix(index,index);
		int total = index;
		iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex) iter.next();
			int j = (Integer)nodeArrayIndexMap.get(v);
			SparseVector jVector = new SparseVector(total);
			markovMatrix.setSelfColumnVector(jVector, j);
			
			double degree = v.getDegree();
			// Self plus k neighbours each get 1/(k+1), e.g. degree 3 gives 0.25 per entry.
			double rate =1./(degree+1);

			// add itself and its adjacent nodes in value as 1/(degree+1)
			jVector.setScalar(j, rate);
			Iterator adjEdgeIter = v.getEdges();
			while(adjEdgeIter.hasNext()){
				Edge edge = (Edge)adjEdgeIter.next();
				Vertex adjVertex = edge.getAdjVertex(v);
				int i = (Integer) nodeArrayIndexMap.get(adjVertex);
				jVector.setScalar(i, rate);
			}
		}
	}


	
	/**
	 * Run Markov Clustering on the given Matrix
	 * @param matrix	Input Matrix
	 * @param maxResidual	convergence threshold
	 * @param pGamma means exponent. Control clustering granularity.
	 * @param loopGain
	 * @return the converged matrix
	 */
	public static ColumnSparseMatrix runClustering(
			ColumnSparseMatrix matrix,
			double maxResidual, //0.001
			double pGamma, 	//2
			double loopGain, //0
			double maxZero){ //0.001
		
		// Columns are normalised first so each sums to 1 before the first squaring, whatever the
		// starting weights.
		matrix.selfNormalizeColumn();
		boolean change=true;
		// Expansion by squaring, then inflation, repeated until isChange reports stability; the
		// loop has no other exit.
		while(change){
			ColumnSparseMatrix squared = matrix.times(matrix);
			matrix =inflate(squared, pGamma, maxZero);
			change=isChange(matrix,maxResidual); 
		}
		
		return matrix;
	}
	
	public static ColumnSparseMatrix inflate(ColumnSparseMatrix matrix, double gamma, double maxZero){
		// Raising entries to gamma widens the gap between strong and weak transitions, pruning
		// drops the weak ones, and normalising last makes each surviving column sum to 1 again.
		matrix.selfPower(gamma);
		prune(matrix);
		matrix.selfNormalizeColumn();
		
		return matrix;
	}
	
	public static void prune(ColumnSparseMatrix matrix){
		double factor = 0.8;
		double exponent=1;
		for(int i=0; i<matrix.getColumnDimension();i++){
			SparseVector vector = matrix.getSelfColumnVector(i);
			double mean = MatrixUtils.getMean(vector);
			// With exponent 1 the threshold is 0.8 times the column mean, e.g. a mean of 0.25
			// prunes entries below 0.2.
			double threshold = factor*Math.pow(mean,exponent);
			vector.selfPrune(threshold);
		}
		
	}

	/**
	 * Check if the transitive probability matrix is still changing.
	 * For each column the sum of squared entries is subtracted from the
	 * largest entry; the matrix is stable once the largest of these
	 * differences is below the residual.
	 * 
	 * @param matrix
	 * @param residual
	 * @return true if the matrix has not converged yet
	 */
	public static boolean isChange(ColumnSparseMatrix matrix, double residual){
		// Each column scores its largest entry minus its sum of squares. A column spread evenly
		// over k entries gives 1/k - k·(1/k)² = 0, while 0.75 and 0.25 give 0.75 - 0.625 = 0.125,
		// so the loop stops once every column is nearly uniform over what is left.
		SparseVector maxM1= matrix.getMaxColumnScalar();
		SparseVector maxM2= matrix.power(2).getColumnSum();
		maxM1.selfSubtract(maxM2);
		double energy= maxM1.getMax();
		if(energy<residual){
			return false;
		}
	return true;
	}
	
	public static void main(String[] args) {
		String file = "data/m.txt";
		if(args.length>0){
			file =args[0];
		}
		double[][] dense = MatrixLoader.loadDense(file);
		ColumnSparseMatrix matrix = new ColumnSparseMatrix(dense);
		System.out.println("Original Matrix is");
		System.out.println(matrix);
		System.out.println();
		
		double maxResidual=0.001;
		double gammaExp = 2;
		double loopGain=0;
		double zeroMax=0.001;
		ColumnSparseMatrix result=runClustering(matrix,maxResidual,gammaExp,loopGain, zeroMax);
		System.out.println(result);
	}

	
	public List findCommunityNodeSetList(){
		//RUN markov clustering algorithm
		double maxResidual=0.001;
		double gammaExp = 2;
		double loopGain=0;
		double zeroMax=0.001;
		// The converged matrix replaces markovMatrix, so a later call starts from it rather than
		// from the graph.
		markovMatrix=runClustering(markovMatrix,maxResidual,gammaExp,loopGain, zeroMax);
		
		ArrayList list = new ArrayList();
		//Generate Community by Component 
		Graph copyGraph = new UndigraphImpl();
		for(int j=0;j<markovMatrix.getColumnDimension();j++){
			Vertex srcNode = (Vertex)this.arrayIndexNodeMap.get(j);
			// Every column adds its vertex, so a vertex left with only itself still forms its own
			// community.
			copyGraph.addVertex(srcNode.getID());
			SparseVector v = markovMatrix.getColumnVector(j);
			Iterator iter = v.getIndexSet().iterator();
			while(iter.hasNext()){
				int i = (Integer) iter.next();
				Vertex adjNode = (Vertex)this.arrayIndexNodeMap.get(i);
				// Each positive entry links two vertices; connected components of this graph
				// become the communities.
				if(v.getScalar(i)>0){
					copyGraph.addEdge(srcNode.getID(), adjNode.getID());
				}
			}
			
		}
		
		CounterComponent cc = new CounterComponent(copyGraph);
		List copyGraphList = cc.getComponentSets();
		for(int i=0;i<copyGraphList.size();i++){
			HashSet set = new HashSet();
			Set set1 =(Set)copyGraphList.get(i);
			Iterator iter= set1.iterator();
			while(iter.hasNext()){
				Vertex copyVertex = (Vertex)iter.next();
				// Copies are mapped back by ID to the vertices of the input graph.
				Vertex rawVertex = graph.getVertex(copyVertex.getID());
				set.add(rawVertex);
			}
			if(set.size()>0){
				list.add(set);
			}
		}
		return list;
	}
	

	@Override
	public Collection<VertexCommunity> findCommunities() {
		List nodeSetList = findCommunityNodeSetList();
		List communityList = new ArrayList();
		for(int i=0;i<nodeSetList.size();i++){
			Set set = (Set)nodeSetList.get(i);
			VertexCommunity community = new VertexCommunityImpl(graph, set);
			communityList.add(community);
		}
		return communityList;
	}
}
