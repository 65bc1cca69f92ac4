/*
 * Checks connected components, k-cores and connectivity counting on small graphs. The first graph
 * is a triangle, a separate edge and an isolated vertex; the second is a triangle with one pendant
 * vertex. KCore returns a new subgraph, while KCoreByMoveEdge is judged by what happens to the
 * input graph itself.
 */
package org.garlaren.algorithm.component;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.core.KCore;
import org.garlaren.algorithm.core.KCoreByMoveEdge;
import org.garlaren.algorithm.kclique.Connectivity;
import org.garlaren.graph.Graph;
import org.junit.Test;

/**
 * Job 8: components, k-cores and connectivity.
 */
public class ComponentTest {

	@Test
	public void componentsCoresAndConnectivity() {
		Graph graph = TestGraphs.graph(new int[][] {{1, 2}, {2, 3}, {1, 3}, {4, 5}});
		// Vertex 6 has no edges, so it forms a third component of size 1.
		graph.addVertex(Integer.valueOf(6));
		CounterComponent components = new CounterComponent(graph);
		assertEquals(3, components.getComponentNumber());
		Set sizes = new HashSet();
		for (Iterator iter = components.getComponentSets().iterator(); iter.hasNext();) {
			sizes.add(((Set) iter.next()).size());
		}
		assertEquals(TestGraphs.set(3, 2, 1), sizes);
		assertEquals(3, components.getLargestComponent().getVertexNumber());
		// countGraphConnectivity is expected to return 3 here, the same as the component count.
		assertEquals(3, new Connectivity(graph).countGraphConnectivity());

		Graph pendant = TestGraphs.graph(new int[][] {{1, 2}, {2, 3}, {1, 3}, {3, 4}});
		// Vertex 4 has degree 1, so the 2-core drops it and keeps the triangle with its 3 edges.
		Graph core = new KCore(pendant).getKCoreSubgraph(2);
		assertEquals(3, core.getVertexNumber());
		assertEquals(3, core.getEdgeNumber());
		// The return value is ignored; the assertions below read pendant itself, which is expected
		// to have lost vertex 4 and its edge.
		KCoreByMoveEdge.getKCore(pendant, 2);
		assertEquals(3, pendant.getVertexNumber());
		assertEquals(3, pendant.getEdgeNumber());
	}
}
