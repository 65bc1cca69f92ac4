/*
 * Keeps a score per vertex in a map that is seeded with 0.0 for every vertex in the graph when the
 * object is built. Subclasses fill the map in computeAllNodeCentrality through setCentrality, and
 * callers read it back with getCentrality.
 */
package org.garlaren.algorithm.centrality;

import java.util.HashMap;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

public abstract class AbstractCentrality implements VertexCentrality {
    protected Graph graph;

    private HashMap centralityMap = new HashMap();

    public AbstractCentrality(Graph graph) {
	this.graph = graph;
	initCentrality();
    }

    private void initCentrality() {
	Iterator iter = graph.getVertexSet().iterator();
	while (iter.hasNext()) {
	    Vertex v = (Vertex) iter.next();
	    setCentrality(v, 0.0);
	}
    }

    /**
     * A vertex that was not in the vertex set at construction has no entry, so the lookup returns
     * null and unboxing it throws NullPointerException.
     */
    public double getCentrality(Vertex v) {
	Double value = (Double) centralityMap.get(v);
	return value.doubleValue();
    }

    public void setCentrality(Vertex v, double value) {
	Double valueObj = new Double(value);
	centralityMap.put(v, valueObj);
    }
}
