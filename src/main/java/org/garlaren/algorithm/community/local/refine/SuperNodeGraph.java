package org.garlaren.algorithm.community.local.refine;

import java.util.Iterator;

import org.garlaren.graph.EdgeWeighter;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * The weighted graph of super nodes: one vertex per community, an edge
 * between two communities (a self loop inside one) weighted by the number
 * of original edges it stands for.
 */
public class SuperNodeGraph extends UndigraphImpl {
  private double totalWeight;

  public SuperNodeGraph(boolean isSelfLoopAllowed) {
    this.setSelfLoopAllowed(isSelfLoopAllowed);
  }

  /** add w to the weight of the edge. */
  public void addEdgeWeight(Edge edge, double w) {
    EdgeWeighter.setEdgeWeight(edge, getEdgeWeight(edge) + w);
    totalWeight += 2 * w;
  }

  public double getEdgeWeight(Edge edge) {
    Double weight = EdgeWeighter.getEdgeWeight(edge);
    return weight == null ? 0 : weight.doubleValue();
  }

  /** the summed weight of the edges of v, a self loop counting twice. */
  public double getWeighedDegree(Vertex v) {
    double degree = 0;
    Iterator iter = v.getEdges();
    while (iter.hasNext()) {
      degree += getEdgeWeight((Edge) iter.next());
    }
    return degree;
  }

  /** the sum of all weighted degrees, twice the total edge weight. */
  public double getTotalWeight() {
    return totalWeight;
  }
}
