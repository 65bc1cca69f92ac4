/*
 * Averages a fitness over communities: internal degree over total degree raised to alpha, so alpha
 * 1 gives the internal share, e.g. 6 of 8 is 0.75; the graph is unused.
 */
package org.garlaren.algorithm.community.metric.global;

import java.util.Collection;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;

public class AvgFitness {

	public AvgFitness() {

	}

	public static double getFitness(Graph graph, Collection communityList,
			double alpha) {
		double sum = 0;
		double counter = communityList.size();
		VertexCommunity community;
		double fitness;

		for (Iterator iter = communityList.iterator(); iter.hasNext(); sum += fitness) {
			community = (VertexCommunity) iter.next();
			double inDegrees = community.getInDegrees();
			double totalDegree = community.getTotalDegrees();

			// Zero total degree scores 0 instead of dividing by zero.
			if (totalDegree > 0)
				fitness = inDegrees / Math.pow(totalDegree, alpha);
			else
				fitness = 0;
		}

		double avg = sum / counter;

		return avg;
	}
}
