/*
 * Orientation tests on plane points, with isLeft building on the signed doubled area from
 * getArea2.
 */
package org.garlaren.algorithm.geom;

import java.awt.geom.Point2D;

public class Rectangle {

	/**
	 * 三角形a,b,c有向面积的两倍，即(b-a)与(c-a)的叉积
	 * @return 正值时a,b,c为左转，负值时为右转，0时共线
	 */
	public static double getArea2(Point2D a, Point2D b, Point2D c) {
		return (b.getX() - a.getX()) * (c.getY() - a.getY())
				- (b.getY() - a.getY()) * (c.getX() - a.getX());
	}

	/**
	 * 判断点c是否在有向线段a->b的左侧
	 */
	public static boolean isLeft(Point2D a, Point2D b, Point2D c) {
		// Collinear points give zero, so they count as not left.
		return getArea2(a, b, c) > 0;
	}
}
