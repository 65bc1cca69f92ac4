/*
 * Scores a vertex against a community by its count of links into that community alone, with no
 * degree penalty.
 */
package org.garlaren.algorithm.community.local.metric;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class CommunityLinkGain implements LocalGainMetric {

  public double getLocalGain(VertexCommunity com, Vertex v) {
    double internalLinks = com.getIntraLinks(v);    
    return internalLinks;
  }
}
