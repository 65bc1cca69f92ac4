/*
 * Contract for computing a graph's average shortest path and diameter.
 */
package org.garlaren.algorithm.shortestpath.asp;

import java.io.IOException;

public interface GlobalGraphASP {
	public double getAllAvgShortestPath() throws IOException;
	
	public double getDiameter();
}
