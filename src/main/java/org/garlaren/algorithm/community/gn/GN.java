/*
 * Splits an undirected graph into communities by repeatedly deleting the edge of highest
 * betweenness from a private copy, then refreshing betweenness and component IDs around the
 * deleted edge. Before each deletion, isFinish records the modularity of the current split with
 * the current removal count. With a positive community count the loop stops once that many
 * components exist. Otherwise it runs until no edges remain, and the report methods re-add every
 * edge deleted after the best-modularity step. The removal list, counter and modularity records
 * are shared run state that initFindCommunities resets.
 */
package org.garlaren.algorithm.community.gn;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.algorithm.converter.GraphCopyer;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class GN implements CommunityDetection {

	/**
	 * The caller's graph is only read, to map copy vertices back by ID; all deletions and
	 * re-additions happen on copyGraph.
	 */
	private Graph rawGraph;
	private Graph copyGraph;
	/**
	 * A value of zero or less selects the automatic best-modularity mode; the printing methods
	 * test specifically for a negative value.
	 */
	private int communityNum = -1;
	private GNEdgeBetweeness betwness;
	private ComponentConter componentCounter;
	private GNModularity moudularity;
	
	/**
	 * Edges in the order they were deleted, each tagged with its step number under removeIDKey.
	 */
	private List removedList = new ArrayList();
	private int removeID = 0;
	
	private String removeIDKey = "gn.removeIDKey";
	
	/**
	 * One entry per isFinish call, so a run that deletes n edges holds n+1 entries, the first with
	 * removeID 0 for the untouched graph.
	 */
	private List modularityRecords = new ArrayList();
	
	private double Q;
	
	
	public GN(Graph graph) {
		if(graph.isDirected()) throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		this.rawGraph = graph;
		copyGraph = GraphCopyer.NaiveGraphCopyer(this.rawGraph);
		communityNum = -1;
		// The counter, betweenness and modularity helpers all work on the same copy and share the
		// one component counter, so component IDs stay consistent across them.
		this.componentCounter = new ComponentCounterImpl(copyGraph);
		this.betwness = new GNEdgeBetweeness(copyGraph,componentCounter);
		this.moudularity = new GNModularityQ(copyGraph, componentCounter);
	}
	
	class ModularityRemoveID
	{
		double q;
		int removeID;
	}
	
	/**
	 * Returns 1 only when the first q is strictly larger and -1 otherwise, including for equal
	 * values; it never returns 0.
	 */
	class ModularityComparator implements Comparator
	{
		@Override
		public int compare(Object o1,Object o2)
		{
			ModularityRemoveID qID1 = (ModularityRemoveID)o1;
			ModularityRemoveID qID2 = (ModularityRemoveID)o2;
			double tmp=qID1.q-qID2.q;
			if(tmp>0) return 1;
			else return -1;
		}
	}
	
	public GN(Graph graph, int communityNum)
	{
		if(graph.isDirected()) throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		this.rawGraph = graph;
		copyGraph = GraphCopyer.NaiveGraphCopyer(this.rawGraph);
		this.communityNum = communityNum;
		this.componentCounter = new ComponentCounterImpl(copyGraph);
		this.betwness = new GNEdgeBetweeness(copyGraph,componentCounter);
		this.moudularity = new GNModularityQ(copyGraph, componentCounter);
	}
	
	
	public List getRemovedEdgeList()
	{
		return removedList;
	}
	
	/**
	 * Tags the edge with the current step counter, which the main loop increments before choosing
	 * the edge, so the first deleted edge gets 1.
	 */
	public void setRemoveID(Edge edge)
	{
		edge.setData(removeIDKey, removeID);
	}
	
	public int getRemoveID(Edge edge)
	{
		return (Integer)edge.getData(removeIDKey);
	}
	
	public void initFindCommunities()
	{
		removedList = new ArrayList();
		removeID = 0;
		modularityRecords = new ArrayList();
	}
	
	public double getQ() {
		return Q;
	}

	/**
	 * The main loop must run after betweenness and the initial component count are computed,
	 * because findMaxBetweeness and isComponentSplit read that state.
	 */
	public List findCommunityNodeSetList(){
		
		initFindCommunities();
		
		betwness.computeAllEdgeCentrality();
		
		componentCounter.getInitComponentNum();
	    
	    while(!isFinish())
	    {
	    	removeID ++;
	    	Edge edge = findMaxBetweeness();
	    	double btw = betwness.getCentrality(edge);
	    	copyGraph.removeEdge(edge);
	    	
	    	System.out.println(edge.getFirstVertex().getID()+"\t"+edge.getSecondVertex().getID()+"\t"+btw);
	    	removedList.add(edge);
	    	setRemoveID(edge);
	    	// On a split the two endpoints now sit in different components, so the second
	    	// endpoint's side gets a new ID and betweenness is refreshed from both ends; without a
	    	// split one refresh from the first endpoint covers the shared component.
	    	if(componentCounter.isComponentSplit(edge))
	    	{
	    		componentCounter.addNewComponetID(edge.getSecondVertex());
	    		betwness.getBetweenness(edge.getFirstVertex());
	    		betwness.getBetweenness(edge.getSecondVertex());

	    	}else
	    		betwness.getBetweenness(edge.getFirstVertex());
	    }
	    List list = printVertexInCommunities();
	    return list;
	}
	
	@Override
	public List<VertexCommunity> findCommunities(){
		
		// Each element is a Set of vertices from the copy, so they are looked up by ID to build
		// communities over the caller's graph.
		List copyNodeSetList = findCommunityNodeSetList();
		
		List communityList = new ArrayList();
		for(int i = 0; i < copyNodeSetList.size(); i++){
			Set copyNodeSet = (Set)copyNodeSetList.get(i);
			Set rawNodeSet = new HashSet();
			for(Iterator iter = copyNodeSet.iterator(); iter.hasNext(); ){
				Vertex copyNode = (Vertex) iter.next();
				Vertex node = rawGraph.getVertex(copyNode.getID());
				rawNodeSet.add(node);
			}
			VertexCommunity community = new VertexCommunityImpl(rawGraph, rawNodeSet);
			communityList.add(community);
		}
		return communityList;
			
	}
			

	/**
	 * Runs the same deletion loop as findCommunityNodeSetList without console logging, then writes
	 * the resulting edges to the named file.
	 */
	public void findCommunities(String outfileName) {
		
		initFindCommunities();
		
		betwness.computeAllEdgeCentrality();
		
		componentCounter.getInitComponentNum();
	    
	    while(!isFinish())
	    {
	    	removeID ++;
	    	Edge edge = findMaxBetweeness();
	    	betwness.getCentrality(edge);
	    	copyGraph.removeEdge(edge);
	    	
	    	removedList.add(edge);
	    	setRemoveID(edge);
	    	if(componentCounter.isComponentSplit(edge))
	    	{
	    		componentCounter.addNewComponetID(edge.getSecondVertex());
	    		betwness.getBetweenness(edge.getFirstVertex());
	    		betwness.getBetweenness(edge.getSecondVertex());
	    	}else
	    		betwness.getBetweenness(edge.getFirstVertex());
	    }
	    
	    printCommunityEdges(outfileName);
	    printVertexInCommunities();
	}
	
	public boolean isFinish()
	{
		double q = moudularity.getModularity(removedList);
		ModularityRemoveID qID= new ModularityRemoveID();
		qID.q=q;
		qID.removeID=removeID;
		
		modularityRecords.add(qID);
		
		// Example: with communityNum 3 on a 10-vertex graph, deletion continues until the counter
		// reports at least 3 components; asking for 11 stops at once.
		if(communityNum>0)
		{
			// reach the user's requires
			if(communityNum>copyGraph.getVertexSet().size())
				
				//there is not enoug vertex for you to split  
				return true;
			else if(communityNum<=componentCounter.getComponentNum())
				
		    	//have generated expected components
				return true;
			else 
				return false;
		}else
		{
			//Auto to find the highest modularity
			if(copyGraph.getEdgeNumber()>0)
				//there is edge to split
				return false;
			
			else
				//the remained graph has no edge, over
				return true;
		}
	}
	
	public void printCommunityEdges(String outfileName){
		
		if(communityNum<0)
		{
			ModularityComparator cmp = new ModularityComparator();
			// Picks the step with the highest recorded modularity. Example: if it is step 3, edges
			// tagged 4 and above are re-added, leaving only the first three deletions applied.
			Object maxQ = Collections.max(modularityRecords, cmp);
			ModularityRemoveID qID = (ModularityRemoveID)maxQ;
		    
		    for(int i=0;i<removedList.size();i++)
			{
				Edge edge = (Edge)removedList.get(i);
		        Vertex v1 = edge.getFirstVertex();
		        Vertex v2=edge.getSecondVertex();
		        
		        double edgeReomveID =getRemoveID(edge);
		        if(edgeReomveID>qID.removeID)
		        	copyGraph.addEdge(v1, v2);
			}
		}
		
		try{
			// Writes one line per remaining edge: the two vertex IDs separated by a tab.
			Writer writer = new BufferedWriter(new FileWriter(outfileName));
			
			for (Iterator iter = copyGraph.getEdgeIterator(); iter.hasNext();) {
				Edge edge = (Edge) iter.next();
				Vertex v1 = edge.getFirstVertex();
				Vertex v2 = edge.getSecondVertex();
				writer.write(v1.getID()+"\t"+v2.getID()+"\n");
			}
			

			writer.close();
		} catch (IOException ioexp){
			ioexp.printStackTrace();
		}
		
	}
	
	/**
	 * Keeps the first edge met with the strictly largest centrality, so ties go to the earlier
	 * edge in iteration order; with no edges it returns null.
	 */
	public Edge findMaxBetweeness(){
		Edge chooser = null;
		for(Iterator iter = copyGraph.getEdgeIterator();iter.hasNext();){
			Edge edge = (Edge)iter.next();
			if(chooser == null)
				chooser = edge;
			else
			{
				double old =betwness.getCentrality(chooser);
				double newOne = betwness.getCentrality(edge);
				double different = newOne-old;
				if(different>0d)
					chooser = edge;
			}
		}
		betwness.getCentrality(chooser);
		return chooser;
	}
	
	public void printEdges(){

		// Restores the graph to its best-modularity state in the same way as printCommunityEdges.
		if(communityNum<0)
		{
			ModularityComparator cmp = new ModularityComparator();
			Object maxQ = Collections.max(modularityRecords, cmp);
			ModularityRemoveID qID = (ModularityRemoveID)maxQ;
		    
		    for(int i=0;i<removedList.size();i++)
			{
				Edge edge = (Edge)removedList.get(i);
		        Vertex v1 = edge.getFirstVertex();
		        Vertex v2=edge.getSecondVertex();
		        
		        double edgeReomveID =getRemoveID(edge);
		        if(edgeReomveID>qID.removeID)
		        	copyGraph.addEdge(v1, v2);
			}
		}
		
		for(Iterator iter = copyGraph.getEdgeIterator();iter.hasNext();){
			Edge edge = (Edge)iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
		}
		

		for(Iterator iter = removedList.iterator();iter.hasNext();){
			Edge edge = (Edge)iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
		}
	}
	

	public void getVertexInCommunites() {
		
		if(communityNum<0)
		{
			ModularityComparator cmp = new ModularityComparator();
			Object maxQ = Collections.max(modularityRecords, cmp);
			ModularityRemoveID qID = (ModularityRemoveID)maxQ;
			
		    
		    for(int i=0;i<removedList.size();i++)
			{
				Edge edge = (Edge)removedList.get(i);
		        Vertex v1 = edge.getFirstVertex();
		        Vertex v2=edge.getSecondVertex();
		        
		        double edgeReomveID =getRemoveID(edge);
		        if(edgeReomveID>qID.removeID)
		        	copyGraph.addEdge(v1, v2);
			}
			
			// A fresh counter is built because the shared one still reflects the fully split
			// graph, not the restored one.
			ComponentCounterImpl cc = new ComponentCounterImpl(copyGraph);
			cc.getInitComponentNum();
			cc.printComponent();
			return;
		}
		
		componentCounter.printComponent();
	}
	
	public List printVertexInCommunities() {
		
		List list = new ArrayList();
		
		if(communityNum<0)
		{
			ModularityComparator cmp = new ModularityComparator();
			Object maxQ = Collections.max(modularityRecords, cmp);
			ModularityRemoveID qID = (ModularityRemoveID)maxQ;
			
			// Q is only set in automatic mode; with a requested community count it keeps its
			// previous value.
			this.Q = qID.q;
			
		    
		    System.out.println("The max moudlarity Q is "+qID.q+"it is moved by "+qID.removeID+" times");
		    
		    for(int i=0;i<removedList.size();i++)
			{
				Edge edge = (Edge)removedList.get(i);
		        Vertex v1 = edge.getFirstVertex();
		        Vertex v2=edge.getSecondVertex();
		        
		        double edgeReomveID =getRemoveID(edge);
		        if(edgeReomveID>qID.removeID)
		        	copyGraph.addEdge(v1, v2);
			}
			
			ComponentCounterImpl cc = new ComponentCounterImpl(copyGraph);
			cc.getInitComponentNum();
			// Fills the list with the components of the restored graph; findCommunities reads each
			// entry as a Set of copy vertices.
			cc.printComponent(list);
			
			return list;
		}
		
		// In fixed-count mode the shared counter already describes the split at which the loop
		// stopped, so no edges are restored.
		componentCounter.printComponent(list);
		return list;
	}
}
