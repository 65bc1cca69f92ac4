/*
 * Turns a cluster's outline points into a filled, closed curve. The constructor copies the
 * coordinates into parallel x and y arrays. paint then builds one cubic Hermite segment for each
 * consecutive pair of points, including the wrap-around pair from last to first. makeSpline
 * derives each segment's tangents from the neighbouring points and samples the curve through
 * HermitPoint as short lines on a shared GeneralPath, which is then filled and outlined in the
 * cluster's interior color.
 */
package org.garlaren.visual.renderer.cluster;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.List;

import org.garlaren.visual.cluster.ClusterItem;
import org.garlaren.visual.control.cluster.ClusterColorer;

/**
 * Paints a cluster as a closed cardinal spline through its hull points.
 */
class CardinalSplinFrame {

    private double[] xPoints;
    private double[] yPoints;
    private Graphics2D g2;
    private static final int m_sampleCount = 20;
    /**
     * Tension of the cardinal spline; at 0 each tangent is half the span between a point's two
     * neighbours (the Catmull-Rom case), and at 1 the tangents vanish.
     */
    double alpha = 0;
    private ClusterItem cluster;

    public CardinalSplinFrame(ClusterItem cluster, List<Point2D> coorList, Graphics2D g2) {
        this.g2 = g2;
        this.cluster = cluster;

        // The last entry of coorList is not copied, so n points give arrays of length n-1.
        xPoints = new double[coorList.size() - 1];
        yPoints = new double[coorList.size() - 1];

        for (int i = 0; i < coorList.size() - 1; i++) {
            xPoints[i] = coorList.get(i).getX();
            yPoints[i] = coorList.get(i).getY();
        }
    }

    public void paint() {


        // Each segment reads four neighbouring points, so fewer than three points leave nothing to
        // draw.
        if (xPoints.length < 3 || yPoints.length < 3) {
            return;
        }



        Point2D startControl, start, end, endControl;

        startControl = new Point2D.Double(xPoints[xPoints.length - 1], yPoints[yPoints.length - 1]);
        start = new Point2D.Double(xPoints[0], yPoints[0]);
        end = new Point2D.Double(xPoints[1], yPoints[1]);
        endControl = new Point2D.Double(xPoints[2], yPoints[2]);
        GeneralPath area = new GeneralPath();
        area.moveTo((float) start.getX(), (float) start.getY());

        makeSpline(area, startControl, start, end, endControl);

        // Middle segments i to i+1; with 4 points this runs only for i=1, so the segments drawn
        // overall are 0-1, 1-2, 2-3 and 3-0.
        for (int i = 1; i < xPoints.length - 2; i++) {
            startControl = new Point2D.Double(xPoints[i - 1], yPoints[i - 1]);
            start = new Point2D.Double(xPoints[i], yPoints[i]);
            end = new Point2D.Double(xPoints[i + 1], yPoints[i + 1]);
            endControl = new Point2D.Double(xPoints[i + 2], yPoints[i + 2]);
            makeSpline(area, startControl, start, end, endControl);
        }




        startControl = new Point2D.Double(xPoints[xPoints.length - 3], yPoints[yPoints.length - 3]);
        start = new Point2D.Double(xPoints[xPoints.length - 2], yPoints[xPoints.length - 2]);
        end = new Point2D.Double(xPoints[xPoints.length - 1], yPoints[xPoints.length - 1]);
        endControl = new Point2D.Double(xPoints[0], yPoints[0]);
        makeSpline(area, startControl, start, end, endControl);


        // Closing segment from the last point back to the first, with index 1 as the following
        // neighbour.
        startControl = new Point2D.Double(xPoints[xPoints.length - 2], yPoints[yPoints.length - 2]);
        start = new Point2D.Double(xPoints[xPoints.length - 1], yPoints[xPoints.length - 1]);
        end = new Point2D.Double(xPoints[0], yPoints[0]);
        endControl = new Point2D.Double(xPoints[1], yPoints[1]);
        makeSpline(area, startControl, start, end, endControl);


        area.closePath();

        Color color = ClusterColorer.getInteriorColor(cluster);
        g2.setColor(color);

        g2.fill(area);
        g2.draw(area);
    }

    private void makeSpline(GeneralPath area, Point2D startControl, Point2D start, Point2D end, Point2D endControl) {

        double tmpx0 = (1 - alpha) * (end.getX() - startControl.getX()) / 2;
        double tmpy0 = (1 - alpha) * (end.getY() - startControl.getY()) / 2;
        double tmpx1 = (1 - alpha) * (endControl.getX() - start.getX()) / 2;
        double tmpy1 = (1 - alpha) * (endControl.getY() - start.getY()) / 2;

        Point2D m0 = new Point2D.Double(tmpx0, tmpy0);
        Point2D m1 = new Point2D.Double(tmpx1, tmpy1);
        double u = 0.0;

        int x = (int) start.getX();
        int y = (int) start.getY();

        // Each segment opens with a line to its start point, joining it to where the previous
        // segment's samples stopped short of u=1.
        area.lineTo(x, y);

        // Samples advance by 0.01 with floating-point accumulation and stop before u=1;
        // coordinates are truncated to whole pixels.
        for (u = 0; u <= 0.99; u += 0.01) {
            Point2D p1 = HermitPoint(u, start, m0, end, m1);
            area.lineTo((int) p1.getX(), (int) p1.getY());
        }

    }

    private Point2D HermitPoint(double t, Point2D p0, Point2D m0, Point2D p1, Point2D m1) {

        Point2D P = new Point2D.Double(0.0, 0.0);
        double xx = 0.0, yy = 0.0;
        double t2 = t * t;
        double t3 = t * t * t;


        // Cubic Hermite basis weights; at t=0.5 they are 0.5, 0.125, 0.5 and -0.125, giving the
        // midpoint of p0 and p1 shifted by an eighth of m0 minus m1.
        xx = (2 * t3 - 3 * t2 + 1) * p0.getX()
                + (t3 - 2 * t2 + t) * m0.getX()
                + (-2 * t3 + 3 * t2) * p1.getX()
                + (t3 - t2) * m1.getX();


        yy = (2 * t3 - 3 * t2 + 1) * p0.getY()
                + (t3 - 2 * t2 + t) * m0.getY()
                + (-2 * t3 + 3 * t2) * p1.getY()
                + (t3 - t2) * m1.getY();

        P.setLocation(xx, yy);
        return P;
    }

    /**
     * Draws a polyline joining each point to the next, so n points give n-1 lines.
     */
    private void drawSpline(Point2D[] pointList) {
        for (int i = 0; i < pointList.length - 1; i++) {
            g2.drawLine((int) pointList[i].getX(),
                    (int) pointList[i].getY(),
                    (int) pointList[i + 1].getX(), (int) pointList[i + 1].getY());
        }
    }
}
