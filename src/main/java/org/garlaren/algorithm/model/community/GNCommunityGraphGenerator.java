package org.garlaren.algorithm.model.community;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.garlaren.algorithm.community.metric.global.InternalCommunityEdges;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.vertex.Vertex;

/**
 * The classical GN benchmark has k communities, each has nc nodes.  
 * Each new edge is placed inside a randomly chosen community with 
 * probability p_{in}, otherwise between two different communities.
 * 
 * We investigate how the modularity of the generated graph be effected.
 * We generate graphs with the same average degree and different p_{in}.
 * The algorithm is similar with HL Generator.
 */
public class GNCommunityGraphGenerator implements CommunityGenerator{
	
	private Graph graph;
	private List communityList;
	private int communityNumber; // this is K
	private int nodeNumPerCluster; // this is n_c
	private double pIn;
	private int addEdgeCounter = 0;
	private int edgeNum;
	
	/** for random select nodes*/
	private ArrayList nodeList;


	public GNCommunityGraphGenerator(int communityNumber, int nodeNumPerCluster
			, double avgDegree, double probilityIn) {
		graph=new UndigraphImpl();
		communityList=new ArrayList();
		
		System.out.println("p_{in} = " + probilityIn);
		
		
		int nodeID=0;
		this.nodeNumPerCluster = nodeNumPerCluster;
		this.communityNumber = communityNumber;
		for(int i=0; i< communityNumber; i++){
			List cluster = new ArrayList();
			for(int j=0; j< nodeNumPerCluster; j++){
				graph.addVertex(nodeID);
				Vertex v = graph.getVertex(nodeID);
				cluster.add(v);
				nodeID++;
			}
			communityList.add(cluster);
		}
		
		int n = graph.getVertexSet().size();
		/** keep nodes in ArrayList for random selecting */
		nodeList = new ArrayList(graph.getVertexSet());
		
		// probability that a new edge lies inside a community
		this.pIn = probilityIn;
		// edgeNum = n*avgDegree/2
		this.edgeNum = (int) (avgDegree * n / 2);
		int fullEdgeNum = n*(n-1)/2;
		if( edgeNum > fullEdgeNum){
			throw new IllegalArgumentException("Can not generate so many edges");
		}
		
	}


	public Graph generate() {
		Random rand = new Random();
		
		
		while(graph.getEdgeNumber()<edgeNum){
				double r = Math.random();
				if(r < pIn){
					int communityLen = communityList.size();
					int communityID = rand.nextInt(communityLen);
					List community = (List) communityList.get(communityID);
					// pick two distinct nodes of the community
					int vIndex = rand.nextInt(community.size());
					int wIndex = rand.nextInt(community.size());
					if(vIndex == wIndex){
						continue;
					}
					Vertex v = (Vertex) community.get(vIndex);
					Vertex w = (Vertex) community.get(wIndex);
					
					graph.addEdge(v,w);
				}else{
					// randomly choose a node (from all nodes) in one cluster
					// also randomly choose another node ( from all nodes) in 
					// another cluster
					
					int communityLen = communityList.size();
					int clusterID1 = rand.nextInt(communityLen);
					int clusterID2 = rand.nextInt(communityLen);
					if(clusterID1==clusterID2){
						continue;
					}
					
					List cluster1 = (List) communityList.get(clusterID1);
					List cluster2 = (List) communityList.get(clusterID2);
					
					
					// generate 2 indexes
					
					int vIndex = rand.nextInt(cluster1.size());
					int wIndex = rand.nextInt(cluster2.size());
					Vertex v = (Vertex) cluster1.get(vIndex);
					Vertex w = (Vertex) cluster2.get(wIndex);
		
					graph.addEdge(v,w);
				}
		}
			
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
	

	public String getDescription() {
		return null;
	}
	
	
	
	
	
	public static void main(String args[]) throws IOException{
		double avgDegree = 16;
		double interEdgeDelta = 0.5;
		CommunityGenerator gen = new GNCommunityGraphGenerator(4, 32, avgDegree, interEdgeDelta);
		Graph graph = gen.generate();
		Collection communities = gen.getCommunities();
		int internalEdgeNum = InternalCommunityEdges.
				getInternalEdgeNum(graph,communities);
		int externalEdgeNum = InternalCommunityEdges.
				getExternalEdgeNum(graph,communities); 
		System.out.println("Inernal edge num is " + internalEdgeNum);
		System.out.println("External edge num is " + externalEdgeNum);
		
	}


}
