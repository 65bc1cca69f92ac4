/*
 * Walks every vertex reachable from a root with an explicit stack, following the edges of each
 * popped vertex to neighbours not yet seen.
 */
package org.garlaren.algorithm.shortestpath;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class DFS
{
	private Graph graph;
	
	public DFS(Graph graph)
	{
		this.graph = graph;
	}
	
	public void search(Vertex root)
	{
		Stack stack = new Stack();
        Set visitedSet = new HashSet();
        stack.add(root);
        // Marking a vertex when it is pushed rather than when it is popped keeps any vertex from
        // entering the stack twice.
        visitedSet.add(root);
        // Ends when the stack empties, so a root with no edges stops after one pop.
        while(stack.size() > 0)
        {
            Vertex v = (Vertex)stack.pop();
            
            Iterator iter = v.getEdges();
            while(iter.hasNext())
            {
                Edge e = (Edge)iter.next();
                Vertex adjVertex = e.getAdjVertex(v);
                if(false == visitedSet.contains(adjVertex))
                {
                    visitedSet.add(adjVertex);
                    stack.add(adjVertex);
                }
            }
        }
	}
}
