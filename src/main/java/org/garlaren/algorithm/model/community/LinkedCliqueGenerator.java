/*
 * Builds m cliques of size nodes each and joins them in a ring, linking each clique's first node
 * to the next clique's first node, with the last clique wrapping round to the first. Each generate
 * call starts a new graph and rebuilds the community list, so getCommunities reflects only the
 * latest call.
 */
package org.garlaren.algorithm.model.community;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.vertex.Vertex;

/** this generator generates m cliques, each
 * k nodes, all linked together with a single link.
 */
public class LinkedCliqueGenerator implements CommunityGenerator{
	
	private int m; // number of modules
	private int size; // nodes num in one clique
	private Graph graph;
	private Random rand;
	/**
	 * Filled by generate with one VertexCommunity per clique; null until generate has run.
	 */
	private List Communities;
	
	
	public LinkedCliqueGenerator(int m, int size){
		this.m = m; 
		this.size = size;
		
		rand = new Random();
		
	}

	public Graph generate() {
		ArrayList cliqueList = new ArrayList();
		graph = new UndigraphImpl();
		int nodeID =0;
		
		//add m cliques with nodeID into graph
		for(int i=0; i< m; i++){
			ArrayList clique = new ArrayList();
			for(int j=0; j< size; j++){
				// IDs run consecutively, so clique i holds i*size through i*size+size-1; with m=3
				// and size=4, clique 1 holds 4..7.
				clique.add(nodeID); // here add Integer , not Vertex
				nodeID++;
			}
			cliqueList.add(clique);
		}
		
		for(int i=0; i< m; i++){
			ArrayList preClique = (ArrayList) cliqueList.get(i);
			ArrayList postClique;
			// The last clique's successor is clique 0, which closes the ring; with m=3 the links
			// are 0–1, 1–2 and 2–0, so m inter-clique edges.
			if(i ==m-1){
				postClique = (ArrayList) cliqueList.get(0);
			}else{
			postClique = (ArrayList) cliqueList.get(i+1);
			}
			//link the cliques
			linkCliques(preClique, postClique );
			//make the clique connect to each other
			formCliques(preClique);
		}
		
	    //add vertex into graph
		Communities = new ArrayList();
		for(int i=0; i<cliqueList.size(); i++){
			Collection clique = (Collection) cliqueList.get(i);                               
			Set nodeSet = new HashSet();
			Iterator nodeIter = clique.iterator();
			while(nodeIter.hasNext()){
				// IDs are turned into Vertex objects only after every edge has been added.
				int id = (Integer) nodeIter.next();
				Vertex v = graph.getVertex(id);
				nodeSet.add(v);
			}
			VertexCommunity community = new VertexCommunityImpl(graph, nodeSet);
			Communities.add(community);
		}
		
		return graph;
	}
	
	public void formCliques(ArrayList clique){
		// Each unordered pair i<j is added once, giving size*(size-1)/2 edges; size 4 yields 6.
		for(int i=0; i< clique.size() -1 ; i++){
			for(int j=i+1; j<clique.size(); j++){
			int id1 = (Integer) clique.get(i);
			int id2 = (Integer) clique.get(j);
			graph.addEdge(id1, id2);
			}
		}
	}
	
	public void linkCliques(ArrayList preClique, ArrayList postClique){
		int preIndex = 0;
		int postIndex = 0;
		// Index 0 always carries the link, so with m>2 each clique's first node ends with degree
		// size+1.
		int i = (Integer) preClique.get(preIndex);
		int j = (Integer) postClique.get(postIndex);
		graph.addEdge(i, j);
	}

	public Collection getCommunities() {
		return Communities;
	}

	public String getDescription() {
		return null;
	}

}
