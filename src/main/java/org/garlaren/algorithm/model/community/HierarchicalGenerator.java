/*
 * Builds a fixed three-level graph of 256 nodes: 4 macro communities, each of 4 micro communities
 * of 16 nodes. It then adds random edges until the edge count reaches a target set by the three
 * degree parameters. Each draw makes an edge inside one micro community, between two micro
 * communities of one macro community, or between two macro communities, with chances proportional
 * to zIn1, zIn2 and zOut. generate fills the lists that getCommunities reads, so it must run
 * first, and isMicroCluster picks which level is returned.
 */
package org.garlaren.algorithm.model.community;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.vertex.Vertex;

/** HL model generate hierarchical structure graphs.
 * micro communities --> macro communities --> outliers*/
public class HierarchicalGenerator implements CommunityGenerator{
	
	/**
	 * Per-node degree contributions of micro-internal, macro-internal and cross-macro edges; their
	 * sum is the average degree that sizes the graph.
	 */
	private int zIn1;
	private int zIn2;
	private int zOut;
	private double pIn1;
	private double pIn2;
	private double pOut;
	private boolean isMicroCluster = true;
	private ArrayList macroCommunityList;
	private ArrayList microCommunityList;
	private Map microCommunityIDMap;
	private Graph graph;
	
	public HierarchicalGenerator(int in1, int in2, int out, boolean isMicroCluster){
		this.isMicroCluster = isMicroCluster;
		zIn1 = in1;
		zIn2 = in2;
		zOut = out;
	}
	
	
	/**
	 * Wraps each stored node list as a VertexCommunityImpl over the current graph; before generate
	 * has run, the lists are null and this throws NullPointerException.
	 */
	public Collection getCommunities() {
		if(isMicroCluster){
			ArrayList communityList = new ArrayList();
			for(int i=0; i<microCommunityList.size(); i++){
				List nodeList = (List) microCommunityList.get(i);
				Set nodeSet = new HashSet(nodeList);
				VertexCommunity community = 
						new VertexCommunityImpl(graph, nodeSet);
				communityList.add(community);
			}
			return communityList;
		}else{
			ArrayList communityList = new ArrayList();
			for(int i=0; i< macroCommunityList.size(); i++){
				List nodeList = (List) macroCommunityList.get(i);
				Set nodeSet = new HashSet(nodeList);
				VertexCommunity community = new VertexCommunityImpl(graph, nodeSet);
				communityList.add(community);
			}
			return communityList;
		}
	}

	public Graph generate() {
		Random rand = new Random();
		microCommunityList = new ArrayList();
		macroCommunityList = new ArrayList();
		microCommunityIDMap = new HashMap();
		graph = new UndigraphImpl();
		//init all nodes
		initNodesInCommunities();
		int n = graph.getVertexSet().size();
		int avgDegree = zIn1 + zIn2 + zOut;
		// Example: zIn1=13, zIn2=4, zOut=1 give avgDegree 18, so with n=256 edgeNum = 18*256/2 =
		// 2304, under fullEdgeNum 32640, and pIn1 = 13/18 ≈ 0.72.
		int edgeNum = avgDegree * n / 2;
		pIn1 = ((double)zIn1) / avgDegree;
		pIn2 = ((double)zIn2) / avgDegree;
		pOut = ((double)zOut) / avgDegree;
		int fullEdgeNum = n*(n-1)/2;
		if( edgeNum > fullEdgeNum){
			throw new IllegalArgumentException("Can not generate so many edges");
		}
		
		// Bounded by the graph's own edge count, not by the number of draws, so a draw that adds
		// no edge just leads to another draw.
		while(graph.getEdgeNumber()<edgeNum){
				double r = Math.random();
				if(r < pIn1){
					int communityLen = microCommunityList.size();
					int communityID = rand.nextInt(communityLen);
					List community = (List) microCommunityList.get(communityID);
					int vIndex = rand.nextInt(community.size());
					int wIndex = rand.nextInt(community.size());
					Vertex v = (Vertex) community.get(vIndex);
					Vertex w = (Vertex) community.get(wIndex);
					graph.addEdge(v,w);
				}else if(r < pIn1 + pIn2){
					int communityLen = macroCommunityList.size();
					int clusterID = rand.nextInt(communityLen);
					List community = (List) macroCommunityList.get(clusterID);
					// Redraws pairs until the two nodes lie in different micro communities. Both
					// come from the same macro list, so comparing the local micro indices is
					// valid; with four equal micros each try succeeds with chance 3/4.
					while(true){//different micro community
					int vIndex = rand.nextInt(community.size());
					int wIndex = rand.nextInt(community.size());
					Vertex v = (Vertex) community.get(vIndex);
					Vertex w = (Vertex) community.get(wIndex);
					int vMicroID = (Integer) microCommunityIDMap.get(v);
					int wMicroID = (Integer) microCommunityIDMap.get(w);
					if(vMicroID != wMicroID){
						graph.addEdge(v,w);
						break;
					}}
				}else{
					int communityLen = macroCommunityList.size();
					int clusterID1 = rand.nextInt(communityLen);
					int clusterID2 = rand.nextInt(communityLen);
					// Same macro drawn twice: no edge is added and the outer loop draws again.
					if(clusterID1==clusterID2){
						continue;
					}
					List cluster1 = (List) macroCommunityList.get(clusterID1);
					List cluster2 = (List) macroCommunityList.get(clusterID2);
					int vIndex = rand.nextInt(cluster1.size());
					int wIndex = rand.nextInt(cluster2.size());
					Vertex v = (Vertex) cluster1.get(vIndex);
					Vertex w = (Vertex) cluster2.get(wIndex);
					graph.addEdge(v,w);
				}
		}
			
		return graph;
	}
	
	/**
	 * init 4 macro communities
	 * each community has 4 micro communities, and each micro has 16 nodes.*/
	public void initNodesInCommunities(){
		//create nodes
		int nodeID=0;
		int microNum = 4;
		int communityNum = 4;
		int nodeNumInMicro = 16;
		
		for(int i=0; i<communityNum; i++){
			List macroClusterList = new ArrayList();
			for(int j=0; j<microNum; j++){
				List microClusterList = new ArrayList();
				for(int k=0; k<nodeNumInMicro; k++){
				graph.addVertex(nodeID);
				Vertex v = graph.getVertex(nodeID);
				microClusterList.add(v);
				macroClusterList.add(v);
				// Stores j, the micro index local to its macro, so micro 0 of every macro shares
				// the value 0.
				microCommunityIDMap.put(v, j);
				nodeID++;
				}
				microCommunityList.add(microClusterList);
			}
			macroCommunityList.add(macroClusterList);
		}
	}
	
	

	public String getDescription() {
		return null;
	}

}
