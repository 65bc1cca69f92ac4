/*
 * Detects communities in an undirected graph by label propagation. Each vertex starts in its own
 * community in a GraphCommunityPool, then repeatedly moves to whichever neighbouring community
 * gives the highest fitnessGain, either in synchronous rounds or asynchronously. findCommunities
 * then rebuilds the result by breadth-first search over edges whose two endpoints share a
 * community, so each returned VertexCommunityImpl is one connected piece of a pool community. The
 * pool is the shared state: the passes mutate it, and isConnected reads it afterwards.
 */
package org.garlaren.algorithm.community.force;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.algorithm.community.louvain.onepass.GraphCommunityPool;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * This class is the implementation of local community for network structure exploration
 *
 */
public class LocalCommunityForce implements CommunityDetection {
  private Graph graph;
  /**
   * Holds the current vertex-to-community assignment; the propagation passes write it and
   * isConnected reads it, so it must be initialised before either runs.
   */
  private GraphCommunityPool communityPool;
  private double propagationDelta;
  /**
   * Chooses between synchronize (true) and aschronized (false) in findCommunities; the
   * one-argument constructor leaves it false.
   */
  private boolean isSynchronized=false;
  public LocalCommunityForce(Graph graph, double propagationDelta, boolean isSyn) {
    super();
    // Directed graphs are rejected before any state is set, so no half-built instance exists.
    if (graph.isDirected()) {
      throw new IllegalArgumentException(
          "The graph must be undirected for the basic betweeness algorithm.");
    }
    this.graph = graph;
    this.communityPool=new GraphCommunityPool(graph);
    this.propagationDelta=propagationDelta;
    this.isSynchronized=isSyn;

  }


  /**
   * Same as the other constructor with propagationDelta 1 and asynchronous updating.
   */
  public LocalCommunityForce(Graph graph) {
    super();
    if (graph.isDirected()) {
      throw new IllegalArgumentException(
          "The graph must be undirected for the basic betweeness algorithm.");
    }
    this.graph = graph;
    this.communityPool=new GraphCommunityPool(graph);
    this.propagationDelta=1;
  }
/**
 * For all the degree one nodes, to merge with others to form a community
 */
  public void mergeDegreeOneCommunities(){
    // A degree-one vertex is taken out of its community and added to the community of its only
    // neighbour, checked from both ends of every edge.
    Iterator<Edge> edgeIter = graph.getEdgeIterator();
    while (edgeIter.hasNext()) {
      Edge edge = edgeIter.next();
      Vertex v1 = edge.getFirstVertex();
      Vertex v2 = edge.getSecondVertex();
      if (v1.getDegree() == 1) {
        communityPool.removeCommunity(v1);
        VertexCommunity comm2 = communityPool.getCommunity(v2);
        communityPool.addToCommunity(v1, comm2);
      }
      if (v2.getDegree() == 1) {

        communityPool.removeCommunity(v2);
        VertexCommunity comm1 = communityPool.getCommunity(v1);
        communityPool.addToCommunity(v2, comm1);
      }
    }
  }

  /**
   * Runs at most 30 propagation turns, then returns connected components of the final assignment
   * rather than the pool's own community objects.
   */
  @Override
public Set<VertexCommunity> findCommunities() {
    // 1. community pool initialization
    this.communityPool.initEachNodeACommuinity();
    // 2. iterator
    int totalTurn = 30;
    if (isSynchronized)
      synchronize(totalTurn);
    else
      aschronized(totalTurn);
    // 3. community to set
    communityPool.getCommunitySet();
   // 4. we require to output the community subgraph
  
    Set<VertexCommunity> communitySet1 = this.getCommunityBroadTravel();
   
   return communitySet1;
  }
      
        /**
         * Each turn first decides every vertex's move against the same assignment, then applies
         * the moves, so a vertex's choice does not see moves made earlier in that turn.
         */
        public void synchronize(int totalTurn){
         for(int i=0;i<totalTurn;i++){
           System.out.println("Turn = "+i);
           // Only vertices whose best community differs from their current one get an entry, so an
           // empty map means no moves were proposed this turn.
           HashMap<Vertex, VertexCommunity> communityLabelMap = new HashMap<Vertex, VertexCommunity>();
           boolean improvement = false;
           Iterator<Vertex> iter = graph.getVertexIterator();
           while (iter.hasNext()) {
             Vertex v = iter.next();
             VertexCommunity oldCommunity = this.communityPool.getCommunity(v);
             Set<VertexCommunity> neigbhorCommunities = communityPool.getNeighborCommunities(v);
             VertexCommunity bestCommunity = oldCommunity;
             // The current community is the baseline; for example with a score of 1 there and 3 in
             // a neighbour community, the vertex is queued to move.
             double bestIncrease = this.fitnessGain(oldCommunity, v);
             Iterator<VertexCommunity> adjComIter = neigbhorCommunities.iterator();
             while (adjComIter.hasNext()) {
               VertexCommunity adjCom = adjComIter.next();
               double increase = this.fitnessGain(adjCom, v);
               // Strict comparison keeps the current community on ties, and among tied neighbours
               // the first one iterated wins.
               if (increase > bestIncrease) {
                 bestCommunity = adjCom;
                 bestIncrease = increase;
               }
             }
             if (bestCommunity != oldCommunity) {
               communityLabelMap.put(v, bestCommunity);
             }
           }
           
           Iterator<Map.Entry<Vertex, VertexCommunity>> entryIter = communityLabelMap.entrySet().iterator();
           while (entryIter.hasNext()) {
             Map.Entry<Vertex, VertexCommunity> entry = entryIter.next();
             Vertex v = entry.getKey();
             VertexCommunity community = entry.getValue();
             // Gain is re-evaluated against the pool as already changed by earlier moves in this
             // loop; a move is applied only if it is still positive.
             double links=this.fitnessGain(community, v);
             if(links>0){
               this.communityPool.removeCommunity(v);
               this.communityPool.addToCommunity(v, community);
              improvement=true;
             }
           }
           // Stops early once a whole turn applies no move.
           if(!improvement){
             break;
           }
         }
          
        }
        /**
         * Moves are applied immediately, so later vertices in the same turn see the updated
         * assignment; stops after a turn with no move or after totalTurn turns.
         */
        public void aschronized(int totalTurn){
          for(int i=0;i<totalTurn;i++){
            System.out.println("Turn = "+i);
             boolean improvement = false;
             Iterator<Vertex> iter = graph.getVertexIterator();
             while (iter.hasNext()) {
               Vertex v = iter.next();
           
               VertexCommunity oldCommunity = this.communityPool.getCommunity(v);
               Set<VertexCommunity> neigbhorCommunities = communityPool.getNeighborCommunities(v);
               VertexCommunity bestCommunity = oldCommunity;
               double bestIncrease = this.fitnessGain(oldCommunity, v);
               Iterator<VertexCommunity> adjComIter = neigbhorCommunities.iterator();
               while (adjComIter.hasNext()) {
                 VertexCommunity adjCom = adjComIter.next();
                 double increase = this.fitnessGain(adjCom, v);
                 if (increase > bestIncrease) {
                   bestCommunity = adjCom;
                   bestIncrease = increase;
                 }
               }
               if (bestCommunity != oldCommunity) {
                 this.communityPool.removeCommunity(v);
                 this.communityPool.addToCommunity(v, bestCommunity);
                 improvement=true;
               }
                
             }
               if(!improvement){
                 break;
               }
           }
        }
        /**
         * The score is just the integer count returned by getIntraLinks for v and the community,
         * widened to double.
         */
        public double fitnessGain(VertexCommunity com, Vertex v){
          int inLinks=com.getIntraLinks(v);
          
          return inLinks;
        }
        
        /**
         * Labels connected components using only intra-community edges, numbering them 0, 1, 2,
         * ... in vertex-set order. For example, if a and c share a community but b does not, on
         * path a-b-c, each ends up in its own component, giving three communities.
         */
        public Set getCommunityBroadTravel(){
          HashSet visitedSet=new HashSet();
          HashMap nodeComponentMap=new HashMap();
          HashMap<Integer, Set> componentNodeSetMap=new HashMap();
          int componentID=0;
          Iterator iter = graph.getVertexSet().iterator();
          while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            if (!visitedSet.contains(v)) {
              broadFirstSearch(v, visitedSet, nodeComponentMap,componentID);
              componentID++;
            }
          }
          // Every vertex was labelled by the first loop, so the lookup below always finds an
          // Integer to unbox.
          iter = graph.getVertexSet().iterator();
          while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            int nid=(Integer) nodeComponentMap.get(v);
            if(componentNodeSetMap.containsKey(nid)){
              Set set=componentNodeSetMap.get(nid);
              set.add(v);
            }else{
              Set set=new HashSet();
              set.add(v);
              componentNodeSetMap.put(nid, set);
            }
          }
          Set communitySet=new HashSet();
          iter=componentNodeSetMap.values().iterator();
          while(iter.hasNext()){
           Set set= (Set)iter.next();
           // Each component's vertex set becomes one community on the same graph.
           VertexCommunity community = new VertexCommunityImpl(graph,set);
           
           communitySet.add(community);
            
          }
          return communitySet;
        }
        /**
         * Standard BFS from root that puts every reached vertex into nodeComponentMap under
         * componentID.
         */
        public void broadFirstSearch(Vertex root, HashSet visitedSet,HashMap nodeComponentMap, int componentID) {
          List<Vertex> queue = new LinkedList<Vertex>();
          queue.add(root);
          // Vertices are marked visited when enqueued, not when dequeued, so none is queued twice.
          visitedSet.add(root);
          nodeComponentMap.put(root, componentID);
          while (queue.size() > 0) {
            Vertex v = queue.remove(0);
            Iterator<Edge> edgeIter = v.getEdges();
            while (edgeIter.hasNext()) {
              Edge edge = edgeIter.next();
              Vertex adjVertex = edge.getAdjVertex(v);
              // Edges between different communities are not followed, which keeps a component
              // inside a single community.
              if(isConnected(edge)){
                if (!visitedSet.contains(adjVertex)) {
                  queue.add(adjVertex);
                  visitedSet.add(adjVertex);
                  nodeComponentMap.put(adjVertex, componentID);
                }
              }
            
            }
          }
        }
      /**
       * True only when the pool returns equal communities for the edge's two endpoints.
       */
      public boolean isConnected(Edge edge){
        Vertex v1=edge.getFirstVertex();
        Vertex v2=edge.getSecondVertex();
        VertexCommunity community1 = communityPool.getCommunity(v1);
        VertexCommunity community2 = communityPool.getCommunity(v2);
        if(community1.equals(community2)){
          return true;
        }
        return false;
      }
}
