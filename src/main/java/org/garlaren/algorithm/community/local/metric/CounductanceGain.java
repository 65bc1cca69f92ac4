/*
 * Scores adding a vertex to a community as the change in its outgoing-to-total degree ratio.
 */
package org.garlaren.algorithm.community.local.metric;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class CounductanceGain implements LocalGainMetric {

  public double getLocalGain(VertexCommunity com, Vertex v) {
    double internalLinks = com.getIntraLinks(v);
    
    final double kC = com.getTotalDegrees();
    final double kCOut = com.getOutDegrees();
    final double kV = v.getDegree();
    // Each of v's links into the community stops being outgoing at both ends, so twice
    // internalLinks is removed.
    double firstTerm = (kCOut + kV - 2 * internalLinks) / (kC + kV);
    double secondTerm = kCOut / kC;
    if (kC == 0) {
      secondTerm = 0;
    }
    return firstTerm - secondTerm;
  }
}
