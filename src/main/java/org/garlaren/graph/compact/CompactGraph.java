/*
 * Declares a graph whose vertices are addressed by integer IDs, with counting, lookup, edge
 * insertion and storage trimming.
 */
package org.garlaren.graph.compact;

import java.util.Iterator;

public interface CompactGraph {

	public int getVertexNum();
	public int getEdgeNum();
	public Iterator getVertices();
	public CompactVertex getVertex(int nodeID);
	public boolean addEdge(int id1, int id2);
	public void trimToSize();
}
