/*
 * Measures degree assortativity by correlating the degrees at the two ends of every edge. It is
 * negative when high-degree vertices link to low-degree ones and positive when like links to like.
 */
package org.garlaren.algorithm.global;

import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class AssortativityCoefficient {
	 private Graph graph;

	  public AssortativityCoefficient(Graph graph){
	    this.graph = graph;
	  }
	  
	  public double getCoefficient(){
	    int edgeNum = graph.getEdgeNumber();
	    double sum1 = 0.0;
	    double sum2 = 0.0;
	    double sum3 = 0.0;
	    
	    Iterator iter = graph.getEdgeIterator();
	    while(iter.hasNext()){
	      Edge edge = (Edge)iter.next();
	      Vertex v1 = edge.getFirstVertex();
	      Vertex v2 = edge.getSecondVertex();
	      int j = v1.getDegree();
	      int i = v2.getDegree();
	      sum1 += j*i;
	      // Each end pair is averaged symmetrically, so the result does not depend on which
	      // endpoint getFirstVertex returns.
	      sum2 += ((j+i)/2.0);
	      sum3 += ((j*j+i*i)/2.0);
	    }
	    
	    // Each sum is averaged per edge. For the path a-b-c the edges give degrees (1,2) and
	    // (2,1), so e1=2, e2=1.5²=2.25, e3=2.5 and r=(2-2.25)/(2.5-2.25)=-1.
	    double e1 = sum1/edgeNum;
	    double tmp = sum2/edgeNum;
	    double e2 = tmp*tmp;
	    double e3 = sum3/edgeNum; 
	    double r = (e1-e2)/(e3-e2);
	    return r;
	  }
	  
	  public static void main(String[] args){
		      String infileName = "data/newman/internet_edge.txt";
		      Graph graph = new UndigraphImpl();
		      graph.readGraph(infileName);
		      int size = graph.getVertexSet().size();
		      System.out.println("graph size "+size);
		      AssortativityCoefficient ac = new AssortativityCoefficient(graph);
		      double r = ac.getCoefficient();
		      System.out.println(r);        
	  }
	
	
}
