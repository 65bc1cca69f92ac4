/*
 * Lets a caller score, as one number, how well a vertex fits a community.
 */
package org.garlaren.algorithm.community.local.metric;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public interface LocalGainMetric {

  public double getLocalGain(VertexCommunity com, Vertex v);

}
