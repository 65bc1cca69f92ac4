/*
 * Computes hop-count distances between vertex pairs by running a breadth-first search from each
 * vertex and caching the results in one map keyed by unordered pairs. computeAllShortestPath, or
 * computePairDistance for single roots, must run before getDistance, which only reads that cache.
 * A pair and its reverse share one key, so the first search to reach a pair sets its distance.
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

public class AllPairShortestPath
{
    private Graph graph;
    // distMap maps an unordered VertexPair to its Integer distance.
    private HashMap distMap;
    
    public AllPairShortestPath(Graph graph)
    {
        this.graph = graph;
        distMap = new HashMap();
    }
    
    public void computeAllShortestPath()
    {
        Iterator iter = graph.getVertexSet().iterator();
        while(iter.hasNext())
        {
            Vertex v = (Vertex)iter.next();
            computePairDistance(v);
        }
    }
    
    /**
     * Each outer pass drains only the vertices queued before it began, so everything found in a
     * pass is one hop past the previous level. distance starts at 1 because the root's neighbours
     * are one hop away. For a path a-b-c rooted at a, b is stored at 1 and c at 2.
     */
    public void computePairDistance(Vertex root)
    {
        int distance = 1;
        List queue = new LinkedList();
        Set visitedSet = new HashSet();
        queue.add(root);
        // The root is marked visited first, so no pair of a vertex with itself is ever stored.
        visitedSet.add(root);
        while(queue.size() > 0)
        {
            int len = queue.size();
            for(int i = 0; i < len; i++)
            {
                Vertex v = (Vertex)queue.remove(0);
                
                Iterator iter = v.getEdges();
                while(iter.hasNext())
                {
                    Edge e = (Edge)iter.next();
                    Vertex adjVertex = e.getAdjVertex(v);
                    if(false == visitedSet.contains(adjVertex))
                    {
                        VertexPair vp = new VertexPair(root, adjVertex);
                        // An entry written by a search from the other end of the pair is kept, not
                        // replaced.
                        if(false == distMap.containsKey(vp))
                            distMap.put(vp, distance);
                        
                        visitedSet.add(adjVertex);
                        queue.add(adjVertex);
                    }
                }
            }
            distance++;
        }
    }
    
    private class VertexPair
    {
        Vertex v1;
        Vertex v2;
        public VertexPair(Vertex v1, Vertex v2)
        {
            this.v1 = v1;
            this.v2 = v2;
        }
        
        public int hashCode()
        {
            // Summing both hash codes gives (a,b) and (b,a) the same hash, which matches equals
            // treating the pair as unordered.
            return v1.hashCode() + v2.hashCode();
        }
        
        public boolean equals(Object obj)
        {
            VertexPair vp = (VertexPair)obj;
            // Vertices are compared by identity, not by equals.
            if(vp.v1 == this.v1 && vp.v2 == this.v2)
                return true;
            else if(vp.v2 == this.v1 && vp.v1 == this.v2)
                return true;
            else
                return false;
        }
    }
    
    /**
     * Returns NaN for any pair no search stored, including a vertex paired with itself.
     */
    public double getDistance(Vertex v1, Vertex v2)
    {
        VertexPair vp = new VertexPair(v1, v2);
        if(distMap.containsKey(vp))
        {
            int distance = ((Integer)distMap.get(vp)).intValue();
            return (double)distance;
        }
        else
        {
            return Double.NaN;
        }
    }
}
