/*
 * Finds overlapping communities in an undirected graph by label propagation over edges. Each edge
 * starts labelled with itself. Then, for a fixed 20 passes, every edge takes the label most
 * counted among the other edges touching either of its endpoints. Labels are written straight into
 * labelMap, so edges later in a pass already see labels changed earlier in that pass. Edges
 * sharing a final label are gathered into a link community, and the vertices of each become one
 * vertex community, so a vertex can belong to several.
 */
package org.garlaren.algorithm.community.link;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.community.link.LinkCommunity;
import org.garlaren.graph.community.link.LinkCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;

/**
 * Assign a unique label to every Link, then propagate the labels between adjacent links.
 * 
 * 
 *
 */
public class LinkLabelPropagation implements CommunityDetection {

	private Graph graph;
	
	/**
	 * Edge to its current label, which is always some edge object; rebuilt by initEdgeLabel.
	 */
	private Map labelMap;
	
	public LinkLabelPropagation(Graph graph){
		if (graph.isDirected()){
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");
		}
		this.graph = graph;
	}
	
	public void initEdgeLabel(){
		this.labelMap = new HashMap();
		//every edge is labelled with itself
		Iterator iter = this.graph.getEdgeIterator();
		while (iter.hasNext()){
			Edge edge = (Edge)iter.next();
			labelMap.put(edge, edge);
		}
	}
	
	/**
	 * <VertexCommunity>
	 */
	@Override
	public Collection<VertexCommunity> findCommunities() {
	
		initEdgeLabel();
		// Runs a fixed 20 passes with no convergence test.
		for (int i = 0; i < 20; i ++){
			onePassStrategy();
		}
		
		Set set = getLinkCommunities();
		
		return set;
	}
	
	public Set getLinkCommunities(){
		
		HashSet labelSet = new HashSet();
		
		HashMap linkCommunityMap = new HashMap();
		Iterator iter = labelMap.entrySet().iterator();
		
		while (iter.hasNext()){
			Map.Entry entry = (Map.Entry)iter.next();
			
			Edge edge = (Edge)entry.getKey();
			Object label = entry.getValue();
			labelSet.add(label);
			
			// The first edge seen with a label creates the link community; later edges with that
			// label are inserted into it.
			if (linkCommunityMap.containsKey(label)){
				LinkCommunity community = (LinkCommunity)linkCommunityMap.get(label);
				community.insertEdge(edge);
				
			} else{
				LinkCommunity community = new LinkCommunityImpl(this.graph, edge);
				
				linkCommunityMap.put(label, community);
			}
		}
		Set nodeCommunitySet = new HashSet();
		iter = linkCommunityMap.values().iterator();
		while (iter.hasNext()){
			LinkCommunity linkCommunity = (LinkCommunity)iter.next();
			// Each link community's vertex set becomes one vertex community over the same graph.
			VertexCommunity community = getNodeCommunity(linkCommunity);
			nodeCommunitySet.add(community);
		}
		return nodeCommunitySet;
	}
	
	public VertexCommunity getNodeCommunity(LinkCommunity linkCommunity){
		Set nodeSet = linkCommunity.getVertexSet();
		VertexCommunity community = new VertexCommunityImpl(graph,nodeSet);
		return community;
	}
	
	public void onePassStrategy(){
		
		Iterator iter = this.graph.getEdgeIterator();
		
	
		while (iter.hasNext()){
			Edge e = (Edge)iter.next();
			Vertex v1 = e.getFirstVertex();
			Vertex v2 = e.getSecondVertex();
			
			// Each edge e gets a fresh count of labels from its neighbouring edges at both
			// endpoints; an edge that also touches e's other endpoint is counted once from each
			// side.
			DiscreteObjEstimator estimator = new DiscreteObjEstimator();
			Iterator edgeIter = v1.getEdges();
			while (edgeIter.hasNext()){
				Edge edge = (Edge)edgeIter.next();
				// e itself is skipped so it never votes for its own label.
				if (edge == e){
					continue;
				}
				
				Object label = labelMap.get(edge);
				estimator.addValue(label,1);
			}
			
			edgeIter = v2.getEdges();
			while(edgeIter.hasNext()){
				Edge edge = (Edge)edgeIter.next();
				if (edge == e){
					continue;
				}
				
				Object label = labelMap.get(edge);
				estimator.addValue(label, 1);
			}
			
			Object label = estimator.getMaxValueObj();
			// A null result leaves e with its current label.
			if (label != null){
				labelMap.put(e, label);
			}
		}
	}

}
