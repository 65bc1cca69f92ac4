package org.garlaren.algorithm.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;

/**
 * Generates a graph with the RTG-IE model.
 * 
 * Input: k,q,W,BETA
 */
public class RTGIEGenerator {
	
	private Graph graph;
	private int k;
	private double q;
	private int w;
	private double beta;
	private List probabilityList;
	/**
	 * represent the accumulative probability array from 0 to 1;
	 */
	private double[] cumulateProbability; 
	/**
	 * Constructor
	 * @param k the number of ordinary symbols
	 * @param q the probability of the terminating symbol
	 * @param w the number of edges to generate
	 * @param beta the factor applied to the off-diagonal cells
	 */
	public RTGIEGenerator(int k,double q, int w, double beta){
		this.k=k;
		this.q=q;
		this.w=w;
		this.beta=beta;
		
		
	}
	public Graph generate(){
		double[] p=new double[k+1];
		graph=new UndigraphImpl();
		probabilityList=new ArrayList();
		double pi=(1-q)/k;
		for(int i=0;i<k;i++){
			p[i]=pi;
		}
		p[k]=q;
		double[][] matrix=new double[k+1][k+1];
		//init the matrix first, without eliminate the loop
		for(int i=0;i<k+1;i++){
			for(int j=0;j<k+1;j++){
				matrix[i][j]=p[i]*p[j];
			}
		}
		
		double[] offDiagSum=new double[k+1];
		//reset the off-diagonal sums
		for(int i=0;i<k+1;i++){
			offDiagSum[i]=0;
		}
		//scale the off-diagonal cells by beta and sum them per row
		for(int i=0;i<k+1;i++){
			for(int j=0;j<k+1;j++){
				if(i==j){
					continue;
				}
				matrix[i][j]=matrix[i][j]*beta;
				offDiagSum[i]+=matrix[i][j];
			}
		}
		
		//calculate the diagonal so that each row sums to p[i]
		for(int i=0;i<k+1;i++){
			matrix[i][i]=p[i]-offDiagSum[i];
		}
		
		initPosibilityList(matrix);
		
		for(int i=0;i<w;i++){
			formNodesEdge();
		}
		return graph;
	}
	
	public void formNodesEdge(){
		StringBuffer l1=new StringBuffer();
		StringBuffer l2=new StringBuffer();
		boolean isL1Terminated=false;
		boolean isL2Terminated=false;
		while(!(isL1Terminated&&isL2Terminated)){
			int index=getRandomProbabilityIndex();
			CellProbability cp=(CellProbability)probabilityList.get(index);
			//not reach the Terminate line 
			int i=cp.row;
			int j=cp.column;
			//a terminated label takes no more symbols
			if(!isL1Terminated){
				l1.append(i);
			}
			if(!isL2Terminated){
				l2.append(j);
			}
			//reach the Terminate line of the initial node
			if(i<k && j==k){
				isL2Terminated=true;
			}
			//reach the Terminate line of the target node 
			else if(i==k && j<k){
				isL1Terminated=true;
			}
			else if(i==k && j==k){
				isL1Terminated=true;
				isL2Terminated=true;
			}

		}
		String id1=l1.toString();
		String id2=l2.toString();
		if(id1.trim().equals("")||id2.trim().equals("")){
			System.out.println("Something bad has happends!!"+id1+"\t"+id2);
		}
		graph.addEdge(id1, id2);
	}
	
	/**
	 * Initialize the the list and the cumulativeList
	 * @param matrix
	 */
	public void initPosibilityList(double[][] matrix){
		for(int i=0;i<k+1;i++){
			for(int j=0;j<k+1;j++){
				double p=matrix[i][j];
				CellProbability cp=new CellProbability(p,i,j);
				probabilityList.add(cp);
			}
		}
		double cumulative=0;
		cumulateProbability=new double[probabilityList.size()];
		for(int i=0;i<probabilityList.size();i++){
			CellProbability cp=(CellProbability)probabilityList.get(i);
			double fit=cp.probability;
			cumulative+=fit;
			cumulateProbability[i]=cumulative;
		}
	}
	
	public int getRandomProbabilityIndex(){
		double rate=Math.random();
		double total=cumulateProbability[cumulateProbability.length-1];
		double num=total*rate;
		for(int i=0;i<cumulateProbability.length;i++){
			double v=cumulateProbability[i];
			if(v>num){
				return i;
			}
		}
		return cumulateProbability.length-1;
	}

	public class CellProbability{
		double probability;
		int row;
		int column;
		public CellProbability(double p, int i, int j){
			this.probability=p;
			this.row=i;
			this.column=j;
		}
	}
	
	public static void main(String[] args)throws IOException {
		RTGIEGenerator rtg=new RTGIEGenerator(5,0.2,200,0.1);
		Graph graph=rtg.generate();
		String outfile="data/rtg.txt";
		graph.printGraph(outfile);
		int v=graph.getVertexSet().size();
		int e=graph.getEdgeNumber();
		System.out.println(v+"\t"+e);
	}

}
