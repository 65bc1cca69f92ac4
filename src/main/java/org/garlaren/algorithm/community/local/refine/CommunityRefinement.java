/*
 * Improves a given community split by turning each input community into one super node and running
 * passes of local moves over them. In each pass, every super node in shuffled order leaves its
 * community and joins whichever of its old or neighboring communities scores best under
 * SuperSpinModularity. Passes stop after totalTurn turns or once the share of moved nodes drops
 * below epsilon, and the final groups are then expanded back to vertices of the original graph.
 * All methods share superNodeCommunityMap, which initEachNodeACommuinity must fill before any
 * lookup.
 */
package org.garlaren.algorithm.community.local.refine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class CommunityRefinement {

  /**
   * Passed on as gamma to SuperSpinModularity.
   */
  private double alpha = 0.5;
  /**
   * Example: with 100 super nodes, a turn with 0 moves gives rate 0 and stops, but 1 move gives
   * 0.01, which is not below 0.01, so the loop goes on.
   */
  private double epsilon = 0.01;
  private int totalTurn = 30;
  /**
   * True makes a move pick the largest gain, false the smallest.
   */
  private boolean isGainIncrease = true;

  private SuperNodeGraph suerpGraph;

  /**
   * Maps each super node to its SuperNodeCommunity; it stays null until initEachNodeACommuinity
   * runs.
   */
  private Map superNodeCommunityMap;
  private SuperGraphGenerator superGraphGenerator;

  /**
   * The super graph is built here at once, so its nodes come from the communities passed in.
   */
  public CommunityRefinement(Graph rawGraph, Collection communityCollection, int turns,
      double alpha) {
    this.superGraphGenerator = new SuperGraphGenerator(rawGraph, communityCollection);
    this.suerpGraph = superGraphGenerator.getSuperGraph();
    this.alpha = alpha;
    this.totalTurn = turns;
  }

  /** init each node as a community. */
  public void initEachNodeACommuinity() {
    // A fresh map, so a second call drops all earlier assignments.
    this.superNodeCommunityMap = new HashMap();
    
    Iterator iter = suerpGraph.getVertexIterator();
    while (iter.hasNext()) {
      Vertex v = (Vertex) iter.next();
      SuperNodeCommunity community = new SuperNodeCommunity(suerpGraph, v);
      superNodeCommunityMap.put(v, community);
    }
    System.out.println("The community number of the initial is " + suerpGraph.getVertexNumber());
  }
  
  public Collection<VertexCommunity> findCommunities() {
    this.initEachNodeACommuinity();
    SuperSpinModularity gainMetric = new SuperSpinModularity(this.alpha);

    // Copied into a list so it can be reshuffled each turn.
    ArrayList nodeList = new ArrayList(suerpGraph.getVertexSet());
    
    for (int i = 0; i < totalTurn; i++) {
      System.out.println("Turn = " + i);
      int deltaCounter = 0;      
      Collections.shuffle(nodeList);
      Iterator iter = nodeList.iterator();
      while (iter.hasNext()) {
        Vertex v = (Vertex) iter.next();
        SuperNodeCommunity oldCommunity = getCommunity(v);      
        Set neigbhorCommunities = getNeighborCommunities(v);
        
        // Removing v before scoring keeps its own weight out of the old community's totals, so the
        // old community is scored on the same footing as its neighbors.
        removeCommunity(v);
        
        // Only a strictly better score wins, so on a tie v stays where it was.
        SuperNodeCommunity bestCommunity = oldCommunity;
        double bestIncrease = gainMetric.getLocalGain(oldCommunity, v);
        Iterator adjComIter = neigbhorCommunities.iterator();
        SuperNodeCommunity adjCom;
        double increase;
        while (adjComIter.hasNext()) {
          adjCom = (SuperNodeCommunity) adjComIter.next();          
          increase = gainMetric.getLocalGain(adjCom, v);
          if (isGainIncrease) {
            if (increase > bestIncrease) {
              bestCommunity = adjCom;
              bestIncrease = increase;
            }
          } else {
            if (increase < bestIncrease) {
              bestCommunity = adjCom;
              bestIncrease = increase;
            }
          }
        }
 
        // v is unmapped at this point, so this only inserts it and records the mapping.
        this.addToCommunity(v, bestCommunity);
        if (bestCommunity != oldCommunity) {
          deltaCounter++;
        }
      }
      // stop once too few nodes change their community in a turn
      double rate = ((double) deltaCounter) / suerpGraph.getVertexNumber();      
      if (rate < epsilon) {
        break;
      }
    }

    
    /** update the community structure. */
    HashSet communitySet = new HashSet();
    Iterator iter = getCommunitySet().iterator();
    while (iter.hasNext()) {
      SuperNodeCommunity com = (SuperNodeCommunity) iter.next();      
      communitySet.add(com);
    }
    Collection communities = superGraphGenerator.updateCommunity(communitySet);
    System.out.println("The refine modularity is " + this.getModularity());
    System.out.println("Community number is " + communitySet.size());
    return communities;
  }

  public double getModularity() {
    // Q sums in/m2 - (total/m2)^2 over the communities; for example, one community with in = total
    // = m2 gives 1 - 1 = 0.
    double m2 = suerpGraph.getTotalWeight();
    double in;
    double total;
    double Q = 0;
    SuperNodeCommunity community;
    Iterator iter;
    Set communitySet = this.getCommunitySet();
    iter = communitySet.iterator();
    while (iter.hasNext()) {
      community = (SuperNodeCommunity) iter.next();
      in = community.getIntraDegreeWeight();
      total = community.getTotalDegreeWeight();
      Q += in / m2 - (total / m2) * (total / m2);
    }
    return Q;
  }

  /**
   * A set, so a community reached by several edges is listed once; v's own community can be in it.
   */
  public Set getNeighborCommunities(Vertex v) {
    Set communitySet = new HashSet();
    Iterator edgeIter = v.getEdges();
    while( edgeIter.hasNext()) {
      Edge edge = (Edge) edgeIter.next();
      Vertex adj = edge.getAdjVertex(v);
      SuperNodeCommunity adjCom = getCommunity(adj);
      communitySet.add(adjCom);
    }
    return communitySet;
  }

  /**
   * @return the map from each super node to the community it belongs to.
   */
  public Map getVertexCommunityMaper() {
    return superNodeCommunityMap;
  }

  /**
   * @param v
   *            The vertex to remove.
   * @return The old community.
   */
  public SuperNodeCommunity removeCommunity(Vertex v) {        
    SuperNodeCommunity oldCommunity = this.getCommunity(v);
    oldCommunity.removeVertex(v);
    superNodeCommunityMap.remove(v);
    return oldCommunity;
  }

  /**
   * Many nodes share one community, so the set removes duplicates, and a community with no mapped
   * node drops out.
   */
  public Set getCommunitySet() {
    Set communitySet = new HashSet();
    Iterator iter = superNodeCommunityMap.values().iterator();
    SuperNodeCommunity com;
    while (iter.hasNext()) {
      com = (SuperNodeCommunity) iter.next();      
      communitySet.add(com);
    }
    return communitySet;
  }
  /**
   * if it is not in any community, put v into community, otherwise change its community.
   * 
   * @param v
   *            The node to add to this community.
   * @param community
   *            The community.
   */
  public void addToCommunity(Vertex v, SuperNodeCommunity community) {
    // 1. delete from old community
    if (superNodeCommunityMap.containsKey(v)) {
      SuperNodeCommunity oldCommunity = getCommunity(v);
      oldCommunity.removeVertex(v);
    }

    // 2. added to new community
    community.insertVertex(v);
    superNodeCommunityMap.put(v, community);
  }

  public SuperNodeCommunity getCommunity(Vertex v) {
    SuperNodeCommunity community = (SuperNodeCommunity) superNodeCommunityMap.get(v);
    return community;
  }
}
