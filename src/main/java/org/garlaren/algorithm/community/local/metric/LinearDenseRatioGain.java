/*
 * Scores adding a vertex as the change in internal edges per member, counting its links into the
 * community as new edges.
 */
package org.garlaren.algorithm.community.local.metric;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class LinearDenseRatioGain implements LocalGainMetric {

  public double getLocalGain(VertexCommunity com, Vertex v) {
    final double lIn = com.getIntraLinks(v);
    final double m2 = com.getInDegrees();
    // Inner degrees count each internal edge twice, so halving gives the edge count.
    final double m = m2 / 2;

    final int n = com.getVertexNum();

    double secondTerm = m / n;
    double firstTerm = (lIn + m) / (n + 1);
    if (n == 0) {
      secondTerm = 0;
    }

    if (Double.NaN == firstTerm) {firstTerm = 0;}
    
    double r = firstTerm - secondTerm;
  
    return r;
  }
}
