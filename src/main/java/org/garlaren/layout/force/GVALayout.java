/*
 * Each placement step rebuilds the NBodyForce quad tree, clears each vertex force and asks nbody
 * for its repulsion, adds edge attachment forces, then moves every vertex and cools. initLayout
 * must run first so that nbody exists.
 */
package org.garlaren.layout.force;

import java.awt.Dimension;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.force.nbody.NBodyForce;

public class GVALayout extends NaiveFRLayout {

	private NBodyForce nbody;

	public GVALayout(Dimension currentSize, Graph visibleGraph) {
		super(currentSize, visibleGraph);
	}

	@Override
	public void initLayout() {
		super.initLayout();
		nbody = new NBodyForce(this);
	}

	@Override
	public void placement() {
		iterCounter++;
		// The tree is rebuilt before any repulsion query so that it reflects positions moved in
		// the previous step.
		nbody.buildQuadTree();
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			forceRepulsion(v);
		}

		iter = visibleGraph.getEdgeIterator();
		while (iter.hasNext()) {
			Edge e = (Edge) iter.next();
			forceAttachment(e);
		}

		iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			calculatePosition(v);
		}

		cool();
	}

	@Override
	public void forceRepulsion(Vertex v) {
		Force force = super.getFroce(v);
		// Zeroing first makes each step's accumulation start fresh, and the edge forces added
		// later in placement build on it.
		force.xForce = 0;
		force.yForce = 0;
		nbody.getRepulsionForce(v);
	}

}
