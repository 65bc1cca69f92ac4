/*
 * Checks a weak-sense community from the community's own aggregate in-degree and out-degree
 * totals. A separate per-vertex helper counts one vertex's neighbours by membership in
 * getVertexSet.
 */
package org.garlaren.algorithm.community.metric;

import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class WeakCommunityMetric
{
    public WeakCommunityMetric()
    {
    }

    public static boolean isWeakSenseCommunity(Graph graph, VertexCommunity community)
    {
        int totalInDegree = community.getInDegrees();
        int totalOutDegree = community.getOutDegrees();
        // Strictly greater is required, so totals of 10 in and 10 out return false.
        if(totalInDegree > totalOutDegree)
            return true;
        else
            return false;
    }

    public static int getInCommunityDegree(Vertex v, VertexCommunity community)
    {
        int inDegree = 0;
        Set nodeSet = community.getVertexSet();
        Iterator edgeIter = v.getEdges();
        while(edgeIter.hasNext()) 
        {
            Edge edge = (Edge)edgeIter.next();
            Vertex adj = edge.getAdjVertex(v);
            // Each edge counts once, by whether its other endpoint is in the set.
            if(nodeSet.contains(adj))
                inDegree++;
        }
        return inDegree;
    }
}
