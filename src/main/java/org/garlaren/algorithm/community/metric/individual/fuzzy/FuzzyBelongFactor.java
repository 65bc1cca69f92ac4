package org.garlaren.algorithm.community.metric.individual.fuzzy;

import java.util.Iterator;

import org.garlaren.graph.vertex.Vertex;

public interface FuzzyBelongFactor {
	/**
	 * Get the Belonging Factors.
	 * @param v
	 * @return one Vertex belong Factors.
	 */
	public Iterator getBelongingFactors(Vertex v);
	
	/**
	 * The Vertex belong Factor Num.
	 * @param v
	 * @return the Vertex belong Factor Number.
	 */
	public int getBelongingFactorNum(Vertex v);
}
