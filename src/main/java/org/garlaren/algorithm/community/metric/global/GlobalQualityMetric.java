/*
 * Contract for scoring an entire community collection on a graph as one number.
 */
package org.garlaren.algorithm.community.metric.global;

import java.util.Collection;

import org.garlaren.graph.Graph;

public interface GlobalQualityMetric
{
	public double getQualityScore(Graph graph, Collection communityCollection);
}
