/*
 * Applies a per-vertex dominance test within a fixed set of communities. The constructor maps
 * every listed vertex to its community. For each vertex of the tested community, isCommunity
 * tallies its neighbours by their mapped community and fails as soon as the own-community tally
 * falls below the largest.
 */
package org.garlaren.algorithm.community.metric;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;

public class WeakerStrongCommunityMetric
{
    private Collection communityCollection;
    private Map nodeCommunityMap;

    public WeakerStrongCommunityMetric(Collection communities)
    {
        communityCollection = communities;
        nodeCommunityMap = new HashMap();
        VertexCommunity community;
        for(Iterator iter = communities.iterator(); iter.hasNext();)
        {
            community = (VertexCommunity)iter.next();
            Iterator nodeIter = community.getVertexIterator();
            while(nodeIter.hasNext())
            {
                Vertex v = (Vertex)nodeIter.next();
                // When a vertex appears in more than one community, the later put replaces the
                // earlier entry.
                nodeCommunityMap.put(v, community);
            }
        }

    }

    // Each vertex must have at least as many neighbours in its own community as in any other single community.
    public boolean isCommunity(VertexCommunity community)
    {
        Iterator iter = community.getVertexIterator();
        DiscreteObjEstimator cmpEstmator;
        Iterator adjEdge;
        Vertex v;
        for(; iter.hasNext();)
        {
            v = (Vertex)iter.next();
            // A fresh estimator for each vertex keeps that vertex's counts separate, unlike a
            // pooled total.
            cmpEstmator = new DiscreteObjEstimator();
            adjEdge = v.getEdges();
            while(adjEdge.hasNext()) 
            {
                Edge edge = (Edge)adjEdge.next();
                Vertex adj = edge.getAdjVertex(v);
                VertexCommunity adjCom = (VertexCommunity)nodeCommunityMap.get(adj);
                cmpEstmator.addValue(adjCom, 1.0D);
            }
            double internalDegree = cmpEstmator.getValue(community);
            double maxDegree = cmpEstmator.getMaxValue();
            // A vertex with 3 neighbours in its community and 4 in another returns false, while 3
            // and 3 continues.
            if(internalDegree < maxDegree)
                return false;
        }

        return true;
    }
}
