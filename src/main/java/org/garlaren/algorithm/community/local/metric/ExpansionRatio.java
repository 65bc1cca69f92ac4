package org.garlaren.algorithm.community.local.metric;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

/**
 * If we have a small set and a high expansion ratio, that implies that most of its incident links
 * lead to communities outside of the subgraph being judged.
 */
public class ExpansionRatio implements LocalGainMetric {

  public double getLocalGain(VertexCommunity com, Vertex v) {
    double internalLinks = com.getIntraLinks(v);
    
    final double kCOut = com.getOutDegrees();
    final double kV = v.getDegree();
    final int n = com.getVertexNum();
    
    // Boundary degree after adding v, spread over the size after adding v.
    double firstTerm = (kCOut + kV - 2 * internalLinks) / (n + 1);
    double secondTerm = kCOut / n;
    // Double division by zero does not throw, so an empty community's old ratio counts as zero.
    if (n == 0) {
      secondTerm = 0;
    }
    return firstTerm - secondTerm;
  }
}
