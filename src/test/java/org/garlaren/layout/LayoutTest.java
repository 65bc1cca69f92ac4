/*
 * Runs each layout through GraphLayoutEngine and requires placement to complete with finite
 * coordinates. It then checks specific behaviours: restarting, radial positions, the ISOM
 * neighbourhood, GEM forces and round limit, quad-tree repulsion against an exact pairwise sum,
 * GRIP local forces, MISF levels and engine reuse. grid and tree build a new graph on each call,
 * so every layout gets its own graph. The private nbody force and a displacement's x are reached
 * by reflection, and timeouts bound the tests that run a layout to the end.
 */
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
import org.garlaren.layout.grip.CloseNeighbors;
import org.garlaren.layout.grip.GRIPLayout;
import org.garlaren.layout.grip.MISF;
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

	/**
	 * 400 by 400, so the middle of the area lies at x = 200, which the radial test expects for the
	 * root.
	 */
	static final Dimension SIZE = new Dimension(400, 400);

	/** a 4x4 grid graph, vertices 0..15. */
	public static Graph grid() {
		Graph graph = new UndigraphImpl();
		// Vertex i joins i + 1 unless it ends a row (i % 4 == 3), and joins i + 4 unless it lies
		// in the last row, giving 12 + 12 = 24 edges.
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
			// i / 2 is the parent of i, so 1 has children 2 and 3, 2 has children 4 and 5, and so
			// on down to 15.
			graph.addEdge(Integer.valueOf(i / 2), Integer.valueOf(i));
		}
		return graph;
	}

	/**
	 * Runs the layout to the end, then requires placement to be complete and each point to be
	 * finite. A NaN or infinite x or y makes the sum NaN or infinite, so one check covers both.
	 */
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
		// Twelve layouts, each on a fresh 4 by 4 grid.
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
		// Each tree layout gets its own tree and that tree's vertex 1 as root.
		Graph[] trees = {tree(), tree(), tree(), tree(), tree(), tree()};
		Layout[] treeLayouts = {new RadicalLayout(SIZE, trees[0], v(trees[0], 1)), new RadicalLayout1(SIZE, trees[1], v(trees[1], 1)),
				new YeTreeLayout(SIZE, trees[2], v(trees[2], 1)), new RadialPositionLayout(SIZE, trees[3], v(trees[3], 1)),
				new NaiveTreeBroadLayout(SIZE, trees[4], v(trees[4], 1)), new NaiveTreeDepthLayout(SIZE, trees[5], v(trees[5], 1))};
		for (int i = 0; i < treeLayouts.length; i++) {
			assertLaidOut(treeLayouts[i]);
		}
	}

	@Test(timeout = 60000)
	public void layoutsOfALoneVertexAndOfSeveralComponents() throws Exception {
		Graph lone = new UndigraphImpl();
		lone.addVertex(Integer.valueOf(0));
		Graph triangles = TestGraphs.graph(new int[][] {{0, 1}, {1, 2}, {0, 2}, {3, 4}, {4, 5}, {3, 5}});
		Graph forest = tree();
		forest.addVertex(Integer.valueOf(16));
		// Edge cases: a single vertex, two separate triangles, and a tree with an extra vertex 16
		// that the root cannot reach.
		Layout[] layouts = {new HuSpringLayout(SIZE, lone), new KKLayout(SIZE, lone), new KKLayout(SIZE, triangles),
				new RadialPositionLayout(SIZE, forest, v(forest, 1))};
		for (int i = 0; i < layouts.length; i++) {
			assertLaidOut(layouts[i]);
		}
	}

	/** a layout started again places the graph again. */
	@Test(timeout = 60000)
	public void restartedLayoutsPlaceAgain() throws Exception {
		Layout[] layouts = {new SpringLayout(SIZE, grid()), new NBodySpringLayout(SIZE, grid()), new HuSpringLayout(SIZE, grid()),
				new KKLayout(SIZE, grid()), new GRIPLayout(SIZE, grid()), new GEMLayout(SIZE, grid())};
		for (int i = 0; i < layouts.length; i++) {
			layouts[i].setAnimated(false);
			new GraphLayoutEngine(layouts[i]).start();
			// Calling initLayout after a complete run must set isPlacementComplete back to false.
			layouts[i].initLayout();
			assertTrue(layouts[i].getClass().getSimpleName(), !layouts[i].isPlacementComplete());
		}
	}

	@Test(timeout = 60000)
	public void radialLayoutsShareTheWholeCircleAmongTheChildren() throws Exception {
		Graph[] trees = {tree(), tree()};
		Layout[] layouts = {new RadicalLayout(SIZE, trees[0], v(trees[0], 1)), new RadicalLayout1(SIZE, trees[1], v(trees[1], 1))};
		for (int i = 0; i < layouts.length; i++) {
			new GraphLayoutEngine(layouts[i]).start();
			// The root sits at x = 200, half of the 400 width.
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
		// Starting at vertex 0 of the path 0-5, the set holds vertices 0 to 3, the start included,
		// and leaves out 4 and 5.
		assertEquals(TestGraphs.set(0, 1, 2, 3),
				TestGraphs.ids(Collections.singleton(layout.getRdaiusVertexSet(v(path, 0)))).iterator().next());
		// The distances match hop counts from vertex 0, where the search above started.
		assertEquals(1, layout.getVertexDistance(v(path, 1)));
		assertEquals(3, layout.getVertexDistance(v(path, 3)));
		new GraphLayoutEngine(layout).start();
		// After the full run the meta length has come down to 1.
		assertEquals(1, layout.getMetaLength(), 0);
	}

	@Test
	public void gemGravityPullsTowardsTheBarycentre() {
		Graph graph = new UndigraphImpl();
		graph.addVertex("a");
		graph.addVertex("b");
		GEMLayout layout = new GEMLayout(SIZE, graph);
		layout.initLayout();
		// a at 1000 and b at 3000 put the barycentre at x = 2000, to the right of a.
		layout.getCoordinates(graph.getVertex("a")).setLocation(1000, 0);
		layout.getCoordinates(graph.getVertex("b")).setLocation(3000, 0);
		layout.computeImpulse(graph.getVertex("a"));
		// gravity (2000 - 1000) / 16 = 62.5, repulsion -1.6, random at most 14
		assertTrue(layout.getFroce(graph.getVertex("a")).xForce > 40);
		// a length of 2000: repulsion -2000, random at most 500
		layout.setMetaLenght(2000);
		layout.computeImpulse(graph.getVertex("a"));
		assertTrue(layout.getFroce(graph.getVertex("a")).xForce < -1000);
	}

	/** two vertices need not cool down: the round limit ends the layout. */
	@Test(timeout = 60000)
	public void gemStopsAfterItsRounds() {
		Graph graph = TestGraphs.graph(new int[][] {{0, 1}});
		GEMLayout layout = new GEMLayout(SIZE, graph);
		layout.initLayout();
		int rounds = 0;
		// The cap of 1000 turns a layout that never completes into a failed assertion instead of a
		// hang. The assertion allows at most 81 placement calls.
		while (!layout.isPlacementComplete() && rounds < 1000) {
			layout.placement();
			rounds++;
		}
		assertTrue(String.valueOf(rounds), rounds <= 81);
	}

	@Test
	public void yeForceLayoutKeepsTheLengthSetBeforeItStarts() throws Exception {
		YEForceLayout layout = new YEForceLayout(SIZE, grid());
		layout.setMetaLenght(80);
		new GraphLayoutEngine(layout).start();
		// The length set before start must still be 80 after the run.
		assertEquals(80, layout.getMetaLength(), 0);
	}

	/** the repulsion on the vertex from all the others, summed pair by pair. */
	private static double exactRepulsionX(GVALayout layout, Graph graph, Vertex vertex) {
		double sum = 0;
		for (Iterator iter = graph.getVertexIterator(); iter.hasNext();) {
			Vertex other = (Vertex) iter.next();
			double dx = layout.getCoordinatesX(vertex) - layout.getCoordinatesX(other);
			double dy = layout.getCoordinatesY(vertex) - layout.getCoordinatesY(other);
			double r = Math.sqrt(dx * dx + dy * dy);
			// The vertex itself is skipped, since there r is 0 and dx / r would be NaN.
			if (other != vertex) {
				sum += dx / r * layout.getRepulsiveUnitForce(r);
			}
		}
		return sum;
	}

	/**
	 * two vertices at one place, and vertices less than a unit apart; the
	 * vertices enter the tree in hash order, so each case runs on 20 graphs.
	 */
	@Test
	public void quadTreeRepulsionOfCoincidentAndCloseVertices() throws Exception {
		// Case 0 puts vertices 1 and 2 both at (300, 300) and vertex 3 at (100, 100). Case 1 puts
		// all three at close but distinct points near (100, 100).
		double[][] places = {{300, 300, 300, 300, 100, 100}, {100.1, 100.1, 100.5, 100.2, 100.9, 100.8}};
		// p % 2 alternates the two cases, so each one runs 20 times on a new graph.
		for (int p = 0; p < 2 * 20; p++) {
			Graph graph = TestGraphs.graph(new int[][] {{1, 2}, {2, 3}});
			GVALayout layout = new GVALayout(SIZE, graph);
			layout.initLayout();
			for (int i = 1; i <= 3; i++) {
				layout.getCoordinates(v(graph, i)).setLocation(places[p % 2][2 * i - 2], places[p % 2][2 * i - 1]);
			}
			// nbody is private, so reflection is used to build its quad tree from the positions
			// just set, before forceRepulsion runs.
			Field field = GVALayout.class.getDeclaredField("nbody");
			field.setAccessible(true);
			((NBodyForce) field.get(layout)).buildQuadTree();
			layout.forceRepulsion(v(graph, 3));
			double exact = exactRepulsionX(layout, graph, v(graph, 3));
			// The tolerance is relative: one millionth of the exact sum.
			assertEquals(exact, layout.getFroce(v(graph, 3)).xForce, Math.abs(exact) * 1e-6);
		}
	}

	private static double dispX(GRIPLayout layout, Vertex v) throws Exception {
		Object disp = layout.getDisp(v);
		// getDeclaredField with setAccessible reads the field x whatever its visibility.
		Field field = disp.getClass().getDeclaredField("x");
		field.setAccessible(true);
		return field.getDouble(disp);
	}

	/** vertices 0.4 apart: forces below one unit are not rounded away. */
	@Test
	public void gripForcesBetweenCloseVertices() throws Exception {
		Graph graph = TestGraphs.graph(new int[][] {{0, 1}});
		GRIPLayout layout = new GRIPLayout(SIZE, graph);
		layout.initLayout();
		layout.getCoordinates(v(graph, 0)).setLocation(100, 100);
		layout.getCoordinates(v(graph, 1)).setLocation(100.4, 100);
		// Vertex 1 is the only close neighbour offered to vertex 0.
		CloseNeighbors.NbrDis[] neighbors = {new CloseNeighbors().new NbrDis(v(graph, 1), 1)};
		layout.KKForceLocal(v(graph, 0), neighbors);
		// 0.4 (0.16 / 15^2 - 1)
		assertEquals(-0.39972, dispX(layout, v(graph, 0)), 1e-5);
		// 0.4 * 0.16 / 225 is about 0.000284 and -0.4 * 0.05 * 225 / 0.16 = -28.125, which sum to
		// -28.12472. The displacement from KKForceLocal is not part of this value.
		layout.FRForceLocal(v(graph, 0), neighbors);
		// attraction 0.4 * 0.16 / 15^2, repulsion -0.4 * 0.05 * 15^2 / 0.16
		assertEquals(-28.12472, dispX(layout, v(graph, 0)), 1e-5);

		Graph path = TestGraphs.graph(new int[][] {{0, 1}, {1, 2}, {2, 3}});
		MISF misf = new MISF(path);
		// After createMisf, each of the four path vertices must have a level below the number of
		// levels in misfSizeList.
		misf.createMisf();
		for (int i = 0; i < 4; i++) {
			assertTrue(misf.getVertexLevel(misf.misf[i]) < misf.misfSizeList.size());
		}
	}

	@Test
	public void radialLayoutAnimatesToItsPlaces() throws Exception {
		Graph tree = tree();
		RadicalLayout layout = new RadicalLayout(SIZE, tree, v(tree, 1));
		new GraphLayoutEngine(layout).start();
		// The final position is cloned, so later animation steps cannot change the saved copy. Six
		// steps must bring vertex 2 within 5 units of it.
		Point2D end = (Point2D) layout.getCoordinates(v(tree, 2)).clone();
		for (int step = 0; step < 6; step++) {
			layout.animation();
		}
		assertEquals(end.getX(), layout.getCoordinatesX(v(tree, 2)), 5);
		assertEquals(end.getY(), layout.getCoordinatesY(v(tree, 2)), 5);
	}

	@Test
	public void engineWithoutCanvasRunsTheLayoutItIsGiven() throws Exception {
		GraphLayoutEngine engine = new GraphLayoutEngine(new CircleLayout(SIZE, grid()));
		engine.start();
		KKLayout kk = new KKLayout(SIZE, grid());
		// A started engine given a new layout runs it at once: the KK layout is complete right
		// after setLayout, with no second start.
		engine.setLayout(kk);
		assertTrue(kk.isPlacementComplete());
	}

	@Test
	public void quadTreeRepulsionDoesNotDependOnTheOrder() throws Exception {
		Graph graph = TestGraphs.graph(new int[][] {{1, 2}, {2, 3}, {3, 4}, {4, 5}});
		GVALayout layout = new GVALayout(SIZE, graph);
		layout.initLayout();
		for (int i = 1; i <= 5; i++) {
			// The positions are (40, 30), (80, 60), (120, 0), (160, 30) and (200, 60).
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
		// The force on vertex 1 is computed, then the force on every other vertex, then vertex 1
		// again. Both results must match, so computing other vertices' forces leaves nothing
		// behind that changes it.
		assertEquals(first, layout.getFroce(v(graph, 1)).xForce, 1e-9);
	}
}
