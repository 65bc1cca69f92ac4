/*
 * Groups a graph's vertices into communities by local moves on a fitness score. Each vertex starts
 * alone in its own set, and members of one community share one mutable set through a vertex-to-set
 * map. Ten passes visit every vertex and move it into a neighbour's set when the summed fitness
 * change is positive. The delta methods add or remove the vertex in the shared set and then
 * restore it.
 */
package org.garlaren.algorithm.community.fitness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * 
 * Local Optimization algorithm based on Fitness Function.
 */

public class FitnessOptimization implements CommunityDetection
{

	/**
	 * Maps each vertex to its current community set; members of a community point at the same set
	 * object.
	 */
	private HashMap  nodeCommuntyMap;
	
	private Graph graph;
	
	/**
	 * Exponent on the total degree in getFitness; a larger value lowers the score more as a set's
	 * total degree grows.
	 */
	private double alpha=0.1;

	public FitnessOptimization(Graph graph)
	{
		this.graph=graph;
	
	}
	
	public List findCommunityNodeSetList()

	{	
		initialEachNodeACommunity();
		
		
		// Runs ten passes with no convergence check; a move takes effect at once, so vertices
		// later in the same pass see the updated sets.
		for(int i=0;i<10;i++)
		{
			
			Iterator iter=graph.getVertexIterator();
			
			while(iter.hasNext())
			{
				Vertex v=(Vertex)iter.next();
				
				chechFitnessGrow(v);
						
			}
			
			getCommunityNodeSet();
			
		}	
		
	    return 	getCommunityNodeSet();	
		
	}
	
	public List getCommunityNodeSet()
	{
		// Deduplicating the map values gives one set per community; a set emptied when its last
		// member leaves is no longer a map value, so it drops out.
		HashSet set= new HashSet(this.nodeCommuntyMap.values());
		
		ArrayList list= new ArrayList(set);
		
		return list;
		
	}

	@Override
	public List<VertexCommunity> findCommunities()
	{
		List nodeSetList=findCommunityNodeSetList();
		
		List communityList= new ArrayList();
		
		for(int i=0;i<nodeSetList.size();i++)
		{
			Set set=(Set)nodeSetList.get(i);
			
			VertexCommunity community=new VertexCommunityImpl(graph,set);
			
			communityList.add(community);					
		}
			
		return communityList;
	}
	
	public void initialEachNodeACommunity()
	{
		nodeCommuntyMap= new HashMap();
		
		Iterator iter=graph.getVertexSet().iterator();
		
		while(iter.hasNext())
		{
			Vertex v=(Vertex)iter.next();
			
			HashSet community=new HashSet();
			
			community.add(v);
			
			nodeCommuntyMap.put(v,community);	
		}
		
	}
	
	public void chechFitnessGrow(Vertex v)
	{
		Edge chooseEdge=null;
		
		// Starting at zero means v moves only when the combined change is strictly positive; on
		// ties the first edge found is kept.
		double maxFitness=0;	
	
		Set vCommunity=getCommunity(v);
		
		double deltaV= getRemoveDeltaFitness(v);
		
		Iterator edgeIter=v.getEdges();
		
		while(edgeIter.hasNext())
		{
			Edge edge=(Edge)edgeIter.next();
			
			Vertex adjVertex=edge.getAdjVertex(v);
			
			Set adjCommunity=getCommunity(adjVertex);
			
			if(!vCommunity.equals(adjCommunity))
			{
				double deltaAdj=getAddDeltaFitness(v,adjCommunity);			
					
				// Adds the gain for the target set to the change for v's current set when v leaves
				// it, e.g. 0.4 gained plus -0.1 lost gives 0.3.
				double totalDelta=deltaAdj+deltaV;
				
				if(totalDelta>maxFitness)
				{
					maxFitness=totalDelta;
					
					chooseEdge=edge;
				}					
				
			}
		
		}	
		
       if(chooseEdge!=null)
       {
			Vertex adjVertex=chooseEdge.getAdjVertex(v);		 	
			removeToCommunity(v,adjVertex);		
		} 
		
	}
	
	public void removeToCommunity(Vertex removeNode, Vertex linkedNode)
	{
		Set removeCommunity=getCommunity(removeNode);
		
		Set addCommunity=getCommunity(linkedNode);
		
			removeCommunity.remove(removeNode);
    			
		addCommunity.add(removeNode);
		
		nodeCommuntyMap.put(removeNode,addCommunity);
				
	}
	
	public double getRemoveDeltaFitness(Vertex v)
	{
		Set community=getCommunity(v);
		
		double oldFitness=getFitness(community);
		
		// Drops v for a moment to score the set without it, then adds it back; if v was alone, the
		// empty set scores 0.
		community.remove(v);
		
		Set removedCommunity=community;
		
		double newFitness=getFitness(removedCommunity);
		
		community.add(v);
		
		return newFitness-oldFitness;	
	}
	
	
	public double getAddDeltaFitness(Vertex v, Set community )
	{
		double oldFitness=getFitness(community);
		
		community.add(v);
		
		Set addedCommunity=community;
		
		double newFitness=getFitness(addedCommunity);
		
		community.remove(v);
		
		return newFitness-oldFitness;	
	}
	
	
	public Set getCommunity( Vertex v)
	{
		return (Set)nodeCommuntyMap.get(v);
	}
	
	
	/**
	 * Scores internal degree over total degree raised to alpha. For two vertices joined by one
	 * edge and no others, in is 2, since each end counts the edge, and out is 0, so the score is
	 * 2/2^0.1, about 1.87.
	 */
	public double getFitness(Set community)
	{
		if(community.size()==0)
		{
			return 0;
		}
		
		int inDegree=getInDegrees(community);
		
		int outDegree=getOutDegrees(community);	
		
		int total=inDegree+outDegree;	
		
		if(total==0)
		{
			return 0;
		}
		
		double r=inDegree/Math.pow(total, alpha);
		
		return r;
	
	}
	
	public int getInDegrees(Set community)
	{
		int totalInDegree=0;
		
		Iterator iter=community.iterator();
		
		while(iter.hasNext())
		{
			Vertex v=(Vertex)iter.next();	
			
			int inDegree=getInCommunityDegree(v,community);			
			
			totalInDegree += inDegree;					
		}
		
		return totalInDegree;			
		
	}
	
	public int getOutDegrees(Set community)
	{
		int totalOutDegree=0;
		
		Iterator iter=community.iterator();
		
		while(iter.hasNext())
		{
			Vertex v=(Vertex)iter.next();
			
			int totalDegree=v.getDegree();
			
			int inDegree=getInCommunityDegree(v,community);
			
			// Edges leaving the set are the vertex's degree minus its neighbours inside the set.
			int outDegree=totalDegree-inDegree;
			
			totalOutDegree+=outDegree;
												
		}
		
		return totalOutDegree;			
		
	}
	
	private int getInCommunityDegree( Vertex v , Set community )
	{
		int inDegree=0;
		
		Iterator edgeIter=v.getEdges();
	
		while(edgeIter.hasNext())
		{
			Edge edge=(Edge)edgeIter.next();

			Vertex adj=edge.getAdjVertex(v);

			if(community.contains(adj))
			{
				inDegree++;				
			}		
				
		}
		
		return inDegree;			
		
	}		
		
}
