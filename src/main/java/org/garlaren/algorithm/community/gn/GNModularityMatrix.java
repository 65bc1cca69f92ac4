/*
 * Computes Newman–Girvan modularity Q for the partition that the ComponentConter currently
 * reports. Edges still in the graph and the deleted edges are both counted, so the denominator
 * stays the original edge count. fillMatrix builds a component-by-component matrix of edge-end
 * fractions, and getModularity sums each diagonal entry minus its squared row sum. Component IDs
 * must run from 1 to componentNum, since they are used as index id-1.
 */
package org.garlaren.algorithm.community.gn;

import java.util.Iterator;
import java.util.List;

import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class GNModularityMatrix implements GNModularity {
	
	private UndigraphImpl graph;
	private ComponentConter cc;
	
	public GNModularityMatrix(UndigraphImpl graph, ComponentConter componentCounter){
		this.graph = graph;
		this.cc = componentCounter;
	}
	
	@Override
	public double getModularity(List deletedSet) {
		int componentNum = cc.getComponentNum();
	    // Remaining edges plus deleted edges give the edge count before any removal.
	    int totalEdge = deletedSet.size()+graph.getEdgeSet().size();
	    double[][] matrix = new double[componentNum][componentNum];
	    
	    fillMatrix(matrix,componentNum,deletedSet,totalEdge);
	
	    double Q=0d;
	    for(int i=0;i<componentNum;i++)
	    {
	    	double sum = 0d;
	    	for(int j=0;j<componentNum;j++)
	    	{
	    		sum+=matrix[i][j];
	    	}
	    	// The row sum is the fraction of all edge ends attached to component i. For example,
	    	// two components with one internal edge each and totalEdge 2 give a diagonal of 0.5
	    	// each, so Q=2*(0.5-0.25)=0.5.
	    	Q +=(matrix[i][i]-sum*sum);
	    }
	    return Q;
	}
	
	public void fillMatrix(double[][] matrix,int componentNum,List deletedSet,int totalEdge)
	{
		
		for(int i=0;i<componentNum;i++)
		{
			for(int j=0;j<componentNum;j++)
		    {
			    matrix[i][j]=0.0d;
		    }
		}
		
		
		for(Iterator iter = graph.getEdgeSet().iterator();iter.hasNext();){
			Edge edge = (Edge)iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2=edge.getSecondVertex();
			int com1=cc.getComponentID(v1);
			int com2=cc.getComponentID(v2);
			// An internal edge adds 2 to the diagonal, one for each end, and a crossing edge adds
			// 1 to each symmetric cell. Each edge therefore adds 2 in total, and after normalising
			// the whole matrix sums to 1.
			if(com1==com2)
				matrix[com1-1][com2-1]+=2d;
			else{
				matrix[com1-1][com2-1]+=1d;
				matrix[com2-1][com1-1]+=1d;
	        }
		}
		
		// Deleted edges are placed by the current component IDs of their endpoints.
		for(Iterator iter = deletedSet.iterator();iter.hasNext();){
			Edge edge = (Edge)iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2=edge.getSecondVertex();
			int com1=cc.getComponentID(v1);
			int com2=cc.getComponentID(v2);
			if(com1==com2)
				matrix[com1-1][com2-1]+=2d;
			else{
				matrix[com1-1][com2-1]+=1d;
			    matrix[com2-1][com1-1]+=1d;
		    }
		}
		
		for(int i=0;i<componentNum;i++)
		{
		    for(int j=0;j<componentNum;j++)
		    {
		    	matrix[i][j]=matrix[i][j]/(2*totalEdge);
		    }
		}
	}

}
