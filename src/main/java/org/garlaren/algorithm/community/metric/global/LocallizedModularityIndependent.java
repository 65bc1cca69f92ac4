/*
 * Computes the same per-community term e - a squared as the neighbourhood modularity, but each
 * community is normalized by its own edges alone: internal edges plus outgoing edges, read from
 * the community's degree counts, with no subgraph built. Communities are indexed in iteration
 * order and must together hold as many vertices as the graph.
 */
package org.garlaren.algorithm.community.metric.global;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class LocallizedModularityIndependent
{
    public LocallizedModularityIndependent()
    {
    }

    public static double getModularityByCommunityList(Graph graph, Collection communityList)
    {
        double Q = 0.0D;
        HashMap communityIndexMap = new HashMap();
        int communityNum = communityList.size();
        int index = 0;
        int communityNodeNum = 0;
        for(Iterator iter = communityList.iterator(); iter.hasNext();)
        {
            VertexCommunity community = (VertexCommunity)iter.next();
            // Indices follow iteration order and key the e, a and mc arrays.
            communityIndexMap.put(index, community);
            index++;
            Set set = community.getVertexSet();
            communityNodeNum += set.size();
        }

        if(communityNodeNum != graph.getVertexSet().size())
            throw new IllegalArgumentException("The community is not seperated Community Node = " + communityNodeNum + " Graph Node = " + graph.getVertexSet().size());
        double e[] = new double[communityNum];
        double a[] = new double[communityNum];
        for(int i = 0; i < communityNum; i++)
        {
            e[i] = 0D;
            a[i] = 0D;
            VertexCommunity community = (VertexCommunity)communityIndexMap.get(i);
            Set nodeSet = community.getVertexSet();
            for(Iterator nodeIter = nodeSet.iterator(); nodeIter.hasNext();)
            {
                Vertex v = (Vertex)nodeIter.next();
                for(Iterator adjIter = v.getEdges(); adjIter.hasNext();)
                {
                    Edge edge = (Edge)adjIter.next();
                    Vertex adjNode = edge.getAdjVertex(v);
                    // e gets 2 per internal edge; a gets the full total degree.
                    if(nodeSet.contains(adjNode))
                        e[i]++;
                    a[i]++;
                }

            }

        }

        // local edge count: internal links plus links leaving the community
        double mc[] = new double[communityNum];
        for(int i = 0; i < communityNum; i++)
        {
            VertexCommunity community = (VertexCommunity)communityIndexMap.get(i);
            // Halved to count each internal edge once, assuming both its ends add to the internal
            // degree.
            double internalLinks = community.getInDegrees() / 2;
            double outLinks = community.getOutDegrees();
            double totalEdges = internalLinks + outLinks;
            mc[i] = totalEdges;
        }

        for(int i = 0; i < communityNum; i++)
        {
            double localEdgeNum = mc[i];
            if(localEdgeNum > 0.0D)
            {
                // Example: 3 internal edges and 2 leaving give mc 5; with e 6 and a 8 the terms
                // are 0.6 and 0.8, so the community adds 0.6 - 0.64 = -0.04.
                e[i] /= 2D * localEdgeNum;
                a[i] /= 2D * localEdgeNum;
            } else
            {
                // A community with no edges at all adds 0.
                e[i] = 0.0D;
                a[i] = 0.0D;
            }
        }

        for(int i = 0; i < communityNum; i++)
            Q += e[i] - a[i] * a[i];

        return Q;
    }
}
