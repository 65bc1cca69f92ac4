/*
 * Plain data node: a mass, center coordinates, one vertex and four child slots.
 */
package org.garlaren.layout.force.nbody;

import org.garlaren.graph.vertex.Vertex;

public class QuadTreeNode {
	boolean hasChildren = false;

	double mass;
	double centerX;
	double centerY;

	Vertex value;
	QuadTreeNode[] children = new QuadTreeNode[4];

}
