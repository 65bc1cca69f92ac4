/*
 * Common contract for classes that build a graph on demand.
 */
package org.garlaren.algorithm.model;

import org.garlaren.graph.Graph;

public interface GraphGenerator {
	public Graph generate();
	public String getDescription();
}
