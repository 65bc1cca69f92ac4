/*
 * Temporarily recolours a vertex, its adjacent vertices and its incident edges while the mouse
 * button is held. mousePressed finds the vertex under the cursor, saves each current colour in
 * maps keyed by vertex or edge, and then paints the highlight. mouseReleased walks the same edges
 * of the remembered vertex and writes the saved colours back. The maps and picked are shared
 * between these calls, so a release restores only what the preceding press recorded.
 */
package org.garlaren.visual.control.mouse.handler;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.HashMap;
import java.util.Iterator;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.GraphCanvas;
import org.garlaren.visual.control.edge.EdgeColorer;
import org.garlaren.visual.control.vertex.VertexColorer;

/**
 * highlights the pressed vertex, its neighbors and its edges until the mouse
 * is released
 */
public class NeighborHightLight implements ControlHandler {

	/**
	 * Fill given to the picked vertex and every neighbour; alpha 250 leaves it nearly opaque.
	 */
	private Color color = new Color(255, 200, 200, 250);

	private Color edgeColor = new Color(255, 200, 200, 250);

	private boolean isEdgeColored = true;

	private Vertex picked;

	private HashMap vertexIntColorMap = new HashMap();

	private HashMap vertexOutColorMap = new HashMap();

	private HashMap edgeColorMap = new HashMap();

	public NeighborHightLight() {
	}

	public void mouseDragged(GraphCanvas canvas, MouseEvent e) {

	}

	public void mouseMoved(GraphCanvas canvas, MouseEvent e) {

	}

	public void mousePressed(GraphCanvas canvas, MouseEvent e) {
		// The second press of a double click is skipped, so it neither re-picks nor re-records
		// colours.
		if (e.getClickCount() == 2) {
			return;
		}

		Layout layout = canvas.getLayoutEngine().getLayout();
		Vertex v = layout.getVertex(e.getX(), e.getY());
		if (v == null) {
			return;
		}

		picked = v;
		// a self loop or a double edge must not record the highlight as original
		vertexIntColorMap.clear();
		edgeColorMap.clear();

		Color vColor = VertexColorer.getInteriorColor(v);
		vertexIntColorMap.put(v, vColor);
		VertexColorer.setInteriorColor(v, color);

		Iterator iter = v.getEdges();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(v);
			Color adjColor = VertexColorer.getInteriorColor(adj);
			if (!vertexIntColorMap.containsKey(adj))
				vertexIntColorMap.put(adj, adjColor);
			VertexColorer.setInteriorColor(adj, color);

		}

		if (isEdgeColored) {

			iter = v.getEdges();
			while (iter.hasNext()) {
				Edge edge = (Edge) iter.next();
				// Inside this loop, color is the edge's current colour, which hides the highlight
				// field of the same name.
				Color color = EdgeColorer.getEdgeColor(edge);
				if (!edgeColorMap.containsKey(edge))
					edgeColorMap.put(edge, color);
				EdgeColorer.setEdgeColor(edge, edgeColor);

			}
		}

	}

	public void mouseReleased(GraphCanvas canvas, MouseEvent e) {
		// Restoring walks picked's edges again, so it expects the same edges as at press time.
		// Clearing picked afterwards makes a second release do nothing.
		if (picked != null) {
			Color c = (Color) vertexIntColorMap.get(picked);
			VertexColorer.setInteriorColor(picked, c);
			Iterator iter = picked.getEdges();
			while (iter.hasNext()) {
				Edge edge = (Edge) iter.next();
				Vertex adj = edge.getAdjVertex(picked);
				Color adjColor = (Color) vertexIntColorMap.get(adj);
				VertexColorer.setInteriorColor(adj, adjColor);

			}

			if (isEdgeColored) {

				iter = picked.getEdges();
				while (iter.hasNext()) {
					Edge edge = (Edge) iter.next();
					Color edgeColor = (Color) edgeColorMap.get(edge);
					EdgeColorer.setEdgeColor(edge, edgeColor);
				}
			}
			picked = null;
		}

	}

	public void mouseWheelMoved(GraphCanvas canvas, MouseWheelEvent e) {

	}

}
