/*
 * Holds one vertex, one community and the weight of that vertex's membership in it.
 */
package org.garlaren.algorithm.community.metric.individual.fuzzy;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

public class FactorItem {
	/**
	 * DegreeBelongFactor sets this to either 1.0 or an estimator probability.
	 */
	public double belongingFactor;
	public Vertex vertex;
	public VertexCommunity community;
	public FactorItem( Vertex v, VertexCommunity com, double value ){
		this.vertex = v;
		this.belongingFactor = value;
		this.community = com;
	}
}
