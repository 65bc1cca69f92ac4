/*
 * Scores a vertex as a gamma-weighted trade-off between its links into the community and a penalty
 * scaled by graph size.
 */
package org.garlaren.algorithm.community.local.metric;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class MultiModularityRatio implements LocalGainMetric {
  private double gamma;

  public MultiModularityRatio(double gamma) {
    this.gamma = gamma;
  }

  public double getLocalGain(VertexCommunity com, Vertex v) {
    final double lIn = com.getIntraLinks(v);
    final double m = com.getBelongedGraph().getEdgeNumber();

    final double kc = com.getTotalDegrees();
    // For example gamma=0.5, kc=10, lIn=2, m=40 gives 1 - 0.5*24/40 = 0.7.
    double r = gamma * lIn - (1 - gamma) * ((kc * lIn + lIn * lIn) / (m));
    return r;
  }

}
