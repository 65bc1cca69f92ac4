/*
 * Combined press, drag and wheel handler for a GraphCanvas. A press records the press point and
 * the vertex under it. A drag then moves that vertex, or with no vertex pans by shifting every
 * vertex by the mouse delta. The wheel zooms by scaling the layout's meta length and every vertex
 * position about the cursor. Release clears the pick and restores the default cursor.
 */
package org.garlaren.visual.control;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.GraphCanvas;
import org.garlaren.visual.control.vertex.VertexColorer;

public class StandardMouseListener extends MouseAdapter implements
		MouseMotionListener,MouseWheelListener {
	
	//picked vertex
	protected Vertex picked;
	
	//last mouse position while dragging
	protected Point startPoint;
	
	protected GraphCanvas graphPanel;
	
	protected VertexColorer nodeColorer;
	
	protected Graph graph;
	
	public StandardMouseListener(GraphCanvas panel,Graph graph) {
		
		nodeColorer = new VertexColorer();
		graphPanel = panel;
		this.graph = graph;
	}

	public void mousePressed(MouseEvent e) {
		Layout layout = graphPanel.getLayoutEngine().getLayout();
		Vertex v = layout.getVertex(e.getX(), e.getY());
		// startPoint is recorded on every press, even when no vertex is hit, because panning
		// measures from it.
		startPoint = e.getPoint();
		picked = v;
		if (picked == null)
			return;
	}

	public void mouseReleased(MouseEvent e) {
		picked = null;
		graphPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		graphPanel.repaint();
	}

	public void mouseDragged(MouseEvent e) {
		if (picked == null) {
			//no vertex picked: move the whole canvas
			graphPanel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			// This is the delta since the previous drag event, not since the press, because
			// startPoint is advanced after each step.
			double width = e.getX() - startPoint.getX();
			double height = e.getY() - startPoint.getY();
			Layout layout = graphPanel.getLayoutEngine().getLayout();
			Iterator iter = graph.getVertexSet().iterator();
			while(iter.hasNext())
			{
				Vertex v = (Vertex)iter.next();
				Point2D p = layout.getCoordinates(v);
				double x = p.getX();
				double y = p.getY();
				x += width;
				y += height;
				// Every vertex gets the same offset, so panning keeps the layout's shape.
				p.setLocation(x, y);
			}
			startPoint = e.getPoint();
			graphPanel.repaint();
			return;
		}
		Layout layout = graphPanel.getLayoutEngine().getLayout();
		graphPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		layout.moveVertex(picked, e.getX(), e.getY());
		graphPanel.repaint();
	}

	public void mouseMoved(MouseEvent e) {
		return;
	}
	
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		Point originPoint = e.getPoint();
		int ration = e.getWheelRotation();
		// One notch is ten percent: rotation 1 gives scale 1.1 and rotation -1 gives 0.9.
		double scale = 1 + ration / 10.0;
		Layout layout = graphPanel.getLayoutEngine().getLayout();
		double metaLen = layout.getMetaLength();
		metaLen *= scale;
		layout.setMetaLenght(metaLen);
		System.out.println(scale);
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext())
		{
			Vertex v = (Vertex)iter.next();
			//scale each vertex position around the mouse point
			Point2D p = layout.getCoordinates(v);
			double x = p.getX();
			double y = p.getY();
			// With the cursor at (100,100) and scale 1.1, a vertex at (200,100) becomes (210,100),
			// while the point under the cursor stays fixed.
			x -= originPoint.x;
			y -= originPoint.y;
			x *= scale;
			y *= scale;
			x += originPoint.x;
			y += originPoint.y;
			p.setLocation(x, y);
		}
		graphPanel.repaint();
	}

}
