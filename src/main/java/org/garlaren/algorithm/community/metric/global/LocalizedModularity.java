/*
 * Computes a localized modularity: each community adds e - a squared, where both are normalized by
 * the edge count of the subgraph induced by that community together with every community it
 * touches, rather than by all the graph's edges. Communities get indices in iteration order,
 * shared by the index maps and the e, a and mc arrays; the summed community sizes must match the
 * graph's vertex count before any counting.
 */
package org.garlaren.algorithm.community.metric.global;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.algorithm.converter.filter.RawSubgraphFilter;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class LocalizedModularity
{
    public LocalizedModularity()
    {
    }

    public static double getModularityByCommunityList(Graph graph, Collection communityCollection)
    {
        double Q = 0.0D;
        HashMap indexCommunityMap = new HashMap();
        HashMap nodeCommunityIndexMap = new HashMap();
        int communityNum = communityCollection.size();
        int index = 0;
        int communityNodeNum = 0;
        for(Iterator iter = communityCollection.iterator(); iter.hasNext();)
        {
            VertexCommunity community = (VertexCommunity)iter.next();
            // A vertex met in two communities keeps the later index in the vertex map.
            indexCommunityMap.put(index, community);
            Set set = community.getVertexSet();
            communityNodeNum += set.size();
            Iterator nodeIter = set.iterator();
            while(nodeIter.hasNext()) 
            {
                Vertex v = (Vertex)nodeIter.next();
                nodeCommunityIndexMap.put(v, index);
            }
            index++;
        }

        if(communityNodeNum != graph.getVertexSet().size())
            throw new IllegalArgumentException("The community is not seperated Community Node = " + communityNodeNum + " Graph Node = " + graph.getVertexSet().size());
        double e[] = new double[communityNum];
        double a[] = new double[communityNum];
        for(int i = 0; i < communityNum; i++)
        {
            e[i] = 0D;
            a[i] = 0D;
            VertexCommunity community = (VertexCommunity)indexCommunityMap.get(i);
            Set nodeSet = community.getVertexSet();
            for(Iterator nodeIter = nodeSet.iterator(); nodeIter.hasNext();)
            {
                Vertex v = (Vertex)nodeIter.next();
                for(Iterator adjIter = v.getEdges(); adjIter.hasNext();)
                {
                    Edge edge = (Edge)adjIter.next();
                    Vertex adjNode = edge.getAdjVertex(v);
                    // e counts edge ends whose other end lies in the same community, so each
                    // internal edge adds 2; a counts every edge end, the community's total degree.
                    if(nodeSet.contains(adjNode))
                        e[i]++;
                    a[i]++;
                }

            }

        }

        // edge count of the subgraph spanned by each community and its neighbouring communities
        double mc[] = new double[communityNum];
        for(int i = 0; i < communityNum; i++)
        {
            VertexCommunity community = (VertexCommunity)indexCommunityMap.get(i);
            // Seeded with the community's own index so an edgeless community still covers its own
            // vertices.
            Set communityIndexSet = new HashSet();
            communityIndexSet.add(i);
            for(Iterator communityNodeIter = community.getVertexIterator(); communityNodeIter.hasNext();)
            {
                Vertex v = (Vertex)communityNodeIter.next();
                for(Iterator adjEdge = v.getEdges(); adjEdge.hasNext();)
                {
                    Edge edge = (Edge)adjEdge.next();
                    Vertex adj = edge.getAdjVertex(v);
                    // Each neighbour must belong to some community, or the lookup yields null and
                    // unboxing throws NullPointerException.
                    int adjIndex = ((Integer)nodeCommunityIndexMap.get(adj)).intValue();
                    communityIndexSet.add(adjIndex);
                }

            }

            Set localNodeSet = new HashSet();
            for(Iterator communityIndex = communityIndexSet.iterator(); communityIndex.hasNext();)
            {
                int comIndex = ((Integer)communityIndex.next()).intValue();
                VertexCommunity localCom = (VertexCommunity)indexCommunityMap.get(comIndex);
                // Built as a set, so a vertex shared by two neighbouring communities is included
                // once.
                localNodeSet.addAll(localCom.getVertexSet());
            }

            Graph inducedGraph = RawSubgraphFilter.getInducedSubgraph(graph, localNodeSet);
            mc[i] = inducedGraph.getEdgeNumber();
        }

        for(int i = 0; i < communityNum; i++)
        {
            double localEdgeNum = mc[i];
            if(localEdgeNum > 0.0D)
            {
                // Example: 3 internal edges (e 6), total degree 8 and 10 local edges give e 0.3
                // and a 0.4, so the community adds 0.3 - 0.16 = 0.14.
                e[i] /= 2D * localEdgeNum;
                a[i] /= 2D * localEdgeNum;
            } else
            {
                // A community with no edges in its neighbourhood subgraph adds 0 instead of
                // dividing by zero.
                e[i] = 0.0D;
                a[i] = 0.0D;
            }
        }

        for(int i = 0; i < communityNum; i++)
            Q += e[i] - a[i] * a[i];

        return Q;
    }
}
