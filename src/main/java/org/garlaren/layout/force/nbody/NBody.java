/*
 * Declares three void operations on vertices, two taking a single vertex.
 */
package org.garlaren.layout.force.nbody;

import org.garlaren.graph.vertex.Vertex;

public interface NBody
{

	public void buildQuadTree();

	public void intertQuadTree(Vertex v);

	public void getRepulsionForce(Vertex v);
}
