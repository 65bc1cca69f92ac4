/*
 * Scores a super node for a community as its link weight into the community minus gamma times a
 * weighted-degree expected term, with the argument alpha stored as gamma.
 */
package org.garlaren.algorithm.community.local.refine;

import org.garlaren.graph.vertex.Vertex;

public class SuperSpinModularity {
  double gamma = 1.0;

  public SuperSpinModularity(double alpha) {
    gamma = alpha;
  }

  public double getLocalGain(SuperNodeCommunity com, Vertex v) {

    final double totc = com.getTotalDegreeWeight();
    final double degc = com.getBelongedGraph().getWeighedDegree(v);
    final double m2 = com.getBelongedGraph().getTotalWeight();
    final double m4 = 2 * m2;

    final double dnc = com.getLinkWeights(v);
    double r = dnc - gamma * (totc * degc / m2 + degc * degc / m4);
    return r;
  }

}
