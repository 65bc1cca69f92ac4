package org.garlaren.algorithm.community.gn;

import java.util.List;
import java.util.Set;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * This interface provides methods to count the connected components
 * in a simple, undirected, and unweighted graph.
 */


public interface ComponentConter {

  /**
   * Returns the number of the connected components.
   *
   * @return  the number of the connected components
   * (0 if not yet calculated)
   */
  public int getComponentNum();

  /**
   * Returns the ID of the connected component containing the specified vertex.
   *
   * @param v  the vertex
   * @return  the ID of the connected component
   */
  public int getComponentID(Vertex v);

  /**
   * Returns the set of the vertices in the same connected component as
   * the specified vertex.
   *
   * @param root the vertex
   * @return the set of the vertices in the same connected component
   */
  public Set getComponentVertices(Vertex root);

  /**
   * Calculates the connected components and returns their number.
   *
   * @return  the number of the connected components
   */
  public int getInitComponentNum();

  /**
   * Returns true if the graph will be disconnected by
   * removing the specified edge.
   * Only the component containing the specified edge is searched.
   *
   * @param edge  the edge
   * @return  true if the graph will be disconnected
   */
  public boolean isComponentSplit(Edge edge);

  /**
   * Prints the connected components.
   */
  public void printComponent();

  /**
   * Puts all the connected components to a list.
   *
   * @param list the list on which components to be put
   */
  public void printComponent(List list);
  
  public void addNewComponetID(Vertex root);
  
  public int getComponentEdgeNum(int ID);

}
