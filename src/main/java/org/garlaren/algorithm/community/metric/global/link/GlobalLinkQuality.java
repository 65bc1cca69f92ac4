/*
 * Contract for turning a graph and a collection of its communities into one score.
 */
package org.garlaren.algorithm.community.metric.global.link;

import java.util.Collection;

import org.garlaren.graph.Graph;

public interface GlobalLinkQuality {
	public double getQualityScore(Graph graph, Collection communityCollection);
}
