/*
 * Finds a fewest-edge route between two vertices. A breadth-first search records, for each newly
 * discovered vertex, the edge that first reached it, and the route is rebuilt by following those
 * edges back from the destination. The constructor rejects graphs that allow self-loops.
 */
package org.garlaren.algorithm.shortestpath;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class BFSPath
{
    private Graph graph;
    
    public BFSPath(Graph graph)
    {
        this.graph = graph;
        if(true == graph.isSelfLoopAllowed())
            throw new IllegalArgumentException("The graph can not allow cycles in the graph");
    }
    
    /**
     * Returns edges ordered from src to dst. The list is empty when dst is unreachable or equals
     * src, since src is marked visited up front and never rediscovered.
     */
    public List getPath(Vertex src, Vertex dst)
    {
        boolean isFound = false;
        LinkedList list = new LinkedList();
        HashMap parentEdgeMap = new HashMap();
        
        List queue = new LinkedList();
        Set visitedSet = new HashSet();
        queue.add(src);
        visitedSet.add(src);
        while(queue.size() > 0)
        {
            Vertex v = (Vertex)queue.remove(0);
            
            Iterator iter = v.getEdges();
            while(iter.hasNext())
            {
                Edge e = (Edge)iter.next();
                Vertex adjVertex = e.getAdjVertex(v);
                if(false == visitedSet.contains(adjVertex))
                {
                    parentEdgeMap.put(adjVertex, e);
                    visitedSet.add(adjVertex);
                    queue.add(adjVertex);
                    
                    if(true == dst.equals(adjVertex))
                    {
                        isFound = true;
                        // This leaves only the edge loop. Entries already in parentEdgeMap are
                        // never overwritten, because visited vertices are skipped.
                        break;
                    }
                }
            }
        }
        
        if(true == isFound)
        {
            // walk the parent edges back from dst to src
            Vertex t = dst;
            // Each step moves to the far end of the recorded edge, and prepending keeps src-to-dst
            // order. For a-b-c, dst c gives [b-c], then [a-b, b-c].
            while(false == t.equals(src))
            {
                Edge parent = (Edge)parentEdgeMap.get(t);
                list.addFirst(parent);
                t = parent.getAdjVertex(t);
            }
        }
        
        return list;
    }
}
