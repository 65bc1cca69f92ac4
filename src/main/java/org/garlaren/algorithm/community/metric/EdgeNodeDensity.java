/*
 * Scores a community list by the mean, over communities, of internal degree divided by outgoing
 * degree; the graph argument is not read. Each per-community ratio is also printed to standard
 * output.
 */
package org.garlaren.algorithm.community.metric;

import java.util.Collection;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;

public class EdgeNodeDensity
{
    public EdgeNodeDensity()
    {
    }

    public static double getDenseMetric(Graph graph, Collection communityList)
    {
        double sum = 0.0D;
        double counter = communityList.size();
        VertexCommunity community;
        double inDense;
        for(Iterator iter = communityList.iterator(); iter.hasNext(); sum += inDense)
        {
            community = (VertexCommunity)iter.next();
            double inDegrees = community.getInDegrees();
            double outDegrees = community.getOutDegrees();
            // a community with no edges out counts as one with a single edge out
            inDense = inDegrees / Math.max(outDegrees, 1D);
            System.out.println("inDense " + inDense);
        }

        // An empty list makes this 0.0 / 0.0, so the result is NaN.
        double avg = sum / counter;
        return avg;
    }
}
