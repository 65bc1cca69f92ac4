/*
 * Computes Watts–Strogatz local clustering: for a vertex of degree k, the edges among its
 * neighbours divided by the k(k-1)/2 possible ones. getAvgClusterCoefficient stores each vertex's
 * value in its vertex data and averages them. sortVertex reads those stored values, so it must run
 * afterwards, and writes the vertices to a file in descending order. getTriangles returns the raw
 * neighbour-link count without normalising it.
 */
package org.garlaren.algorithm.global;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class WSClusterCoefficient {
	protected volatile Graph visibleGraph;
	/**
	 * Data key under which each vertex's coefficient is stored and later read by sortVertex.
	 */
	private String transitivityKey = "vertex_clustering_coefficient";
	/**
	 * Appended to on every call of getAvgClusterCoefficient and never cleared.
	 */
	List <Vertex> vertexList = new ArrayList <Vertex> ();
	double clusterCoe = 0;
	
	public WSClusterCoefficient(Graph visibleGraph){
		this.visibleGraph = visibleGraph;
	}
	
	public double getAvgClusterCoefficient(){
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			vertexList.add(v);
		}
		double total = 0;
		Iterator it = vertexList.iterator();
		while(it.hasNext()){
			Vertex v = (Vertex) it.next();
			double transivity = clusterCoefficient(v);
			v.setData(transitivityKey,new Double(transivity));
			total += transivity;
		}
		// With no vertices this is 0/0, which gives NaN.
		clusterCoe = total/vertexList.size();
		return clusterCoe;
	}
	
	public void sortVertex(String outfileName){
		ArrayList list = new ArrayList();
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			list.add(v);
		}
		
		Comparator cmp = new Comparator(){
			public int compare(Object a, Object b){
				Vertex v1 = (Vertex)a;
				Vertex v2 = (Vertex)b;
				Double len1 = (Double)v1.getData(transitivityKey);
				Double len2 = (Double)v2.getData(transitivityKey);
				double flag = len1.doubleValue()-len2.doubleValue();
				if(flag>0){
					return 1;
				}
				else if(flag<0){
					return -1;
				}
				else{
					return 0;
				}
			}
		};
		
		// reverseOrder flips the ascending comparator, so the highest coefficient is written
		// first.
		Collections.sort(list,Collections.reverseOrder(cmp));
		
		try{
			FileWriter fw = new FileWriter(outfileName);
			BufferedWriter writer = new BufferedWriter(fw);
			iter = list.iterator();
			while(iter.hasNext()){
				Vertex v = (Vertex)iter.next();
				double transivity = ((Double)v.getData(transitivityKey)).doubleValue();
				// Each line holds the vertex ID and its coefficient joined by a dollar sign, ended
				// with CRLF.
				writer.write(v.getID()+"$"+transivity+"\r\n");
			}
			// Closing the BufferedWriter flushes its buffered lines to the file. An IOException is
			// only printed, which leaves any partial output in place.
			writer.close();
			fw.close();
	    
		}catch(IOException ioexp){
			ioexp.printStackTrace();
		}
	}
	
	//获取有关某个顶点的三角个数
	public static int getTriangles(Vertex v){
		int degree = v.getDegree();
		// With fewer than two neighbours there is no neighbour pair, so no triangle is possible.
		if(degree<=1){
			return 0;
		}
		
		//{ 获取邻居之间连边的个数
		int counter = 0;
		List adjList = new ArrayList();
        Iterator iter = v.getEdges();
        while(iter.hasNext()){
        	adjList.add(iter.next());
        }
		// Each unordered pair of incident edges is checked once. A pair whose far endpoints are
		// adjacent closes a triangle through v.
		for(int i=0;i<adjList.size()-1;i++){
			for(int j=i+1;j<adjList.size();j++){
				Edge edgei = (Edge)adjList.get(i);
				Edge edgej = (Edge)adjList.get(j);
				Vertex vi = edgei.getAdjVertex(v);
				Vertex vj = edgej.getAdjVertex(v);
				
				if(vi.isAdjustTo(vj)){
					counter++;
				}
			}
		}
		return counter;
	}
	
	/**
	 * 计算某个顶点相对整张图的聚类系数
	 * @param v 某个顶点
	 */
	public double clusterCoefficient(Vertex v){
		int degree = v.getDegree();
		if(degree<=1){
			return 0;
		}
		
		//{ 获取邻居之间连边的个数
		int counter = 0;
		List adjList = new ArrayList();
        Iterator iter = v.getEdges();
        while(iter.hasNext()){
        	adjList.add(iter.next());
        }
		for(int i=0;i<adjList.size()-1;i++){
			for(int j=i+1;j<adjList.size();j++){
				Edge edgei = (Edge)adjList.get(i);
				Edge edgej = (Edge)adjList.get(j);
				Vertex vi = edgei.getAdjVertex(v);
				Vertex vj = edgej.getAdjVertex(v);
				
				if(vi.isAdjustTo(vj)){
					counter++;
				}
			}
		}
		
		// For degree 3 with 2 linked neighbour pairs this gives 2*2/(3*2) ≈ 0.667. The doubling
		// turns k(k-1) into the k(k-1)/2 possible pairs.
		return 2.0*counter/(degree*(degree-1));
	}
	
	/**
	 * Gives the same value as clusterCoefficient, but collects the neighbour vertices first rather
	 * than the edges.
	 */
	public double clusterCoeForVertex(Vertex v){
		double clusterCoeForV = 0;
		int k = v.getDegree();
		if(k <= 1){
			return clusterCoeForV;
		}
		// 子图N_i的边数，为方便统计，这里限定从v的任一邻居j到v的另一个邻居k的路径需要通过v,j,k
		int e = 0;
		List<Vertex> adjList = new ArrayList<Vertex>();
		Iterator it = v.getEdges();
		while(it.hasNext()){
			Vertex ver = ((Edge)it.next()).getAdjVertex(v);
			adjList.add(ver);
		}
		for(int i=0; i<adjList.size(); i++){
        	Vertex vi = adjList.get(i);
        	for(int j=i+1; j<adjList.size(); j++){
        		Vertex vj = adjList.get(j);
        		if(vi.isAdjustTo(vj)){
        			e ++;
        		}
        	}
        }
		clusterCoeForV = 2.0*e / (k*(k-1));
		return clusterCoeForV;
	}
	
	
}
