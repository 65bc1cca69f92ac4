/*
 * Planted l-partition benchmark: l communities of g nodes each, where a pair of nodes is linked
 * with probability pIn inside a community and pOut across communities. The constructor prints the
 * expected degree. generate rebuilds the nodes through formClusters, tests each unordered pair
 * once at a cost that grows with n² for n = l*g, and prints the measured average degree.
 * getCommunities reads the lists that generate fills.
 */
package org.garlaren.algorithm.model.community;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.vertex.Vertex;

/** planted l-partition benchmark model
 * for complexity, see the comments below
 */
public class PlantedLPartitionGenerator implements CommunityGenerator{
	
	private Graph graph;
	private List communityList;
	private List nodeList;
	
	private HashMap nodeClusterMap;
	private int l; // number of communities
	private int g; // nodes num in one communiy
	private double pIn;
	private double pOut;
	
	public PlantedLPartitionGenerator(int communityNum, int clusterNodes,
			double pin, double pout){
		graph = new UndigraphImpl();
		communityList = new ArrayList();
		nodeList = new ArrayList();
		
		l = communityNum;
		g = clusterNodes;
		pIn = pin;
		pOut = pout;
		
		// g-1 possible partners inside the community and g*(l-1) outside; for l=4, g=32, pIn=0.5,
		// pOut=0.05 this is 15.5 + 4.8 = 20.3.
		double k = pIn * (g-1) + pOut*g*(l-1);
		// graph n = l*g
		System.out.println("Expected degree is <k> = " + k);
	}

	public Graph generate() {
		//at first, init the communities
		formClusters(l,g);
		
		int vertexNum = nodeList.size();
		// j starts at i+1, so each pair is tried once and no node is paired with itself.
		for(int i=0; i<vertexNum-1; i++){ // would n^2
			for(int j=i+1; j<vertexNum; j++){
				Vertex vi = (Vertex) nodeList.get(i);
				Vertex vj = (Vertex) nodeList.get(j);
				if(isSameCluster(vi, vj)){
					if(Math.random()< pIn){
						graph.addEdge(vi,vj);
					}
				}else{
					if(Math.random()< pOut){
						graph.addEdge(vi,vj);
					}
				}
			}
		}
		
		double m = (double) graph.getEdgeNumber();
		double n = (double) graph.getVertexNumber();
		// Each undirected edge adds to two degrees, hence 2m/n; with no nodes this is 0/0 and
		// prints NaN.
		double avgDegree = 2*m/n;
		System.out.println("Avg degree is " + avgDegree);
		
		return graph;
	}
	
	public Collection getCommunities() {
		ArrayList list = new ArrayList();
		for(int i=0; i<communityList.size(); i++){
			List clusterList = (List) communityList.get(i);
			Set set = new HashSet(clusterList);
			VertexCommunity community = 
					new VertexCommunityImpl(graph, set);
			list.add(community);
		}
		return list;
	}
	
	public boolean isSameCluster(Vertex v1, Vertex v2){
		int cluster1 = (Integer) nodeClusterMap.get(v1);
		int cluster2 = (Integer) nodeClusterMap.get(v2);
		if(cluster1 == cluster2)
			return true;
		else return false;
	}
	
	public void formClusters(int communityNumber, int nodeNumPerCluster){
		// Replaces the graph and lists made in the constructor, so each generate call starts
		// empty; node j of community i gets ID i*g + j.
		graph=new UndigraphImpl();
		communityList=new ArrayList();
		nodeClusterMap = new HashMap();
		nodeList = new ArrayList();
		int nodeID=0;
		for(int i=0; i< communityNumber; i++){
			List cluster = new ArrayList();
			for(int j=0; j< nodeNumPerCluster; j++){
				graph.addVertex(nodeID);
				Vertex v = graph.getVertex(nodeID);
				cluster.add(v);
				nodeID++;
				nodeClusterMap.put(v, i);
				nodeList.add(v);
			}
			communityList.add(cluster);
		}
	}

	public String getDescription() {
		return null;
	}

}
