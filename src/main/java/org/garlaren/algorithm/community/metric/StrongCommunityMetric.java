/*
 * Checks a strong-sense community. isStrongCommunity walks the community's vertices and uses
 * getInCommunityDegree to split each vertex's degree into neighbours inside the community's vertex
 * set and the rest.
 */
package org.garlaren.algorithm.community.metric;

import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class StrongCommunityMetric
{
    public StrongCommunityMetric()
    {
    }

    // Every vertex must have more neighbours inside the community than outside.
    public static boolean isStrongCommunity(Graph graph, VertexCommunity community)
    {
        Iterator iter = community.getVertexIterator();
        do
        {
            // Reaching the end means no vertex failed, so an empty community also returns true.
            if(!iter.hasNext())
                return true;
            Vertex v = (Vertex)iter.next();
            int totalDegree = v.getDegree();
            int inDegree = getInCommunityDegree(v, community);
            int outDegree = totalDegree - inDegree;
            // Ties fail: degree 4 split 2 in and 2 out breaks out to return false, while 3 in and
            // 1 out continues.
            if(outDegree >= inDegree)
                break;
        } while(true);
        return false;
    }

    public static int getInCommunityDegree(Vertex v, VertexCommunity community)
    {
        int inDegree = 0;
        Iterator edgeIter = v.getEdges();
        Set nodeSet = community.getVertexSet();
        while(edgeIter.hasNext()) 
        {
            Edge edge = (Edge)edgeIter.next();
            Vertex adj = edge.getAdjVertex(v);
            if(nodeSet.contains(adj))
                inDegree++;
        }
        return inDegree;
    }
}
