/*
 * Builds a weighted graph in which each input community becomes one super node and each original
 * edge passes weight 1 to the edge joining the super nodes of its two ends. Two maps link the
 * levels: original node to super node, and super node to its member set. updateCommunity uses the
 * second map to expand groups of super nodes back into communities of original vertices.
 */
package org.garlaren.algorithm.community.local.refine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class SuperGraphGenerator {
  private Graph originalGraph;
  private Collection communities;
  private SuperNodeGraph superGraph;

  /**
   * Original vertex to super node; if a vertex is in several communities, the last one iterated
   * wins.
   */
  private HashMap nodeSuperNodeMap;
  /**
   * Super node to the vertex set of the community it stands for.
   */
  private HashMap superNodeNodeMap;

  public SuperGraphGenerator(Graph rawGraph, Collection communityCollection) {

    this.originalGraph = rawGraph;
    this.communities = communityCollection;
    this.initSuperGraph();
  }

  public SuperNodeGraph getSuperGraph() {
    return this.superGraph;
  }

  /**
   * create a super node for each community.
   */
  public void initSuperGraph() {

    this.nodeSuperNodeMap = new HashMap();
    this.superNodeNodeMap = new HashMap();
    superGraph = new SuperNodeGraph(true);
    Iterator iter = communities.iterator();
    while (iter.hasNext()) {
      VertexCommunity community = (VertexCommunity) iter.next();
      // The community object itself is the vertex key, and its Vertex handle is fetched back so it
      // can be used in the maps.
      superGraph.addVertex(community);
      Vertex superNode = superGraph.getVertex(community);

      Set nodeSet = community.getVertexSet();
      superNodeNodeMap.put(superNode, nodeSet);

      Iterator nodeIter = community.getVertexIterator();
      while (nodeIter.hasNext()) {
        Vertex v = (Vertex) nodeIter.next();
        nodeSuperNodeMap.put(v, superNode);
      }
    }

    Iterator edgeIter = originalGraph.getEdgeIterator();
    while (edgeIter.hasNext()) {
      Edge edge = (Edge) edgeIter.next();
      Vertex v1 = edge.getFirstVertex();
      Vertex v2 = edge.getSecondVertex();
      // Each original edge passes weight 1 to addEdgeWeight on the super edge, which getEdge
      // fetches after addEdge for the same pair; when both ends share a community, both super-node
      // arguments are the same.
      double weight = 1;
      Vertex comm1 = this.getSuperNode(v1);
      Vertex comm2 = this.getSuperNode(v2);
      this.superGraph.addEdge(comm1, comm2);
      Edge commEdge = this.superGraph.getEdge(comm1, comm2);
      this.superGraph.addEdgeWeight(commEdge, weight);
     
    }
    int m = this.superGraph.getEdgeNumber();
    int n = this.superGraph.getVertexNumber();
    System.out.println(" n = " + n + " m = " + m);
  }
  
  /**
   * Returns null for a vertex that is in no input community.
   */
  public Vertex getSuperNode(Vertex v) {
    return (Vertex) this.nodeSuperNodeMap.get(v);
  }

  public Set getNodeSet(Vertex superNode) {
    return (Set) this.superNodeNodeMap.get(superNode);
  }

  /**
   * Map the communities of super nodes back to communities of the original graph.
   * 
   * @param superNodeCommunities
   *            The communities of super nodes.
   * @return The communities of the original graph.
   */
  public Collection updateCommunity(Collection superNodeCommunities) {

    // Each original vertex is mapped to the super-node community that holds its super node; a
    // later super community overwrites an earlier one.
    HashMap superCommuntyNodeSetMap = new HashMap();
    Iterator iter = superNodeCommunities.iterator();
    while (iter.hasNext()) {
      SuperNodeCommunity superCommunity = (SuperNodeCommunity) iter.next();

      Iterator superNodeIter = superCommunity.getVertexIterator();
      while (superNodeIter.hasNext()) {
        Vertex superNode = (Vertex) superNodeIter.next();
        Set communityNodeSet = getNodeSet(superNode);

        Iterator nodeIter = communityNodeSet.iterator();
        while (nodeIter.hasNext()) {
          Vertex v = (Vertex) nodeIter.next();
          superCommuntyNodeSetMap.put(v, superCommunity);
        }
      }
    }

    // Inverts that map into super community to set of original vertices.
    HashMap communityNodeSetMap = new HashMap();
    Iterator nodeCommunityIter  = superCommuntyNodeSetMap.entrySet().iterator();
    while (nodeCommunityIter.hasNext()) {
      Map.Entry entry = (Map.Entry) nodeCommunityIter.next();
      Vertex v = (Vertex) entry.getKey();
      Object superComm = entry.getValue();
      if (!communityNodeSetMap.containsKey(superComm)) {
        HashSet nodeSet = new HashSet();
        nodeSet.add(v);
        communityNodeSetMap.put(superComm, nodeSet);
      } else {
        HashSet nodeSet = (HashSet) communityNodeSetMap.get(superComm);
        nodeSet.add(v);
      }
    }
    
    List list = new ArrayList();
    Iterator commIter = communityNodeSetMap.values().iterator();    
    while (commIter.hasNext()) {
      Set nodeSet = (Set) commIter.next();
      // One community over the original graph for each non-empty group.
      VertexCommunity comm = new VertexCommunityImpl(this.originalGraph, nodeSet);
      list.add(comm);
    }
    return list;
  }
}
