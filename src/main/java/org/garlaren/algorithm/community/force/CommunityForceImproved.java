/*
 * Finds communities by label propagation. initEachNodeACommunity seeds labels from vertex IDs;
 * each unlabelled neighbour of a newly labelled vertex takes that vertex's label with even odds.
 * aschronized then walks the vertices in a new shuffled order each turn, and each vertex takes the
 * label most frequent among its neighbours, until a turn changes nothing or the turn limit is
 * reached. getCommunityBroadTravel splits the graph by breadth-first search along edges whose two
 * ends share a label, so a label held by two disconnected groups gives two communities.
 */
package org.garlaren.algorithm.community.force;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;

/**
 * 
 * Improved ComunityForce algorithm.
 * Nodes start with randomly shared labels, then repeatedly adopt the label
 * most common among their neighbours.
 * The communities are the connected groups of nodes that share a label.
 */

public class CommunityForceImproved implements CommunityDetection
{
	private Graph graph;
	
	/**
	 * Maps each vertex to its current label, an object taken from some vertex's ID and compared
	 * with equals.
	 */
	private HashMap nodeCommunityIDMap;
	
	
	public CommunityForceImproved(Graph graph,int total)
	{
		if(graph.isDirected())
		{
			throw new IllegalArgumentException("The graph must be undirected for the basic betweeness algorithm.");			
		 }
				
		this.graph=graph;
		
		this.nodeCommunityIDMap= new HashMap();	
		
		// This value replaces the default of 30 on the field, because field initialisers run
		// before the constructor body.
		this.totalTurn=total;
						
	}
	
	@Override
	public Set<VertexCommunity> findCommunities()
	{
		initEachNodeACommunity();		
		aschronized(this.totalTurn);		
		Set communitySet=getCommunityBroadTravel();		
		return 	communitySet;	
	}
	
	public void initEachNodeACommunity()
	{
		nodeCommunityIDMap=new HashMap();
		
		Iterator iter=graph.getVertexIterator();
		
		while(iter.hasNext())
		{
			Vertex v=(Vertex)iter.next();
			
			Object comID=v.getID();
			
			// A vertex already labelled by an earlier neighbour keeps that label, so a seeded
			// label spreads only one hop.
			if(!nodeCommunityIDMap.containsKey(v))
			{
				nodeCommunityIDMap.put(v,comID);  
				
				Iterator adjEdgeIter=v.getEdges();
				
				while(adjEdgeIter.hasNext())
				{
					Edge edge=(Edge)adjEdgeIter.next();
					double rand=Math.random();					
					Vertex adj= edge.getAdjVertex(v);	
					
					// A neighbour left out here gets its own ID when the outer loop reaches it,
					// unless another vertex labels it first.
					if(!nodeCommunityIDMap.containsKey(adj)&&rand>0.5)
					{
						nodeCommunityIDMap.put(adj, comID);	
					}					
				}		
			}		
		}
	}
	
	private int totalTurn=30;
	
	public void aschronized(int totalTurn)
	{
		List nodeList=new ArrayList(graph.getVertexSet());
		
		for(int i=0;i<totalTurn;i++)
		{
			System.out.println("Turn = "+i);
			
			boolean improvement=false;			
			
			// Labels change in place, so vertices later in the same turn see earlier changes;
			// shuffling varies that order from turn to turn.
			Collections.shuffle(nodeList);
			
			Iterator iter=nodeList.iterator();
		
			while(iter.hasNext())
			{
				Vertex v=(Vertex)iter.next();
				
				Object comID=nodeCommunityIDMap.get(v);
				
				Object bestCommunity=comID;
				
				
				DiscreteObjEstimator estimator= new DiscreteObjEstimator();
								
				Iterator adjEdgeIter=v.getEdges();
				
				while(adjEdgeIter.hasNext())
				{
					Edge edge=(Edge)adjEdgeIter.next();
					Vertex adj= edge.getAdjVertex(v);
					Object adjCom=nodeCommunityIDMap.get(adj);					
					estimator.addValue(adjCom, 1.0);			
				}					
				
				// Compares the neighbours' weight for the current label with the largest weight;
				// only a strictly greater weight switches labels, so ties keep the current one.
				// E.g. neighbours labelled a, a, b with current label b: 2 > 1, so v takes a.
				double oldForce = estimator.getValue(comID);	
				
				DiscreteObjEstimator.Entry entry= estimator.getMaxValueEntry();
				
				double maxForce=entry.value;
				
				if(maxForce>oldForce)
				{
					bestCommunity=entry.obj;
				}		
				
				if(!bestCommunity.equals(comID))
				{
					addCommunity(v,bestCommunity);				
					improvement=true;					
				}	
				
			}
						
			// Stops early once a whole turn changes no label.
			if(improvement == false)
			{
				break;			
			}		
		}		
	}
	
	
	
	public void addCommunity(Object v,Object bestCommunity)
	{
		this.nodeCommunityIDMap.put(v,bestCommunity);		
	}
	
	public Set getCommunityBroadTravel()
	{
		HashSet visitedSet= new HashSet();
		
		HashMap nodeComponentMap=new HashMap();
		
		HashMap componentNodeSetMap= new HashMap();
		
		int componentID=0;
		
		Iterator iter=graph.getVertexSet().iterator();
		
		while(iter.hasNext())
		{
			Vertex v=(Vertex)iter.next();
			
			// Each unvisited vertex starts a new component, so every vertex gets a component ID
			// here and the lookup in the next loop always finds one.
			if(!visitedSet.contains(v))
			{
			   broadFirstSearch(v,visitedSet,nodeComponentMap,componentID);
			   componentID ++;			 
			}		
		}
		
		iter=graph.getVertexSet().iterator();
		
		while(iter.hasNext())
		{
			Vertex v=(Vertex)iter.next();		
			int nid=(Integer)nodeComponentMap.get(v);
		
			if(componentNodeSetMap.containsKey(nid))
			{
				Set set=(Set)componentNodeSetMap.get(nid);
			
				set.add(v);
			}
			else
			{
				Set set=new HashSet();				
			
				set.add(v);	
			
				componentNodeSetMap.put(nid, set);							
			}			
			
		}	
		
		Set communitySet= new HashSet();
		
		
		Iterator setIter=componentNodeSetMap.values().iterator();
		
		while(setIter.hasNext())
		{
			Set set=(Set)setIter.next();
			
			VertexCommunity community=(VertexCommunity)new VertexCommunityImpl(this.graph, set);
			
			communitySet.add(community);					
		}
							
		return communitySet;
					
	}	
	
	public void broadFirstSearch( Vertex root, HashSet visitedSet, HashMap nodeComponentMap,int componentID)
	{
		List queue= new LinkedList();
		
		queue.add(root);
		
		// Marking a vertex when it is enqueued keeps it from being queued twice.
		visitedSet.add(root);
		
		nodeComponentMap.put(root, componentID);
		
		while(queue.size()>0)
		{
			Vertex v=(Vertex)queue.remove(0);
			
			Iterator edgeIter=v.getEdges();
			
			while(edgeIter.hasNext())
			{
				Edge edge=(Edge)edgeIter.next();
				
				Vertex adjVertex=edge.getAdjVertex(v);
				
				// Only edges whose two ends share a label are followed, so a component never
				// crosses labels.
				if(isConnected(edge)&&!visitedSet.contains(adjVertex))
				{		
					queue.add(adjVertex);
					
					visitedSet.add(adjVertex);
					
					nodeComponentMap.put(adjVertex, componentID);							
				}				
			}		
		}	
					
	}

	
	public boolean isConnected(Edge edge)
	{
		Vertex v1=edge.getFirstVertex();
		
		Vertex v2=edge.getSecondVertex();
		
		Object community1=nodeCommunityIDMap.get(v1);
		
		Object community2=nodeCommunityIDMap.get(v2);		
	
		if(community1.equals(community2))
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}

}
