/*
 * Estimates how many edges join two vertex sets as the product of their degree sums over twice the
 * edge count m, so m = 10 with sums 4 and 5 gives 20 / 20 = 1.0.
 */
package org.garlaren.algorithm.community.metric;

import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.vertex.Vertex;

public class ExpectedClusterEdgeNum
{
    public ExpectedClusterEdgeNum()
    {
    }

    public static double getExpectedEdgeNumber(double m, Set community1, Set community2)
    {
        double totalEdge = 2D * m;
        double totalDegree1 = getTotalDegree(community1);
        double totalDegree2 = getTotalDegree(community2);
        return totalDegree1 * totalDegree2 / totalEdge;
    }

    public static int getTotalDegree(Set community)
    {
        int totalDegree = 0;
        Vertex v;
        int degree;
        // Each degree is added in the update clause after the body reads it, so an empty set gives
        // 0.
        for(Iterator iter = community.iterator(); iter.hasNext(); totalDegree += degree)
        {
            v = (Vertex)iter.next();
            degree = v.getDegree();
        }

        return totalDegree;
    }
}
