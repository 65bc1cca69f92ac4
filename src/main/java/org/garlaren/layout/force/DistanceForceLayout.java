package org.garlaren.layout.force;

import java.awt.Dimension;

import org.garlaren.graph.Graph;

/**
 *
 *  The basic type of distance-based force directed layout
 */
public abstract class DistanceForceLayout extends ForceLayout{

	public DistanceForceLayout(Dimension currentSize, Graph visibleGraph) {
		super(currentSize, visibleGraph);
	}

	/**
	 * 	The repulsion force provided by the vertex is taken as inversely proportional to a polynomial of their dis.
	 * @param dis
	 * @return
	 */
	public abstract double getRepulsiveUnitForce(double dis);
	
	/**
	 * The attraction force provided by each edge is taken as proportional to a polynomial of their dis.
	 * @param dis
	 * @return
	 */
	public abstract double getAttractiveUnitForce(double dis);
}
