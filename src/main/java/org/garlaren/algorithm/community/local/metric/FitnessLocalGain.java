package org.garlaren.algorithm.community.local.metric;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class FitnessLocalGain implements LocalGainMetric {

  
    /**
     * community fitness optimization: the change of the community's in-degree fraction
     * when the node joins it.
     *
     * @param com
     *            The community.
     * @param v
     *            The node.
     * @return return the fitness local gain.
     */
  public double getLocalGain(VertexCommunity com, Vertex v) {
    final double degree = v.getDegree();
    double internalLinks = com.getIntraLinks(v);
    
    final double kC = com.getInDegrees();
    double newComFitness = ((2 * internalLinks + kC)) / ((com.getTotalDegrees() + degree));
    double oldFitness = kC / com.getTotalDegrees();
    if (Double.isNaN(oldFitness) || Double.isInfinite(oldFitness)) {
      oldFitness = 0;
    }
    return newComFitness - oldFitness;
  }

}
