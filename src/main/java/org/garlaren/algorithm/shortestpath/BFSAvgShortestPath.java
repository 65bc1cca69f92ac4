/*
 * Measures average shortest-path length and diameter by breadth-first search that counts hops.
 * getAllAvgShortestPath clears the shared state, then runs the undirected search from every
 * vertex. Each search stores the root's average distance and reached-vertex count in two maps, and
 * raises the diameter field if its farthest level is larger. The directed search fills the same
 * maps and field but follows only out-edges. The getters read those maps, so they work only for
 * roots searched since the last reset.
 */
package org.garlaren.algorithm.shortestpath;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.DirectedVertex;
import org.garlaren.graph.vertex.Vertex;

public class BFSAvgShortestPath
{
    private Graph graph;
    
    /**
     * Largest level reached by any search since construction or the last getAllAvgShortestPath
     * call.
     */
    private double diameter;
    
    private Map avgDistanceMap;
    
    private Map neighborNumMap;
    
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
    
    public BFSAvgShortestPath(Graph graph)
    {
        this.graph = graph;
        this.diameter = 0.0;
        this.avgDistanceMap = new HashMap();
        this.neighborNumMap = new HashMap();
    }
    
    public double getAllAvgShortestPath()
    {
        // Reset so repeated calls do not carry the diameter or per-vertex results over from
        // earlier runs.
        diameter = 0.0;
        avgDistanceMap = new HashMap();
        neighborNumMap = new HashMap();

        double allDistance = 0.0;
        int counter = 1;
        Iterator iter = graph.getVertexSet().iterator();
        while(iter.hasNext())
        {
            Vertex v = (Vertex)iter.next();
            // Every vertex counts equally, and a vertex with no neighbours adds 0 but still counts
            // in the divisor. An edge a-b plus an isolated c gives (1+1+0)/3 ≈ 0.667.
            allDistance += getUndirectedAvgShortestPath(v);
            // Prints a progress count to standard output every 100 vertices.
            if(counter % 100 == 0)
                System.out.println(counter);
            counter++;
        }
        
        // counter starts at 1, so the number of vertices is counter - 1
        return counter > 1 ? allDistance / (counter - 1) : 0.0;
    }
    
    /**
     * Adds the level number of every reached vertex except the root, then divides by how many were
     * reached; maxLength ends as the root's farthest level. For a path a-b-c rooted at a, b adds 1
     * and c adds 2, giving 3/2 = 1.5 and maxLength 2.
     */
    public double getUndirectedAvgShortestPath(Vertex root)
    {
        double totalDistance = 0.0;
        int distance = 0;
        double neighbor = 0;
        double maxLength = 0.0;
        List queue = new LinkedList();
        Set visitedSet = new HashSet();
        queue.add(root);
        visitedSet.add(root);
        while(queue.size() > 0)
        {
            int len = queue.size();
            // Draining exactly len entries keeps each pass to one level, so the increment after
            // the pass moves distance to the next level.
            for(int i = 0; i < len; i++)
            {
                Vertex v = (Vertex)queue.remove(0);
                
                // the root itself (level 0) is not counted
                if(0 != distance)
                {
                    totalDistance += distance;
                    neighbor++;
                }
                if(distance > maxLength)
                    maxLength = distance;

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
            // If the node has no links, directly store 0 to both avgDistanceMap and neighborNumMap
            avgDistanceMap.put(root, new Integer(0));
            neighborNumMap.put(root, new Integer(0));
        }
        else
        {
            avg = totalDistance / neighbor;
            // Isolated roots store Integer 0 while others store Double; the getters read through
            // Number, so either type reads back.
            avgDistanceMap.put(root, new Double(avg));
            neighborNumMap.put(root, new Double(neighbor));
        }
        
        if(maxLength > diameter)
            diameter = maxLength;
        
        return avg;
    }
    
    /**
     * Same average over vertices reachable along out-edges. distance is raised at the start of
     * every level after the first, so when the queue empties it equals the farthest level reached
     * and is used directly for the diameter. For a→b→c from a, the levels are 1 and 2, the average
     * is 1.5 and distance ends at 2.
     */
    public double getDirectedAvgShortestPath(DirectedVertex root)
    {
        double totalDistance = 0.0;
        int distance = 0;
        double neighbor = 0;
        boolean isStart = true;
        List queue = new LinkedList();
        Set visitedSet = new HashSet();
        queue.add(root);
        visitedSet.add(root);
        while(queue.size() > 0)
        {
            int len = queue.size();
            if(false == isStart)
                distance++;
            else
                isStart = false;
            
            for(int i = 0; i < len; i++)
            {
                DirectedVertex v = (DirectedVertex)queue.remove(0);
                // the root itself (level 0) is not counted
                if(0 != distance)
                {
                    totalDistance += distance;
                    neighbor++;
                }
                // Only out-edges are followed, so vertices that merely point at the root are not
                // counted.
                Iterator iter = v.getOutEdges();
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
        }
        
        double avg = 0;
        if(isEquals(neighbor, 0.0))
        {
            // If no node was reached, directly store 0 to both avgDistanceMap and neighborNumMap
            avgDistanceMap.put(root, new Integer(0));
            neighborNumMap.put(root, new Integer(0));
        }
        else
        {
            avg = totalDistance / neighbor;
            avgDistanceMap.put(root, new Double(avg));
            neighborNumMap.put(root, new Double(neighbor));
        }
        
        if(distance > diameter)
            diameter = distance;
        
        return avg;
    }
    
	public double getComputedAverageDistance(Vertex root)
	{
		// Throws NullPointerException if root has not been searched since the last reset, since no
		// map entry exists to unbox.
		return ((Number)avgDistanceMap.get(root)).doubleValue();
	}
	
	public int getLinkedNodeCounter(Vertex root)
    {
        // Number of vertices reached from root, not counting root itself; same precondition as
        // above.
        return ((Number)neighborNumMap.get(root)).intValue();
    }
    
    public double getDiameter()
    {
        return diameter;
    }
}
