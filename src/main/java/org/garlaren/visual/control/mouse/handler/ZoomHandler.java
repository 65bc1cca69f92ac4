/*
 * Zooms the layout about the mouse position on wheel turns made without Control, leaving
 * Control+wheel to RotateHandler. One scale factor per event is applied to the layout's meta
 * length and to every vertex's distance from the cursor. The same factor scales each vertex's size
 * and label font size, and each vertex's visual item is refreshed before the canvas repaints.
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
import org.garlaren.visual.control.vertex.VertexLabeler;
import org.garlaren.visual.control.vertex.VertexSizer;
import org.garlaren.visual.visualitem.VisualVertexItem;
import org.garlaren.visual.visualitem.VisualVertexItemFactory;

/**
 * zoom in or zoom out of the graph
 * 
 *
 */
public class ZoomHandler implements ControlHandler {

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
		int ration = e.getWheelRotation();

		if (e.isControlDown() == false) {

			// One notch gives a factor of 1.1 or 0.9 depending on direction. A rotation count of
			// -10 gives 0, which collapses every vertex onto the cursor.
			double scale = (1 + ration / 10.0);

			Layout layout = canvas.getLayoutEngine().getLayout();
			Graph graph = layout.getGraph();
			
			// The meta length is scaled by the same factor as the spacing between vertices.
			double metaLen  = layout.getMetaLength();
			metaLen *= scale;
			layout.setMetaLenght(metaLen);

			Iterator iter = graph.getVertexSet().iterator();
			while (iter.hasNext()) {
				Vertex v = (Vertex) iter.next();
				Point2D p = layout.getCoordinates(v);

				double x = p.getX();
				double y = p.getY();
				x -= originPoint.x;
				y -= originPoint.y;
				// For example, with the cursor at (200,200) and a scale of 1.1, a vertex at
				// (300,200) moves to (310,200), so the point under the cursor stays fixed.
				x *= scale;
				y *= scale;
				x += originPoint.x;
				y += originPoint.y;

				p.setLocation(x, y);
				
                 /**
                  * change size
                  */
                double size = VertexSizer.getSize(v);
                size *= scale;
                VertexSizer.setSize(v, size);
                // Refreshes the vertex's visual item after its size changes, so that its drawn
                // shape uses the new size.
                VisualVertexItem vertexShape = VisualVertexItemFactory.getVisualItem(v, layout);
                vertexShape.update();
                
                /**
                 * change label's font size
                 */
                float fontSize = VertexLabeler.getFontSize(v);
                fontSize *= scale;
                VertexLabeler.setFontSize(v, fontSize);
			}

			canvas.repaint();
			return;
		}

	}

}
