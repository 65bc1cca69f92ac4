/*
 * Computes the ratio of edge density inside communities to edge density between them, from each
 * community's in-degree and size and the graph's vertex and edge counts.
 */
package org.garlaren.algorithm.community.force;

import java.util.Collection;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;

/**
 * Ratio of the edge density inside communities to the edge density between communities.
 *
 */

public class HIndicator
{
		
	private Graph graph;
		
	public HIndicator(Graph graph)
	{
		this.graph=graph;
	}
	
	/**
	 * Sums community in-degrees over the sum of squared sizes minus n. When the communities split
	 * all n vertices, that divisor counts the ordered vertex pairs that share a community.
	 * Example: two pairs among 4 vertices give 4 + 4 - 4 = 4.
	 */
	public double  getDin(Collection<VertexCommunity> communities)
	{
		double numerator=0.0;
		
		double denominator=0.0;
		
		Iterator iter=communities.iterator();
		
		while(iter.hasNext())
		{
			VertexCommunity community=(VertexCommunity)iter.next();
			
			double cin=community.getInDegrees();
			
			numerator+=cin;
			
			double nodeNum=community.getVertexNum();
			
			denominator+=(nodeNum*nodeNum);		
		}
		
		denominator-=graph.getVertexNumber();
		
		// no community holds a pair of vertices: there is no inner density
		if(denominator==0)
		{
			return 0.0;
		}
		return numerator/denominator;
	}
	
	/**
	 * Twice the edge count minus the summed in-degrees leaves the edge ends between communities.
	 * The divisor is n squared minus the summed squared sizes; for two pairs among 4 vertices it
	 * is 16 - 8 = 8.
	 */
	public double getDout(Collection<VertexCommunity> communities)
	{
		double ni2=0.0; //sigma NiNi;
		
		double n=graph.getVertexNumber(); //sigma Ni;
		
		double n2=n*n;
		
		double e2=graph.getEdgeNumber()*2;
		
		Iterator iter=communities.iterator();
		
		while(iter.hasNext())
		{
			VertexCommunity community=(VertexCommunity)iter.next();
			
			double cin=community.getInDegrees();
			
			e2-=cin;
			
			double nodeNum=community.getVertexNum();
			
			ni2+=(nodeNum*nodeNum);					
		}
			
		return e2/(n2-ni2);		
		
	}
	
	/**
	 * A single community covering every vertex would make the divisor in getDout zero, so 0 is
	 * returned first.
	 */
	public double getH(Collection<VertexCommunity> communities)
	{
		if(communities.size()==1)
		{
			return 0.0;
		}
		
		double din=getDin(communities);
		double dout=getDout(communities);
		
		return din/dout;
		
	}
}
