/*
 * Scores a vertex for a community as its links into the community minus a degree-based expected
 * count, with alpha weighing one against the other.
 */
package org.garlaren.algorithm.community.local.metric;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class MultiScaleModularity implements LocalGainMetric {
  double alpha = 0.5;

  public MultiScaleModularity(double alpha) {
    this.alpha = alpha;
  }

  public double getLocalGain(VertexCommunity com, Vertex v) {
    final double lIn = com.getIntraLinks(v);
    final double m = com.getBelongedGraph().getEdgeNumber();
    final double m2 = 2 * m;
    final double m4 = 4 * m;

    final double kc = com.getTotalDegrees();
    final double kv = v.getDegree();

    // Example: alpha 0.5, lIn 3, m 10, kc 8, kv 2 gives 1.5 - 0.5*(0.8+0.1) = 1.05.
    double r = alpha * lIn - (1 - alpha) * (kc * kv / m2 + kv * kv / m4);
    return r;
  }
}
