/*
 * Sums, over communities, internal degree minus outgoing degree divided by the community's vertex
 * count, after checking that community sizes add up to the graph's vertex count. The graph is read
 * only for that check.
 */
package org.garlaren.algorithm.community.metric.global;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;

public class ModularityDensity
{
    public ModularityDensity()
    {
    }

    public static double getModularityDensity(Graph graph, Collection communityList)
    {
        double Q = 0.0D;
        int communityNodeNum = 0;
        for(Iterator iter = communityList.iterator(); iter.hasNext();)
        {
            VertexCommunity community = (VertexCommunity)iter.next();
            Set set = community.getVertexSet();
            communityNodeNum += set.size();
        }

        if(communityNodeNum != graph.getVertexSet().size())
            throw new IllegalArgumentException("The community is not seperated Community Node = " + communityNodeNum + " Graph Node = " + graph.getVertexSet().size());
        for(Iterator iter = communityList.iterator(); iter.hasNext();)
        {
            VertexCommunity community = (VertexCommunity)iter.next();
            int inDegree = community.getInDegrees();
            // An odd internal degree is only reported on standard output; the sum still uses it.
            if(inDegree % 2 != 0)
                System.out.println(inDegree + "Indegree Error \n");
            int outDegree = community.getOutDegrees();
            double delta = inDegree - outDegree;
            // E.g. inDegree 6, outDegree 2 and 4 vertices give delta (6 - 2) / 4 = 1.0.
            delta /= community.getVertexNum();
            Q += delta;
        }

        return Q;
    }
}
