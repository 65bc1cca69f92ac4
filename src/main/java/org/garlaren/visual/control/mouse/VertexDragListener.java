/*
 * Lets the user drag either one vertex or the whole graph on a GraphCanvas. mousePressed looks up
 * the vertex under the cursor and remembers it along with the press point. mouseDragged then moves
 * that vertex to the cursor or, when nothing was picked, shifts every vertex by the mouse delta to
 * pan the view. mouseReleased clears the pick and restores the default cursor.
 */
package org.garlaren.visual.control.mouse;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.GraphCanvas;

/**
 * to move the vertex
 * 
 * 
 */
public class VertexDragListener extends MouseAdapter implements
		MouseMotionListener {

	private Point startPoint;

	private Vertex picked;

	private GraphCanvas canvas;

	public VertexDragListener(GraphCanvas canvas) {
		this.canvas = canvas;
	}

	public void mouseDragged(MouseEvent e) {
		// When panning, the delta is measured from startPoint, which is then reset to the current
		// point. For example, a press at (100,100) and a drag to (110,95) shift every vertex by
		// (+10,-5); a next event at (112,95) shifts by (+2,0).
		if (picked == null) {
			canvas.setCursor(Cursor
					.getPredefinedCursor(Cursor.MOVE_CURSOR));
			double width = e.getX() - startPoint.getX();
			double height = e.getY() - startPoint.getY();

			Layout layout = canvas.getLayoutEngine().getLayout();
			Graph graph = canvas.getLayoutEngine().getLayout().getGraph();

			Iterator iter = graph.getVertexSet().iterator();
			while (iter.hasNext()) {
				Vertex v = (Vertex) iter.next();
				Point2D p = layout.getCoordinates(v);

				double x = p.getX();
				double y = p.getY();
				x += width;
				y += height;

				// Writes directly into the Point2D returned by getCoordinates, so the shift only
				// takes effect if that is the layout's stored point.
				p.setLocation(x, y);

			}
			startPoint = e.getPoint();
			canvas.repaint();

			return;
		}
		Layout layout = canvas.getLayoutEngine().getLayout();
		canvas.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		layout.moveVertex(picked, e.getX(), e.getY());
		canvas.repaint();

		if (picked != null) {
			Layout currentLayout = canvas.getLayoutEngine().getLayout();
			canvas.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			currentLayout.moveVertex(picked, e.getX(), e.getY());
			canvas.repaint();
		}

	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		Layout layout = canvas.getLayoutEngine().getLayout();
		Vertex v = layout.getVertex(e.getX(), e.getY());

		// Recorded even when no vertex was hit, because the panning path in mouseDragged needs it.
		startPoint = e.getPoint();
		picked = v;

		if (picked == null)
			return;

		canvas.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The picked vertex snaps to the press position at once, before any drag.
		layout.moveVertex(picked, e.getX(), e.getY());
		canvas.repaint();
	}

	public void mouseReleased(MouseEvent e) {
		picked = null;
		canvas.setCursor(Cursor
				.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		canvas.repaint();
	}
}
