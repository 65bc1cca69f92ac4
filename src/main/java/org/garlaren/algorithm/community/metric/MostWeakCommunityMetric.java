/*
 * Judges one community against the others it was built with. The constructor maps each vertex to
 * its community. isCommunity then counts, over all the community's vertices, how many edge
 * endpoints land in each community, and passes only if the community's own count reaches the
 * largest one.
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

public class MostWeakCommunityMetric
{
    private Collection communityCollection;
    private Map nodeCommunityMap;

    public MostWeakCommunityMetric(Collection communities)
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
                // A vertex listed in several communities keeps only the last one iterated, since
                // put overwrites the earlier entry.
                nodeCommunityMap.put(v, community);
            }
        }

    }

    // The community's total internal degree must not be below its degree towards any other single community.
    public boolean isCommunity(VertexCommunity community)
    {
        // One estimator spans the whole community, so counts are pooled across all its vertices
        // rather than checked per vertex.
        DiscreteObjEstimator cmpEstmator = new DiscreteObjEstimator();
        Iterator iter = community.getVertexIterator();
        do
        {
            if(!iter.hasNext())
                break;
            Vertex v = (Vertex)iter.next();
            Iterator adjEdge = v.getEdges();
            while(adjEdge.hasNext()) 
            {
                Edge edge = (Edge)adjEdge.next();
                Vertex adj = edge.getAdjVertex(v);
                VertexCommunity adjCom = (VertexCommunity)nodeCommunityMap.get(adj);
                cmpEstmator.addValue(adjCom, 1.0D);
            }
        } while(true);
        double internalDegree = cmpEstmator.getValue(community);
        double maxDegree = cmpEstmator.getMaxValue();
        // Ties pass: an own count of 6 against a top count of 6 returns true, and against 7 it
        // returns false.
        if(internalDegree < maxDegree)
            return false;
        else
            return true;
    }
}
