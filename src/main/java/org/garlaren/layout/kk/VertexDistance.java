package org.garlaren.layout.kk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * Calculate the graph theory distance between vertex pairs,
 * Desired the ideal distance between vertex pairs,
 * And Spring constant of vertex pairs 
 * Attached on vertex after calculation
 *
 */
public class VertexDistance
{
	public int desirableLen = 100;
	private double K = 1;
	
	private String vertexPairDistance = "KK_DISTANCE_OF_PAIR";
	private String VertexPairSpringConst = "KK_VERTEX_PAIR_SPRING_CONST";
	private String desirableDistance = "KK_DESIRABLE_DISTANCE";
	
	private Graph graph;
	
	public VertexDistance( Graph graph)
	{
		this.graph = graph;
	}
	
	/**
	 * Compute every pairs of vertex's graph theory distance,
	 * Desired the ideal distance between vertex pairs,
	 * And Spring constant of vertex pairs 
	 * Attached on vertex after calculation
	 */
	public void getVertexDistance()
	{
		Iterator iter = graph.getVertexSet().iterator();
		while( iter.hasNext())
		{
			Vertex v = (Vertex)iter.next();
			this.computePairDistance(v);
		}
	}
	
	public HashMap getVertexDistanceMap( Vertex root)
	{
		return (HashMap)root.getData(vertexPairDistance);
	}
	
	public HashMap getSpringMap( Vertex root)
	{
		return (HashMap)root.getData(VertexPairSpringConst);
	}
	
	public HashMap getDesirableDistanceMap( Vertex root)
	{
		return (HashMap)root.getData(desirableDistance);
	}
	
	
	public void computePairDistance( Vertex root)
	{
		int distance = 0;
		HashMap distanceMap = new HashMap();
		HashMap desirDistanceMap = new HashMap();
		HashMap springMap = new HashMap();
		
		
		LinkedList queue = new LinkedList();
		HashSet visitedSet = new HashSet();
		
		queue.add(root);
		visitedSet.add(root);
		
		while( queue.size() > 0)
		{
			int len = queue.size();
			distance++;
			
			for(int i=0; i< len; i++)
			{
				Vertex v = (Vertex)queue.remove(0);
				Iterator iter = v.getEdges();
				while( iter.hasNext())
				{
					Edge e = (Edge)iter.next();
					Vertex adjVertex = e.getAdjVertex(v);
					if( !visitedSet.contains(adjVertex))
					{
						Integer distanceObj = new Integer(distance);
						distanceMap.put(adjVertex, distanceObj);
						desirDistanceMap.put(adjVertex,new Integer(desirableLen*distance));
						springMap.put( adjVertex, new Double( K/(distance*distance) ));
						
						visitedSet.add(adjVertex);
						queue.add(adjVertex);
					}
				}
			}
		}
		
		root.setData(vertexPairDistance,distanceMap);
		root.setData(desirableDistance,desirDistanceMap);
		root.setData(VertexPairSpringConst, springMap);
	}

}
