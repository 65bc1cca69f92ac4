/*
 * Checks Graham and Jarvis convex hulls on a square with an inner point, on fractional
 * coordinates, and on collinear points. GrahamHull.getHull is judged by the list passed to it,
 * which must end up holding only the hull corners. JarvisHull is judged by its return value.
 * Results are compared as sets, so point order is not checked.
 */
package org.garlaren.algorithm.geom;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Job 24: convex hulls.
 */
public class ConvexHullTest {

	/**
	 * Expects an even number of values, read as x, y pairs.
	 */
	private static List points(double... xy) {
		List list = new ArrayList();
		for (int i = 0; i < xy.length; i += 2) {
			list.add(new Point2D.Double(xy[i], xy[i + 1]));
		}
		return list;
	}

	/**
	 * Point2D.Double compares by coordinates, so sets of separately built points compare by value.
	 */
	private static final Set SQUARE = new HashSet(points(0, 0, 10, 0, 10, 10, 0, 10));

	@Test
	public void grahamAndJarvisFindTheCornersOfASquare() {
		List graham = points(0, 0, 10, 0, 10, 10, 0, 10, 5, 5);
		// The return value is ignored; the interior point (5, 5) must be removed from graham
		// itself.
		GrahamHull.getHull(graham);
		assertEquals(SQUARE, new HashSet(graham));
		assertEquals(SQUARE, new HashSet(JarvisHull.getHull(points(0, 0, 10, 0, 10, 10, 0, 10, 5, 5))));
	}

	/** (2.5, 0.9) lies inside, above the edge from the lowest point (0, 0) to (4, 1). */
	@Test
	public void hullsOfFractionalPoints() {
		List graham = points(0, 0, 2.5, 0.9, 4, 1, 4, 3, 0, 3);
		GrahamHull.getHull(graham);
		assertEquals(new HashSet(points(0, 0, 4, 1, 4, 3, 0, 3)), new HashSet(graham));
		Set small = new HashSet(points(0, 0, 0.5, 0, 0.5, 0.5, 0, 0.5));
		// The same square at a smaller scale, with the centre (0.25, 0.25) inside.
		assertEquals(small, new HashSet(JarvisHull.getHull(points(0, 0, 0.5, 0, 0.5, 0.5, 0, 0.5, 0.25, 0.25))));
	}

	@Test
	public void grahamDropsTheCollinearPointAfterTheLowest() {
		// (10, 5) lies on the side from (10, 0) to (10, 10), so it must not remain as a corner.
		List graham = points(10, 0, 10, 5, 10, 10, 0, 10, 0, 0);
		GrahamHull.getHull(graham);
		assertEquals(SQUARE, new HashSet(graham));
	}
}
