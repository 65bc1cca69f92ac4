/*
 * Zooms the drawing on mouse wheel movement by scaling each vertex position about the cursor. The
 * graph is taken from the layout once at construction, and its vertex set is walked on every wheel
 * event.
 */
package org.garlaren.visual.control;

import java.awt.Point;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.util.Iterator;

import javax.swing.JPanel;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;

public class WheelScaleListener implements MouseWheelListener {
	
	protected Layout layout;
	
	protected JPanel graphPanel;
	
	private Graph graph;
	
	public WheelScaleListener(JPanel panel, Layout layout)
	{
		this.layout = layout;
		this.graphPanel = panel;
		this.graph = layout.getGraph();
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		System.out.println("wheel moved!!!!!");
		Point originPoint = e.getPoint();
		int ration = e.getWheelRotation();
		// Each notch changes the scale by a tenth: rotation 2 gives 1.2 and rotation -1 gives 0.9.
		double scale = 1 + ration / 10.0;
		System.out.println(scale);
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext())
		{
			Vertex v = (Vertex)iter.next();
			//scale each vertex position around the mouse point
			Point2D p = layout.getCoordinates(v);
			double x = p.getX();
			double y = p.getY();
			x -= originPoint.x;
			y -= originPoint.y;
			// Unlike StandardMouseListener, only positions are scaled; the layout's meta length is
			// left unchanged.
			x *= scale;
			y *= scale;
			x += originPoint.x;
			y += originPoint.y;
			p.setLocation(x, y);
		}
		graphPanel.repaint();

	}

}
