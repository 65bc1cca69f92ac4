/*
 * Rotates the whole layout about the mouse position when the wheel turns with Control held. Each
 * vertex's stored coordinates are rotated in place, and then the canvas repaints. Plain wheel
 * turns are left to ZoomHandler, and all other events are ignored.
 */
package org.garlaren.visual.control.mouse.handler;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.GraphCanvas;

/**
 * rotates the graph around the mouse point when the wheel is moved with
 * control held down
 */
public class RotateHandler implements ControlHandler {

	public RotateHandler() {

	}

	public void mouseDragged(GraphCanvas canvas, MouseEvent e) {

	}

	public void mouseMoved(GraphCanvas canvas, MouseEvent e) {

	}

	public void mousePressed(GraphCanvas canvas, MouseEvent e) {

	}

	public void mouseReleased(GraphCanvas canvas, MouseEvent e) {

	}

	public void mouseWheelMoved(GraphCanvas canvas, MouseWheelEvent e) {

		Point originPoint = e.getPoint();
		double x0 = originPoint.getX();
		double y0 = originPoint.getY();
		int ration = e.getWheelRotation();
		if (e.isControlDown()) {
			// Each wheel notch turns by 1/20 radian, about 2.9 degrees, and the sign follows the
			// wheel direction.
			double angle = ((double) ration) / 20;

			Layout layout = canvas.getLayoutEngine().getLayout();
			Graph graph = layout.getGraph();

			Iterator iter = graph.getVertexSet().iterator();
			while (iter.hasNext()) {
				Vertex v = (Vertex) iter.next();
				Point2D p = layout.getCoordinates(v);
				double x = p.getX();
				double y = p.getY();
				double deltaX = x - x0;
				double deltaY = y - y0;

				// Rotates the vertex's offset from the cursor. For example, with an angle of 0.05
				// a vertex 100 px right of the cursor moves to about (99.88, 5.00) relative to it,
				// which on a y-down screen is a clockwise turn.
				double x1 = Math.cos(angle) * deltaX - Math.sin(angle) * deltaY;
				double y1 = Math.cos(angle) * deltaY + Math.sin(angle) * deltaX;

				x = x1 + x0;
				y = y1 + y0;

				p.setLocation(x, y);
			}
			canvas.repaint();
			return;
		}

	}

}
