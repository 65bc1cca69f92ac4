package org.garlaren.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;

import org.garlaren.TestGraphs;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.force.GEMLayout;
import org.garlaren.layout.force.GVALayout;
import org.garlaren.layout.force.GridVariantFRLayout;
import org.garlaren.layout.force.HuSpringLayout;
import org.garlaren.layout.force.NBodySpringLayout;
import org.garlaren.layout.force.NaiveFRLayout;
import org.garlaren.layout.force.SpringLayout;
import org.garlaren.layout.force.YEForceLayout;
import org.garlaren.layout.force.nbody.NBodyForce;
import org.garlaren.layout.grip.GRIPLayout;
import org.garlaren.layout.kcore.CorenessLayout;
import org.garlaren.layout.kk.KKLayout;
import org.garlaren.layout.tree.RadicalLayout;
import org.garlaren.layout.tree.RadicalLayout1;
import org.garlaren.layout.tree.YeTreeLayout;
import org.garlaren.layout.tree.animation.RadialPositionLayout;
import org.garlaren.layout.tree.naive.NaiveTreeBroadLayout;
import org.garlaren.layout.tree.naive.NaiveTreeDepthLayout;
import org.garlaren.visual.GraphLayoutEngine;
import org.junit.Test;

/**
 * Job 25: layouts.
 */
public class LayoutTest {

	static final Dimension SIZE = new Dimension(400, 400);

	/** a 4x4 grid graph, vertices 0..15. */
	public static Graph grid() {
		Graph graph = new UndigraphImpl();
		for (int i = 0; i < 16; i++) {
			if (i % 4 < 3) {
				graph.addEdge(Integer.valueOf(i), Integer.valueOf(i + 1));
			}
			if (i < 12) {
				graph.addEdge(Integer.valueOf(i), Integer.valueOf(i + 4));
			}
		}
		return graph;
	}

	/** a binary tree of 15 vertices rooted at 1. */
	public static Graph tree() {
		Graph graph = new UndigraphImpl();
		for (int i = 2; i <= 15; i++) {
			graph.addEdge(Integer.valueOf(i / 2), Integer.valueOf(i));
		}
		return graph;
	}

	private static void assertLaidOut(Layout layout) throws Exception {
		new GraphLayoutEngine(layout).start();
		assertTrue(layout.getClass().getSimpleName(), layout.isPlacementComplete());
		for (Iterator iter = layout.getGraph().getVertexIterator(); iter.hasNext();) {
			Point2D p = layout.getCoordinates((Vertex) iter.next());
			assertTrue(layout.getClass().getSimpleName() + " " + p, !Double.isNaN(p.getX() + p.getY())
					&& !Double.isInfinite(p.getX() + p.getY()));
		}
	}

	private static Vertex v(Graph graph, int id) {
		return graph.getVertex(Integer.valueOf(id));
	}

	@Test(timeout = 60000)
	public void everyLayoutCompletesWithFiniteCoordinates() throws Exception {
		Layout[] layouts = {new CircleLayout(SIZE, grid()), new ISOMLayout(SIZE, grid()), new SALayout(SIZE, grid()),
				new GEMLayout(SIZE, grid()), new GVALayout(SIZE, grid()), new GridVariantFRLayout(SIZE, grid()),
				new HuSpringLayout(SIZE, grid()), new NaiveFRLayout(SIZE, grid()), new YEForceLayout(SIZE, grid()),
				new GRIPLayout(SIZE, grid()), new CorenessLayout(SIZE, grid()), new KKLayout(SIZE, grid())};
		for (int i = 0; i < layouts.length; i++) {
			assertLaidOut(layouts[i]);
		}
		// the spring layouts animate until they are told not to
		Layout[] springs = {new SpringLayout(SIZE, grid()), new NBodySpringLayout(SIZE, grid())};
		for (int i = 0; i < springs.length; i++) {
			springs[i].setAnimated(false);
			assertLaidOut(springs[i]);
		}
		Graph[] trees = {tree(), tree(), tree(), tree(), tree(), tree()};
		Layout[] treeLayouts = {new RadicalLayout(SIZE, trees[0], v(trees[0], 1)), new RadicalLayout1(SIZE, trees[1], v(trees[1], 1)),
				new YeTreeLayout(SIZE, trees[2], v(trees[2], 1)), new RadialPositionLayout(SIZE, trees[3], v(trees[3], 1)),
				new NaiveTreeBroadLayout(SIZE, trees[4], v(trees[4], 1)), new NaiveTreeDepthLayout(SIZE, trees[5], v(trees[5], 1))};
		for (int i = 0; i < treeLayouts.length; i++) {
			assertLaidOut(treeLayouts[i]);
		}
	}

	@Test(timeout = 60000)
	public void radialLayoutsShareTheWholeCircleAmongTheChildren() throws Exception {
		Graph[] trees = {tree(), tree()};
		Layout[] layouts = {new RadicalLayout(SIZE, trees[0], v(trees[0], 1)), new RadicalLayout1(SIZE, trees[1], v(trees[1], 1))};
		for (int i = 0; i < layouts.length; i++) {
			new GraphLayoutEngine(layouts[i]).start();
			assertEquals(200, layouts[i].getCoordinatesX(v(trees[i], 1)), 1e-6);
			// two equal subtrees: one child straight below the root, the other straight above
			assertEquals(200, layouts[i].getCoordinatesX(v(trees[i], 2)), 1e-6);
			assertEquals(200, layouts[i].getCoordinatesX(v(trees[i], 3)), 1e-6);
		}
	}

	@Test
	public void isomNeighbourhoodHoldsTheVerticesWithinTheRadiusAndShrinks() throws Exception {
		Graph path = TestGraphs.graph(new int[][] {{0, 1}, {1, 2}, {2, 3}, {3, 4}, {4, 5}});
		ISOMLayout layout = new ISOMLayout(SIZE, path);
		layout.initLayout();
		assertEquals(TestGraphs.set(0, 1, 2, 3),
				TestGraphs.ids(Collections.singleton(layout.getRdaiusVertexSet(v(path, 0)))).iterator().next());
		assertEquals(1, layout.getVertexDistance(v(path, 1)));
		assertEquals(3, layout.getVertexDistance(v(path, 3)));
		new GraphLayoutEngine(layout).start();
		assertEquals(1, layout.getMetaLength(), 0);
	}

	@Test
	public void gemGravityPullsTowardsTheBarycentre() {
		Graph graph = new UndigraphImpl();
		graph.addVertex("a");
		graph.addVertex("b");
		GEMLayout layout = new GEMLayout(SIZE, graph);
		layout.initLayout();
		layout.getCoordinates(graph.getVertex("a")).setLocation(1000, 0);
		layout.getCoordinates(graph.getVertex("b")).setLocation(3000, 0);
		layout.computeImpulse(graph.getVertex("a"));
		// gravity (2000 - 1000) / 16 = 62.5, repulsion -1.6, random at most 14
		assertTrue(layout.getFroce(graph.getVertex("a")).xForce > 40);
	}

	@Test
	public void quadTreeRepulsionDoesNotDependOnTheOrder() throws Exception {
		Graph graph = TestGraphs.graph(new int[][] {{1, 2}, {2, 3}, {3, 4}, {4, 5}});
		GVALayout layout = new GVALayout(SIZE, graph);
		layout.initLayout();
		for (int i = 1; i <= 5; i++) {
			layout.getCoordinates(v(graph, i)).setLocation(40 * i, 30 * (i % 3));
		}
		Field field = GVALayout.class.getDeclaredField("nbody");
		field.setAccessible(true);
		((NBodyForce) field.get(layout)).buildQuadTree();
		layout.forceRepulsion(v(graph, 1));
		double first = layout.getFroce(v(graph, 1)).xForce;
		for (int i = 2; i <= 5; i++) {
			layout.forceRepulsion(v(graph, i));
		}
		layout.forceRepulsion(v(graph, 1));
		assertEquals(first, layout.getFroce(v(graph, 1)).xForce, 1e-9);
	}
}
