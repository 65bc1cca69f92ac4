/*
 * Defines a vertex with an integer ID, a neighbour iterator, a degree, neighbour insertion and
 * storage trimming.
 */
package org.garlaren.graph.compact;

import java.util.Iterator;

public interface CompactVertex {
	public int getID();
	public Iterator getNeighbors();
	public int getDegree();
	public boolean addAdjNode(CompactVertex compactVertex);
	public void trimToSize();
}
