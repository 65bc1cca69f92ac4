/*
 * Labels every vertex of an undirected graph with a connected-component ID stored in the vertex's
 * data under a shared key, and answers component questions from those labels. getInitComponentNum
 * must run first: it resets the counter and walks every unvisited vertex with a breadth-first
 * search that hands out IDs 1, 2, 3 and so on. The ID lookups, vertex-set scans, printing and edge
 * counting all read the stored labels, so they rely on every vertex having one. isComponentSplit
 * runs its own search and touches no labels.
 */
package org.garlaren.algorithm.community.gn;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class ComponentCounterImpl implements ComponentConter {

  private Graph graph;

  /**
   * Data key under which each vertex keeps its Integer component ID; being static, every instance
   * writes the same slot on a vertex.
   */
  private static String ComponentIDKey = "ComponentCounter.ComponentIDKey";

  /**
   * Highest ID handed out so far, which doubles as the component count because getInitComponentNum
   * assigns IDs from 1 with no gaps.
   */
  private int componentCounter = 0;


  public ComponentCounterImpl(Graph graph) {
    super();
    // Directed graphs are refused, since the searches follow every edge from either end.
    if (graph.isDirected()) {
      throw new IllegalArgumentException(
          "The graph must be undirected.");
    }
    this.graph = graph;
  }


  public int getComponentNum() {
    return this.componentCounter;
  }


  public int getComponentID(Vertex v) {
    // Throws NullPointerException when the vertex has no ID yet, as the null Integer is unboxed.
    return ((Integer) v.getData(ComponentIDKey)).intValue();
  }


  public Set getComponentVertices(Vertex root) {
    Integer componentID = (Integer) root.getData(ComponentIDKey);
    // A labelled root is answered by scanning all vertices for the same ID; every vertex must then
    // be labelled, or unboxing its null ID fails.
    if (componentID != null) {
      int component=componentID;
      HashSet vertexSet = new HashSet();
      Iterator iter = graph.getVertexSet().iterator();
      while (iter.hasNext()) {
        Vertex v = (Vertex) iter.next();
        Integer componentObj = ((Integer) v.getData(ComponentIDKey));
        int vCom=componentObj;
        if (component == vCom) {
          vertexSet.add(v);
        }
      }
      return vertexSet;
    }
    // An unlabelled root falls back to a breadth-first search collecting what it reaches, which
    // also labels the root with the current counter.
    HashSet vertexSet = new HashSet();
    vertexSet.add(root);
    this.broadFirstSearch(root, vertexSet);
    return vertexSet;
  }
  public void addNewComponetID(Vertex root){
    HashSet visitedSet = new HashSet();
    // Gives the root's reachable part a fresh ID one above the counter, overwriting older labels;
    // with three components it becomes component 4 and the counter rises to 4.
    this.setNewComponentIDbyBFS(root, visitedSet);
  }

  public int getInitComponentNum() {
    // Resetting lets repeated calls relabel from 1; edges a-b plus an isolated c give a and b ID
    // 1, c ID 2, and a return of 2.
    componentCounter = 0;
    Iterator iter = graph.getVertexSet().iterator();
    HashSet visitedSet = new HashSet();
    while (iter.hasNext()) {
      Vertex v = (Vertex) iter.next();
      // Vertices reached by an earlier search are skipped, so each component starts exactly one
      // search.
      if (!visitedSet.contains(v)) {
        this.setNewComponentIDbyBFS(v, visitedSet);
      }
    }
    return componentCounter;
  }


  public int broadFirstSearch(Vertex root, Set visitedSet) {
    int counter = 0;
    List<Vertex> queue = new LinkedList<Vertex>();
    queue.add(root);
    visitedSet.add(root);
    // Only the root gets a label here; neighbours are counted and marked visited but keep their
    // old data.
    root.setData(ComponentIDKey, new Integer(this.componentCounter));
    counter++;
    while (queue.size() > 0) {
      Vertex v = queue.remove(0);
      Iterator<Edge> edgeIter = v.getEdges();
      while (edgeIter.hasNext()) {
        Edge edge = edgeIter.next();
        Vertex adjVertex = edge.getAdjVertex(v);
        if (!visitedSet.contains(adjVertex)) {
          queue.add(adjVertex);
          visitedSet.add(adjVertex);
          counter++;
        }
      }
    }
    return counter;
  }


  /**
   * Labels the root's reachable vertices with a caller-chosen ID and returns how many there were,
   * leaving the counter unchanged.
   */
  public int setComponentIDbyBFS(Vertex root, Set visitedSet, int componentID) {
    int counter = 0;
    List<Vertex> queue = new LinkedList<Vertex>();
    queue.add(root);
    visitedSet.add(root);
    root.setData(ComponentIDKey, new Integer(componentID));
    counter++;
    while (queue.size() > 0) {
      Vertex v = queue.remove(0);
      Iterator<Edge> edgeIter = v.getEdges();
      while (edgeIter.hasNext()) {
        Edge edge = edgeIter.next();
        Vertex adjVertex = edge.getAdjVertex(v);
        if (!visitedSet.contains(adjVertex)) {
          queue.add(adjVertex);
          visitedSet.add(adjVertex);
          adjVertex.setData(ComponentIDKey, new Integer(componentID));
          counter++;
        }
      }
    }
    return counter;
  }

  public int setNewComponentIDbyBFS(Vertex root, Set visitedSet) {
    int counter = 0;
    // Incrementing before labelling is what makes IDs start at 1 rather than 0.
    this.componentCounter++;
    List<Vertex> queue = new LinkedList<Vertex>();
    queue.add(root);
    visitedSet.add(root);
    root.setData(ComponentIDKey, new Integer(this.componentCounter));
    counter++;
    while (queue.size() > 0) {
      Vertex v = queue.remove(0);
      Iterator<Edge> edgeIter = v.getEdges();
      while (edgeIter.hasNext()) {
        Edge edge = edgeIter.next();
        Vertex adjVertex = edge.getAdjVertex(v);
        if (!visitedSet.contains(adjVertex)) {
          queue.add(adjVertex);
          visitedSet.add(adjVertex);
          adjVertex.setData(ComponentIDKey, new Integer(componentCounter));
          counter++;
        }
      }
    }
    return counter;
  }


  public boolean isComponentSplit(Edge edge) {
    LinkedList queue = new LinkedList();
    HashSet visitedSet = new HashSet();
    queue.add(edge.getFirstVertex());
    visitedSet.add(edge.getFirstVertex());
    // Breadth-first search from the first end; the labelled break leaves both loops as soon as the
    // second end is queued.
    inner: while (queue.size() > 0) {
      Vertex v = (Vertex) queue.removeFirst();
      Iterator iter = v.getEdges();
      while (iter.hasNext()) {
        Edge adjEdge = (Edge) iter.next();
        Vertex w = adjEdge.getAdjVertex(v);
        if (!visitedSet.contains(w)) {
          queue.add(w);
          visitedSet.add(w);
          if (w == edge.getSecondVertex()) {
            break inner;
          }
        }
      }
    }
    // An empty queue means the search ran out without reaching the second end, because the break
    // always leaves that end in the queue.
    if (queue.size() == 0) {
      return true;
    }
    return false;
  }


  public void printComponent() {
    for (int i = 0; i < this.componentCounter; i++) {
      Iterator iter = graph.getVertexSet().iterator();
      while (iter.hasNext()) {
        Vertex v = (Vertex) iter.next();
        int id = (Integer) v.getData(ComponentIDKey);
        // IDs start at 1, so pass i prints component i + 1 as one tab-separated line.
        if (id == i + 1) {
          System.out.print(v.getID() + "\t");
        }
      }
      System.out.println();
    }
  }


  public void printComponent(List list) {
    for (int i = 0; i < this.componentCounter; i++) {
      HashSet set = new HashSet();
      Iterator iter = graph.getVertexSet().iterator();
      while (iter.hasNext()) {
        Vertex v = (Vertex) iter.next();
        int id = (Integer) v.getData(ComponentIDKey);
        if (id == i + 1) {
          set.add(v);
        }
      }
      list.add(set);
    }
  }
 /**
  * Counts the edges whose both ends lie in the given component;
  * every edge of the graph is scanned.
  */
  public int getComponentEdgeNum(int id) {
    int total=0;
    Iterator iter = graph.getEdgeIterator();  
    // Writes the requested ID to standard output before counting.
    System.out.println("******"+id);
    while (iter.hasNext()) {
      Edge edge=(Edge) iter.next();
      Vertex v1=edge.getFirstVertex();
      Vertex v2=edge.getSecondVertex();
      int id1=getComponentID(v1);
      int id2=getComponentID(v2);
      // Ends without a label throw on unboxing here.
      if(id1==id&&id2==id){
        total++;
      }
     
    }   
    return total;
  }
}
