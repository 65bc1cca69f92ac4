/*
 * Averages a size-weighted fitness over communities: internal degree over total degree to the
 * power alpha, scaled by the community's vertex count relative to the largest community's. A first
 * pass finds that largest size so the second pass can weight by it; the graph argument is unused.
 */
package org.garlaren.algorithm.community.metric.global;

import java.util.Collection;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;

public class LocalizedFitness
{
    public LocalizedFitness()
    {
    }

    public static double getFitness(Graph graph, Collection communityList, double alpha)
    {
    	// Starts below any real size, so the first community sets the maximum.
    	int maxSize=Integer.MIN_VALUE;
    	
        for(Iterator iter = communityList.iterator(); iter.hasNext();)
        {
            int size = ((VertexCommunity)iter.next()).getVertexNum();
            if(size>maxSize)
            {
            	maxSize=size;
            	
            }
        }
        double sum = 0.0D;
        double counter = communityList.size();
        VertexCommunity community;
        double fitness;
        for(Iterator iter = communityList.iterator(); iter.hasNext(); sum += fitness)
        {
            community = (VertexCommunity)iter.next();
            double inDegrees = community.getInDegrees();
            double totalDegree = community.getTotalDegrees();
            
            if(totalDegree > 0)
            {
            	// weight by size relative to the largest community
            	double c=community.getVertexNum();
            	double dense=c/maxSize;
                // E.g. 5 of a largest 10 vertices, inDegrees 6, totalDegree 8, alpha 1: 0.5 * 0.75
                // = 0.375.
                fitness = dense*inDegrees / Math.pow(totalDegree, alpha);
            } else
            {
                fitness = 0;
            }
        }

        return sum / counter;
    }
}
