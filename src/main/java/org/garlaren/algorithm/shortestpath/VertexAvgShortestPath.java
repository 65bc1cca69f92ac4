/*
 * Computes, for one vertex, the mean hop distance to every vertex reachable from it by
 * breadth-first search, keeping no state between calls.
 */
package org.garlaren.algorithm.shortestpath;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class VertexAvgShortestPath
{
    public static double SMALL = 1E-6;
    
    /**
     * Tolerance comparison, used to test the double neighbour counter for zero.
     */
    public static boolean isEquals(double a, double b)
    {
        if(Math.abs(a-b) < SMALL)  
            return true;  
        else 
            return false;  
    }
    
    /**
     * Each outer pass drains one level whose number is distance, and every reached vertex except
     * the root adds it. A star centre with three leaves gives 3/3 = 1, and a leaf gives (1+2+2)/3
     * ≈ 1.667. A root with no edges returns 0.0.
     */
    public static double getAvgShortestPath(Vertex root)
    {
        double totalDistance = 0.0;
        int distance = 0;
        double neighbor = 0;
        List queue = new LinkedList();
        Set visitedSet = new HashSet();
        queue.add(root);
        visitedSet.add(root);
        while(queue.size() > 0)
        {
            int len = queue.size();
            for(int i = 0; i < len; i++)
            {
                Vertex v = (Vertex)queue.remove(0);
                // the root itself (level 0) is not counted
                if(0 != distance)
                {
                    totalDistance += distance;
                    neighbor++;
                }
                
                Iterator iter = v.getEdges();
                while(iter.hasNext())
                {
                    Edge e = (Edge)iter.next();
                    Vertex adjVertex = e.getAdjVertex(v);
                    if(false == visitedSet.contains(adjVertex))
                    {
                        visitedSet.add(adjVertex);
                        queue.add(adjVertex);
                    }
                }
            }
            distance++;
        }
        
        double avg = 0;
        if(isEquals(neighbor, 0.0))
        {
            return 0.0;
        }
        else
        {
            avg = totalDistance / neighbor;
            return avg;
        }
        
    }
}
