package org.garlaren.graph;

import org.garlaren.graph.edge.Edge;

public class EdgeWeighter{

    public static void setEdgeWeight(Edge edge, double weight){
	    edge.setData("COMMON_EDGE_WEIGHT_KEY", weight);
   }

  public static Double getEdgeWeight(Edge edge){
	  Object obj = edge.getData("COMMON_EDGE_WEIGHT_KEY");    
      return (Double)obj;
  }
}
