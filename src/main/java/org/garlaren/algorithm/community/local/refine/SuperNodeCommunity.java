package org.garlaren.algorithm.community.local.refine;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * A community of super nodes of a SuperNodeGraph.
 */
public class SuperNodeCommunity {
  private SuperNodeGraph superGraph;
  private Set nodeSet;
  private double totalDegreeWeight;

  public SuperNodeCommunity(SuperNodeGraph superGraph, Vertex superNode) {
    this.superGraph = superGraph;
    this.nodeSet = new HashSet();
    insertVertex(superNode);
  }

  public boolean insertVertex(Vertex v) {
    if (!nodeSet.add(v)) {
      return false;
    }
    totalDegreeWeight += superGraph.getWeighedDegree(v);
    return true;
  }

  public boolean removeVertex(Vertex v) {
    if (!nodeSet.remove(v)) {
      return false;
    }
    totalDegreeWeight -= superGraph.getWeighedDegree(v);
    return true;
  }

  public Iterator getVertexIterator() {
    return nodeSet.iterator();
  }

  public SuperNodeGraph getBelongedGraph() {
    return superGraph;
  }

  /** the weight of the edges from v to the members of this community. */
  public double getLinkWeights(Vertex v) {
    double weight = 0;
    Iterator iter = v.getEdges();
    while (iter.hasNext()) {
      Edge edge = (Edge) iter.next();
      if (nodeSet.contains(edge.getAdjVertex(v))) {
        weight += superGraph.getEdgeWeight(edge);
      }
    }
    return weight;
  }

  /** the summed weighted degree of the members. */
  public double getTotalDegreeWeight() {
    return totalDegreeWeight;
  }

  /** the weighted degree that stays inside, a self loop counting twice. */
  public double getIntraDegreeWeight() {
    double weight = 0;
    Iterator iter = nodeSet.iterator();
    while (iter.hasNext()) {
      weight += getLinkWeights((Vertex) iter.next());
    }
    return weight;
  }
}
