/*
 * Computes the same modularity Q as the matrix form, but keeps only two vectors. e[i] is the
 * fraction of edge ends that lie on edges inside component i+1, and a[i] is the fraction of all
 * edge ends attached to that component. Current edges and deleted edges are both counted against
 * the original edge total, and component IDs must run from 1 to componentNum.
 */
package org.garlaren.algorithm.community.gn;

import java.util.Iterator;
import java.util.List;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class GNModularityQ implements GNModularity {

	private Graph graph;
	private ComponentConter cc;
	
	public GNModularityQ(Graph graph, ComponentConter componentCounter) {
		if(graph.isDirected()) throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		this.graph = graph;
		this.cc = componentCounter;
	}
	
	@Override
	public double getModularity(List deletedSet)
	{
		int componentNum = cc.getComponentNum();
	    // Remaining edges plus deleted edges restore the pre-removal edge count used as the
	    // denominator.
	    int totalEdge = deletedSet.size()+graph.getEdgeNumber();
	    
	    double[] e= new double[componentNum];
	    double[] a = new double[componentNum];
	    
	    //initalization
	    for(int i=0;i<componentNum;i++)
	    {
           
           e[i]=0.0d;
           a[i]=0.0d;
	    }
	    
	    //for edgeSet
	    for(Iterator iter = graph.getEdgeIterator();iter.hasNext();){
	    	Edge edge = (Edge)iter.next();
	    	Vertex v1 = edge.getFirstVertex();
	    	Vertex v2=edge.getSecondVertex();
	    	int component1=cc.getComponentID(v1);
	    	int component2=cc.getComponentID(v2);
	    	// An internal edge has both ends in one component, so it adds 2 to e and a; a crossing
	    	// edge adds one end to each side's a.
	    	if(component1==component2){
	    		e[component1-1] +=2d;
	    		a[component1-1] +=2d;
	    	}else{
	    		a[component1-1] +=1d;
	    		a[component2-1] +=1d;
	    	}
	    }
	    //for deletedEdgeSet
	    for(Iterator iter = deletedSet.iterator();iter.hasNext();){
	    	Edge edge = (Edge)iter.next();
	    	Vertex v1 = edge.getFirstVertex();
	    	Vertex v2=edge.getSecondVertex();
	    	int component1=cc.getComponentID(v1);
	    	int component2=cc.getComponentID(v2);
	    	if(component1==component2){
	    		e[component1-1] +=2d;
	    		a[component1-1] +=2d;
	    	}else{
	    		a[component1-1] +=1d;
	    		a[component2-1] +=1d;
	    	}
	    }
	    
	    //normalize e and a
	    double q = 0d;
	    for(int i=0;i<componentNum;i++){
           // For example, a path 1-2-3 split into {1,2} and {3} with totalEdge 2 gives e=[0.5,0]
           // and a=[0.75,0.25], so q=(0.5-0.5625)+(0-0.0625)=-0.125.
           e[i]/=(2*totalEdge);
           a[i]/=(2*totalEdge);
	    }
	    
	    for (int i = 0; i < componentNum; i++) {
			q += (e[i]-a[i]*a[i]);
		}
	    
	   
	   return q;
	}

}
