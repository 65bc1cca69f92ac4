/*
 * Base for force-directed layouts that attach one Force object to each vertex of the visible graph
 * under a shared data key. Subclasses then read and update that per-vertex force during placement.
 */
package org.garlaren.layout.force;

import java.awt.Dimension;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.AbstractLayout;

public abstract class ForceLayout extends AbstractLayout{
	
	public static Object FORCE_DIRECTED_FORCE_KEY = "FORCE_DIRECTED_FORCE_KEY";
	
	public ForceLayout(Dimension currentSize, Graph visibleGraph) {
		super(currentSize, visibleGraph);
	}
	
	public void initForce() {
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			initVertexForce(v);
		}
	}

	public void initVertexForce(Vertex v) {
		// Existing forces are kept, so calling initForce again does not replace objects already
		// stored.
		if(! v.isKeyContains(FORCE_DIRECTED_FORCE_KEY)) {
			v.setData(FORCE_DIRECTED_FORCE_KEY, new Force());
		}
	}
	
	public Force getFroce(Vertex v) {
		return (Force) v.getData(FORCE_DIRECTED_FORCE_KEY);
	}

}
