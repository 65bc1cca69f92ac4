/*
 * Finds communities in an undirected graph by the Girvan-Newman method, and changes the graph it
 * is given. It repeatedly deletes the edge of highest betweenness and records the modularity after
 * each step. It stops once a requested number of connected components exists or, in the default
 * mode, once no edge is left. Each deleted edge is tagged with its step number. In the default
 * mode the graph can then be rebuilt to the step of highest modularity by adding back every edge
 * deleted after that step. The component counter is shared with the betweenness and modularity
 * objects, and all three follow the same component numbering.
 */
package org.garlaren.algorithm.community.gn.cutedge;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.algorithm.community.gn.ComponentConter;
import org.garlaren.algorithm.community.gn.ComponentCounterImpl;
import org.garlaren.algorithm.community.gn.GNEdgeBetweeness;
import org.garlaren.algorithm.community.gn.GNModularity;
import org.garlaren.algorithm.community.gn.GNModularityQ;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * The implementation of the Girvan-Newman community detection algorithm.
 * 
 * Reference: 
 * M. Girvan and M.E.J. Newman: Community structure in social and biological networks,
 * Proc. Natl. Acad. Sci. USA 99, 7821-7826 (2002),
 * 
 */
public class GNCutEdges implements CommunityDetection{
	
	private Graph graph;
	/**
	 * A positive value stops deletion once that many components exist. A negative value, the
	 * default -1, deletes until no edge remains and then restores the step with the highest
	 * modularity.
	 */
	private int communityNum = -1;
	private GNEdgeBetweeness betwness;
	private ComponentConter componentCounter;
	private GNModularity moudularity;
	/**
	 * Edges deleted so far, in deletion order. The whole list goes to the modularity measure on
	 * each isFinish call.
	 */
	private List removedList = new ArrayList();
	/**
	 * Step counter: 0 before any deletion and incremented just before each deletion, so the n-th
	 * deleted edge is tagged n.
	 */
	private int removeID = 0;
	private String removeIDKey = "gn.removeIDKey";
	/**
	 * Gets one record per isFinish call, including the call made before the first deletion, so
	 * after n deletions it holds n+1 records.
	 */
	private List modularityRecords = new ArrayList();
	/**
	 * Assigned only by printVertexInCommunities in the negative-communityNum mode; otherwise it
	 * keeps its default of 0.
	 */
	private double Q;
	
	/**
	 * Pairs a modularity value with the step count at which it was measured.
	 */
	class ModularityRemoveID{
		double q;
		int removeID;
	}
	/**
	 * Orders records by modularity so that Collections.max can pick the best step. It never
	 * returns 0: equal values compare as -1 in either order.
	 */
	class ModularityComparator implements Comparator{

		@Override
		public int compare(Object arg0, Object arg1) {
			ModularityRemoveID qID1 = (ModularityRemoveID)arg0;
			ModularityRemoveID qID2 = (ModularityRemoveID)arg1;
			double tmp = qID1.q - qID2.q;
			if (tmp > 0){				
				return 1;
			}
			return -1;
		}
		
	}
	
	/**
	 * Selects the default modularity-driven mode and rejects directed graphs.
	 */
	public GNCutEdges(Graph graph){
		if (graph.isDirected()){
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		}
		this.graph = graph;
		communityNum = -1;
		
		componentCounter = new ComponentCounterImpl(graph);
		betwness = new GNEdgeBetweeness(graph,componentCounter);
		
		
		moudularity = new GNModularityQ(graph,componentCounter);
	}
	

	/**
	 * The initialization
	 * @param graph
	 * @param communityNum
	 */
	public GNCutEdges(Graph graph,int communityNum){
		if (graph.isDirected()){
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		}
		this.graph = graph;
		
		// Any positive value makes isFinish stop at that many components.
		this.communityNum = communityNum;
		
		componentCounter = new ComponentCounterImpl(graph);
		betwness = new GNEdgeBetweeness(graph,componentCounter);
		
		
		moudularity = new GNModularityQ(graph,componentCounter);
	}
	
	/**
	 * Returns the live list the algorithm appends to. Each new run replaces it through
	 * initFindCommunities.
	 */
	public List getRemovedEdgeList(){
		return removedList;
	}
	
	public void setRemoveID(Edge edge){
		edge.setData(removeIDKey, removeID);
	}
	/**
	 * Meant for edges in removedList, which setRemoveID has tagged; the cast expects the stored
	 * value to be an Integer.
	 */
	public int getRemoveID(Edge edge){
		return (Integer)edge.getData(removeIDKey);
	}
	
	/**
	 * Must run before each detection pass, because every pass appends to these three and reads
	 * them afterwards. It neither resets Q nor restores the graph.
	 */
	public void initFindCommunities(){
		removedList = new ArrayList();
		removeID = 0;
		modularityRecords = new ArrayList();
	}
	public double getQ(){
		return Q;
	}
	/**
	 * Runs the deletion loop and returns the component vertex sets. isFinish is checked before
	 * every deletion, so the untouched graph's modularity is recorded as step 0.
	 */
	public List findCommunityNodeSetList(){
		initFindCommunities();
		// Full betweenness is computed once up front; later steps only call getBetweenness on
		// endpoints of deleted edges.
		betwness.computeAllEdgeCentrality();
		// Component numbering must exist before isComponentSplit and getComponentNum are consulted
		// in the loop.
		componentCounter.getInitComponentNum();
		
		while (!isFinish()){
			
			removeID ++;
			Edge edge = findMaxBetweeness();
			double btw = betwness.getCentrality(edge);
			// The edge is removed before isComponentSplit is asked, so the split test sees the
			// graph without it.
			graph.removeEdge(edge);
			// Logs each deleted edge to standard output as first ID, second ID and betweenness,
			// separated by tabs.
			System.out.println(edge.getFirstVertex().getID() + "\t" + edge.getSecondVertex().getID() +"\t" + btw);
			removedList.add(edge);
			setRemoveID(edge);
			
			
			
			// On a split, the second endpoint's part gets a new component ID and getBetweenness is
			// called on both endpoints. Otherwise only the first endpoint is used.
			if (componentCounter.isComponentSplit(edge)){				
								
				componentCounter.addNewComponetID(edge.getSecondVertex());
				
				betwness.getBetweenness(edge.getFirstVertex());
				betwness.getBetweenness(edge.getSecondVertex());
				
				
			} else{
				betwness.getBetweenness(edge.getFirstVertex());
				
				
			}
		}
		
	
		
		
		
		// In the negative mode this call adds edges back, so the graph ends in its best-modularity
		// state.
		List list = printVertexInCommunities();
		return list;
	}
	
	/**
	 * Find the communities of a graph as vertex communities
	 */
	@Override
    public List<VertexCommunity> findCommunities(){
    	
    	// Each returned set is wrapped as a VertexCommunity over the same graph.
    	List nodeSetList = findCommunityNodeSetList();
    	List communityList = new ArrayList();
    	for (int i = 0; i < nodeSetList.size(); i ++){
    		Set set = (Set)nodeSetList.get(i);
    		VertexCommunity community = new VertexCommunityImpl(graph,set);
    		communityList.add(community);
    	}
    	return communityList;
    }
	

	/**
	 * Find the community of a graph, and write the remaining edges into a file
	 * @param outfileName
	 */
	public void findCommunities(String outfileName){
		// Same deletion loop as findCommunityNodeSetList, but it ends by writing the remaining
		// edges to outfileName and printing the communities instead of returning them.
		initFindCommunities();
		betwness.computeAllEdgeCentrality();
		componentCounter.getInitComponentNum();
		
		while (!isFinish()){
			
			removeID ++;
			Edge edge = findMaxBetweeness();
			double btw = betwness.getCentrality(edge);
			graph.removeEdge(edge);
			System.out.println(edge.getFirstVertex().getID() + "\t" + edge.getSecondVertex().getID() +"\t" + btw);
			removedList.add(edge);
			setRemoveID(edge);
			
			
			
			if (componentCounter.isComponentSplit(edge)){				
								
				componentCounter.addNewComponetID(edge.getSecondVertex());
				
				betwness.getBetweenness(edge.getFirstVertex());
				betwness.getBetweenness(edge.getSecondVertex());
				
				
			} else{
				betwness.getBetweenness(edge.getFirstVertex());
				
				
			}
		}
		
		printCommunityEdges(outfileName);
		printVertexInCommunities();
	}
	
	/**
	 * Besides deciding when to stop, each call appends the current modularity with the current
	 * step number. Example: with communityNum 3, it returns false at 2 components and true at 3.
	 * With communityNum 12 on a 10-vertex graph, it returns true before any deletion.
	 */
	public boolean isFinish() {
		//for modularity Q
		double q = moudularity.getModularity(removedList);
		ModularityRemoveID qID = new ModularityRemoveID();
		qID.q = q;
		qID.removeID = removeID;
		modularityRecords.add(qID);
		
		System.out.println(q+"");
		
		if (this.communityNum > 0){
			if (this.communityNum > graph.getVertexSet().size()){
				return true;
			}
			if (this.communityNum <= componentCounter.getComponentNum()){
				return true;
			}
			return false;
		} else{
			// Default mode: deletion continues while any edge remains.
			if (graph.getEdgeNumber() > 0){
				return false;
			}
			return true;
		}
        
	}
	
	/**
	 * In the negative mode the graph is first rebuilt to the best step. If the best record has
	 * removeID 3, edges tagged 4 and higher are added back by their endpoints and edges tagged 1
	 * to 3 stay removed. An IOException is printed, not thrown.
	 */
	public void printCommunityEdges(String outfileName){
		if (communityNum < 0){
			ModularityComparator cmp = new ModularityComparator();
			// Needs at least one finished run, since Collections.max throws NoSuchElementException
			// on an empty list.
			Object maxQ= Collections.max(modularityRecords, cmp);
			ModularityRemoveID qID = (ModularityRemoveID)maxQ;
			for (int i = 0 ; i < removedList.size(); i ++){
				Edge edge = (Edge)removedList.get(i);
				Vertex v1 = edge.getFirstVertex();
				Vertex v2 = edge.getSecondVertex();
				
				double edgeReomveID = getRemoveID(edge);
				if (edgeReomveID > qID.removeID){
					graph.addEdge(v1, v2);
				}
			}
		}
		
		
		try{
			Writer writer = new BufferedWriter(new FileWriter(outfileName));
			Iterator iter = graph.getEdgeIterator();
			while (iter.hasNext()){
				Edge edge = (Edge)iter.next();
				Vertex v1 = edge.getFirstVertex();
				Vertex v2 = edge.getSecondVertex();
				// Writes one line per remaining edge: first ID, a tab, second ID.
				writer.write(v1.getID() + "\t" + v2.getID() + "\n");
			}
			
			writer.close();
		} catch(IOException ioexp){
			ioexp.printStackTrace();
		}
	}
	
	/**
	 * Linear scan over all edges. The strict greater-than keeps the first of any tied edges in
	 * iterator order. Expects the graph to have at least one edge.
	 */
	public Edge findMaxBetweeness(){
		Edge chooser = null;
		Iterator iter = graph.getEdgeIterator();
		while (iter.hasNext()){
			Edge edge = (Edge)iter.next();
			if (chooser == null){
				chooser = edge;
				continue;
			}
			
			double old = betwness.getCentrality(chooser);
			double newOne = betwness.getCentrality(edge);
			double different = newOne - old;
			if (different > 0 ){
				chooser = edge;
			}
		}
		
		
		double max = betwness.getCentrality(chooser);
		return chooser;
	}
	
	/**
	 * Prints the remaining edges after the same best-step rebuild, then a blank line, then every
	 * deleted edge. The deleted list still includes the edges added back.
	 */
	public void printEdges(){
		if (communityNum < 0){
			ModularityComparator cmp = new ModularityComparator();
			Object maxQ= Collections.max(modularityRecords, cmp);
			ModularityRemoveID qID = (ModularityRemoveID)maxQ;
			for (int i = 0 ; i < removedList.size(); i ++){
				Edge edge = (Edge)removedList.get(i);
				Vertex v1 = edge.getFirstVertex();
				Vertex v2 = edge.getSecondVertex();
				
				double edgeReomveID = getRemoveID(edge);
				if (edgeReomveID > qID.removeID){
					graph.addEdge(v1, v2);
				}
			}
		}
		
		System.out.println("");
		Iterator iter = graph.getEdgeIterator();
		while (iter.hasNext()){
			Edge edge = (Edge)iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			System.out.println(v1.getID() + "\t" + v2.getID());
		}
		System.out.println("");
		iter = removedList.iterator();
		while (iter.hasNext()){
			Edge edge = (Edge)iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			System.out.println(v1.getID() + "\t" + v2.getID());
		}
		
		
		
	}
	
	/**
	 * In the negative mode a fresh counter is built on the rebuilt graph, because the shared
	 * counter's numbering follows the graph as it stood when deletion stopped.
	 */
	public void getVertexInCommunites(){
		if (communityNum < 0){
			ModularityComparator cmp = new ModularityComparator();
			Object maxQ= Collections.max(modularityRecords, cmp);
			ModularityRemoveID qID = (ModularityRemoveID)maxQ;
			System.out.println("The max moudlarity Q is " + qID.q + "it is moved by " + qID.removeID + " times");
			for (int i = 0 ; i < removedList.size(); i ++){
				Edge edge = (Edge)removedList.get(i);
				Vertex v1 = edge.getFirstVertex();
				Vertex v2 = edge.getSecondVertex();
				
				double edgeReomveID = getRemoveID(edge);
				if (edgeReomveID > qID.removeID){
					graph.addEdge(v1, v2);
				}
			}
			
			ComponentCounterImpl cc = new ComponentCounterImpl(graph);
			cc.getInitComponentNum();
			cc.printComponent();
			
		} else{
			
			componentCounter.printComponent();
		}
	}
	
	/**
	 * Fills and returns a list of component vertex sets and, in the negative mode, stores the best
	 * modularity in Q.
	 */
	public List printVertexInCommunities(){
		ArrayList list = new ArrayList();
		if (communityNum < 0){
			ModularityComparator cmp = new ModularityComparator();
			Object maxQ= Collections.max(modularityRecords, cmp);
			ModularityRemoveID qID = (ModularityRemoveID)maxQ;
			Q = qID.q;
			System.out.println("The max moudlarity Q is " + qID.q + "it is moved by " + qID.removeID + " times");
			for (int i = 0 ; i < removedList.size(); i ++){
				Edge edge = (Edge)removedList.get(i);
				Vertex v1 = edge.getFirstVertex();
				Vertex v2 = edge.getSecondVertex();
				
				double edgeReomveID = getRemoveID(edge);
				if (edgeReomveID > qID.removeID){
					graph.addEdge(v1, v2);
				}
			}
			
			// A fresh counter is needed here, because the shared one still numbers components of
			// the graph as it stood when deletion stopped.
			ComponentCounterImpl cc = new ComponentCounterImpl(graph);
			cc.getInitComponentNum();
			cc.printComponent(list);
			return list;
		} else{
			
			// Positive mode: the shared counter already holds the components at the stopping step.
			componentCounter.printComponent(list);
			return list;
		}
	}
	public static void main(String args[]){
		String outfileName = "data/sparse_random.txt"; 
		
	}

	/**
	 * Each community's vertex IDs are written, each followed by a tab, plus one extra tab after
	 * the community. For sets {1,2} and {3} this gives "1\t2\t\t3\t\t", with order following set
	 * iteration. The writer is flushed but left open.
	 */
	public void findCommunities(Writer writer) throws IOException {
		List list = findCommunityNodeSetList();
		for (int i = 0; i < list.size(); i ++){
			Set set = (Set)list.get(i);
			Iterator iter = set.iterator();
			while (iter.hasNext()){
				Vertex v = (Vertex)iter.next();
				writer.write(v.getID() + "\t");
				
			}
			writer.write("\t");
		}
		writer.flush();
		
	}
}
