/*
 * Stores and reads an edge's weight as a Double under one shared data key, so writers and readers
 * always use the same key.
 */
package org.garlaren.graph;

import org.garlaren.graph.edge.Edge;
import org.garlaren.utils.GlobalEnvValue;

public class EdgeWeighter{

    public static void setEdgeWeight(Edge edge, double weight){
	    edge.setData(GlobalEnvValue.COMMON_EDGE_WEIGHT_KEY, weight);
   }

  public static Double getEdgeWeight(Edge edge){
	  Object obj = edge.getData(GlobalEnvValue.COMMON_EDGE_WEIGHT_KEY);    
      return (Double)obj;
  }
}
