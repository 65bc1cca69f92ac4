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
        int index = 0;
        int communityNodeNum = 0;
        for(Iterator iter = communityList.iterator(); iter.hasNext();)
        {
            VertexCommunity community = (VertexCommunity)iter.next();
            index++;
            Set set = community.getVertexSet();
            communityNodeNum += set.size();
        }

        if(communityNodeNum != graph.getVertexSet().size())
            throw new IllegalArgumentException((new StringBuilder("The community is not seperated Community Node = ")).append(communityNodeNum).append(" Graph Node = ").append(graph.getVertexSet().size()).toString());
        for(Iterator iter = communityList.iterator(); iter.hasNext();)
        {
            VertexCommunity community = (VertexCommunity)iter.next();
            int inDegree = community.getInDegrees();
            if(inDegree % 2 != 0)
                System.out.println((new StringBuilder(String.valueOf(inDegree))).append("Indegree Error \n").toString());
            int outDegree = community.getOutDegrees();
            double delta = inDegree - outDegree;
            delta /= community.getVertexNum();
            Q += delta;
        }

        return Q;
    }
}
