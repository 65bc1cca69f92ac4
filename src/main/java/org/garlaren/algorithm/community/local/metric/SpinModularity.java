/*
 * Scores a vertex for a community as its links into the community minus gamma times a degree-based
 * expected count.
 */
package org.garlaren.algorithm.community.local.metric;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class SpinModularity implements LocalGainMetric {
  double gamma = 1.0;

  /**
   * The argument named alpha is stored as gamma.
   */
  public SpinModularity(double alpha) {
    gamma = alpha;
  }

  public double getLocalGain(VertexCommunity com, Vertex v) {
    final double lIn = com.getIntraLinks(v);
    final double m = com.getBelongedGraph().getEdgeNumber();
    final double m2 = 2 * m;
    final double m4 = 4 * m;

    final double kc = com.getTotalDegrees();
    final double kv = v.getDegree();

    // Example: gamma 1, lIn 3, m 10, kc 8, kv 2 gives 3 - (0.8+0.1) = 2.1.
    double r = lIn - gamma * (kc * kv / m2 + kv * kv / m4);
    return r;
  }

}
