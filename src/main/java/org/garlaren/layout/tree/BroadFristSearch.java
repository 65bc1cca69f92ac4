/*
 * Computes hop distances from a start vertex over the whole graph and records which vertex first
 * reached each one, then lets callers read those back or count the vertices lying strictly farther
 * out from a given vertex. searchGraphFromVertex must run before getAdjLen or getSubtreeSize,
 * which read the stored distances.
 */
package org.garlaren.layout.tree;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * Broad first search algorithm
 * 
 */
public class BroadFristSearch
{
	private Graph graph;
	private Object BROAD_FIRST_SEARCH_ADJUST_LEN = "TREE_LAYOUT_BROADFIRSTSEARCHID";
	private Object BROAD_FIRST_SEARCH_PRE_PARENT = "TREE_LAYOUT_BROAD_FIRST_SEARCH_PRE_PARENT";
	
	public BroadFristSearch( UndigraphImpl graph)
	{
		this.graph = graph;
	}
	
	/**
	 * Calculate the shortest path from start vertex to all other vertexes in the graph
	 * Store the shortest path lengh in property of vertex.Entry : BROAD_FIRST_SEARCH_ADJUST_LEN
	 * Stott the preparent of shortest path in property of vertex. Entry : BROAD_FIRST_SEARCH_PRE_PARENT
	 * 
	 * @param startVertex
	 */
	public void searchGraphFromVertex( Vertex startVertex)
	{
		int jumpLen = 0;
		LinkedList queue = new LinkedList();
		LinkedList childQueue = new LinkedList();
		HashSet visitedSet = new HashSet();
		
		// Every vertex starts at Integer.MAX_VALUE, so vertices the search cannot reach keep that
		// value.
		this.cleanAdjLen();
		startVertex.setData(BROAD_FIRST_SEARCH_ADJUST_LEN, jumpLen);
		queue.add(startVertex);
		visitedSet.add(startVertex);
		
		while( queue.size()>0)
		{
			Vertex v = (Vertex)queue.getFirst();
			queue.removeFirst();
			
			Iterator iter = v.getEdges();
			while( iter.hasNext())
			{
				Edge adjEdge = (Edge)iter.next();
				Vertex adjVertex = adjEdge.getAdjVertex(v);
				if(!visitedSet.contains(adjVertex))
				{
					childQueue.add(adjVertex);
					visitedSet.add(adjVertex);
					// The pre-parent is the vertex whose edge first reached adjVertex, one hop
					// nearer the start.
					adjVertex.setData(BROAD_FIRST_SEARCH_PRE_PARENT, v);
				}
			}
			
			// childQueue collects the next level; only when the current level is drained are its
			// vertices given jumpLen+1 and moved over, so the start gets 0, its neighbours 1, and
			// so on.
			if(queue.size() ==0)
			{
				jumpLen++;
				while(childQueue.size()>0)
				{
					Vertex childVertex = (Vertex)childQueue.getFirst();
					childQueue.removeFirst();
					childVertex.setData(BROAD_FIRST_SEARCH_ADJUST_LEN, jumpLen);
					queue.add(childVertex);
				}
			}
			
		}
	}
	
	public void cleanAdjLen()
	{
		Iterator iter = graph.getVertexSet().iterator();
		while( iter.hasNext())
		{
			Vertex v = (Vertex)iter.next();
			Integer jumpLen = new Integer( Integer.MAX_VALUE);
			v.setData(BROAD_FIRST_SEARCH_ADJUST_LEN, jumpLen);
		}
	}
	
	public int getAdjLen( Vertex vertex)
	{
		return ((Integer)vertex.getData(BROAD_FIRST_SEARCH_ADJUST_LEN)).intValue();
	}
	
	public Vertex getPreParent( Vertex vertex)
	{
		if(vertex.isKeyContains(BROAD_FIRST_SEARCH_PRE_PARENT))
		{
			return (Vertex)vertex.getData(BROAD_FIRST_SEARCH_PRE_PARENT);
		}
		
		// Null only when the key was never stored on the vertex; the start vertex receives none
		// during a search.
		return null;
	}
	
	
	public int getSubtreeSize(Vertex startVertex)
	{
		int subtree = 1;
		
		LinkedList queue = new LinkedList();
		HashSet visitedSet = new HashSet();
		
		queue.add( startVertex);
		visitedSet.add( startVertex);
		
		while( queue.size()>0)
		{
			Vertex v = (Vertex)queue.getFirst();
			int len = ((Integer)v.getData(BROAD_FIRST_SEARCH_ADJUST_LEN)).intValue();
			queue.removeFirst();
			
			Iterator iter = v.getEdges();
			while( iter.hasNext())
			{
				Edge adjEdge = (Edge)iter.next();
				Vertex adjVertex = adjEdge.getAdjVertex(v);
				if(!visitedSet.contains(adjVertex))
				{
					int adjLen = ((Integer)adjVertex.getData(BROAD_FIRST_SEARCH_ADJUST_LEN)).intValue();
					// Only edges to strictly farther vertices are followed; for a path s-a-b
					// searched from s (lengths 0, 1, 2), starting at a counts a and b but not s,
					// giving 2. A start left at MAX_VALUE counts only itself.
					if(len < adjLen)
					{
						queue.add(adjVertex);
						visitedSet.add(adjVertex);
						subtree++;
					}
				}
			}
		}
		
		return subtree;
	}

}
