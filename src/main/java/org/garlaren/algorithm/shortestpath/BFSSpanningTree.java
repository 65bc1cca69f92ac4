/*
 * Builds a breadth-first spanning tree from a root as a new graph of matching kind: directed,
 * following out-edges, when the source graph is directed, and undirected otherwise. Each vertex
 * joins the tree by the edge that first reached it, copied by vertex ID. The result therefore
 * holds only the root and the vertices reachable from it. The constructor rejects graphs that
 * allow self-loops.
 */
package org.garlaren.algorithm.shortestpath;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.DirectedVertex;
import org.garlaren.graph.vertex.Vertex;

public class BFSSpanningTree
{
	private Graph graph;
	
	public BFSSpanningTree(Graph graph)
	{
		this.graph = graph;
		
		if(true == graph.isSelfLoopAllowed())
            throw new IllegalArgumentException("The graph can not allow cycles in the graph");
	}
	
	public Graph getSpanningTree(Vertex root)
	{
		if(true == graph.isDirected())
		{
			DigraphImpl digraph = new DigraphImpl();
		
			List queue = new LinkedList();
	        Set visitedSet = new HashSet();
	        queue.add(root);
	        visitedSet.add(root);
	        
	        // The root is added explicitly, so a root with nothing to reach still yields a
	        // one-vertex tree.
	        digraph.addVertex(root.getID());
	        
	        while(queue.size() > 0)
	        {
	            DirectedVertex v = (DirectedVertex)queue.remove(0);
	            
	            // Only out-edges are followed, so every tree edge points away from the root.
	            Iterator iter = v.getOutEdges();
	            while(iter.hasNext())
	            {
	                Edge e = (Edge)iter.next();
	                Vertex adjVertex = e.getAdjVertex(v);
	                Object id1 = v.getID(); 
	                Object id2 = adjVertex.getID();
	                // Only the first edge reaching a vertex becomes a tree edge; later edges to it
	                // are dropped, which keeps the result free of cycles. For a triangle a-b-c
	                // rooted at a, the tree keeps a-b and a-c and drops b-c.
	                if(false == visitedSet.contains(adjVertex))
	                {
	                    digraph.addEdge(id1, id2);
	                    visitedSet.add(adjVertex);
	                    queue.add(adjVertex);
	                }
	            }
	        }
	        
	        return digraph;
		}
		else
		{
			UndigraphImpl undigraph = new UndigraphImpl();
			
			List queue = new LinkedList();
	        Set visitedSet = new HashSet();
	        queue.add(root);
	        visitedSet.add(root);
	        
	        undigraph.addVertex(root.getID());
	        
	        while(queue.size() > 0)
	        {
	            Vertex v = (Vertex)queue.remove(0);
	            
	            Iterator iter = v.getEdges();
	            while(iter.hasNext())
	            {
	            	Edge e = (Edge)iter.next();
	            	Vertex adjVertex = e.getAdjVertex(v);
	            	Object id1 = v.getID(); 
	            	Object id2 = adjVertex.getID();
	            	// Same first-reach rule as the directed branch, following edges in either
	            	// direction.
	            	if(false == visitedSet.contains(adjVertex))
	                {
	                    undigraph.addEdge(id1, id2);
	                    visitedSet.add(adjVertex);
	                    queue.add(adjVertex);
	                }
	            }
	        }
	        
	        return undigraph;
		}
	}
}
