/*
 * Contract for scoring a partition's modularity given the deleted edges.
 */
package org.garlaren.algorithm.community.gn;

import java.util.List;

public interface GNModularity {
	
	public double getModularity(List removeSet);

}
