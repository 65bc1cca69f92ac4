/*
 * Tests whether communities are internally connected: a community passes when the CounterComponent
 * built on its induced subgraph reports exactly one component, and isAllReachable applies that
 * test to each member of a collection.
 */
package org.garlaren.algorithm.community.metric;

import java.util.Collection;
import java.util.Iterator;

import org.garlaren.algorithm.component.CounterComponent;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;

public class CommunityReachable
{
    public CommunityReachable()
    {
    }

    public static boolean isAllReachable(Collection communities)
    {
        VertexCommunity community;
        // Stops at the first failing community, and an empty collection passes because the loop
        // never runs.
        for(Iterator iter = communities.iterator(); iter.hasNext(); )
        {
            community = (VertexCommunity)iter.next();
            if(!isReachable(community))
                return false;
        }

        return true;
    }

    public static boolean isReachable(VertexCommunity community)
    {
        Graph subgraph = community.getInduceSubgraph();
        CounterComponent cc = new CounterComponent(subgraph);
        int counter = cc.getComponentNumber();
        if(counter == 1)
            return true;
        else
            return false;
    }
}
