/*
 * Sums each community's PartitionDensity score, weighted by its share pc of the graph's edges.
 */
package org.garlaren.algorithm.community.metric.global;

import java.util.Collection;
import java.util.Iterator;

import org.garlaren.algorithm.community.metric.individual.PartitionDensity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;

public class GraphPartitionDensity  implements GlobalQualityMetric
{
    @Override
    public double getQualityScore(Graph graph, Collection communityCollection)
    {
        PartitionDensity pd = new PartitionDensity();
        double sum = 0;
        double m = graph.getEdgeNumber();
        for(Iterator iter = communityCollection.iterator(); iter.hasNext();)
        {
            VertexCommunity linkCommunity = (VertexCommunity)iter.next();
            double mc = linkCommunity.getIntraLinkNum();
            // With m = 20 and 5 intra-community links, pc is 0.25, so a score of 0.4 adds 0.1. A
            // graph with no edges makes pc infinite or NaN.
            double pc = mc/m;
            sum += pc*pd.getQualityScore(linkCommunity);

        }

        return sum;
    }
}
