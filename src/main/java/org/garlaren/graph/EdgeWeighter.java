package org.garlaren.graph;

import org.garlaren.graph.edge.Edge;

public class EdgeWeighter{

    public static void setEdgeWeight(Edge edge, double weight){
    	Graph graph = edge.getBelongedGraph();
	    graph.setData("COMMON_EDGE_WEIGHT_KEY", weight);
   }

  public static Double getEdgeWeight(Edge edge){
	  Graph graph = edge.getBelongedGraph();
	  Object obj = graph.getData("COMMON_EDGE_WEIGHT_KEY");    
      return (Double)obj;
  }
}
