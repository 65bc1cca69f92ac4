/*
 * Lets the user grab a vertex and move it with the mouse. A press over a vertex stores it in
 * picked and moves it to the cursor, each drag moves it again, and release clears it. Presses on
 * empty space are ignored. Subclasses reuse picked, graphPanel and engine.
 */
package org.garlaren.visual.control;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.visual.LayoutEngine;

public class VertexPickListener extends MouseAdapter implements
		MouseMotionListener {
	
	protected Vertex picked;

	protected JPanel graphPanel;

	protected LayoutEngine engine;

	public VertexPickListener(JPanel panel, LayoutEngine engine) {
		this.graphPanel = panel;
		this.engine = engine;
	}

	public void mousePressed(MouseEvent e) {
		Vertex v = engine.getLayout().getVertex(e.getX(), e.getY());
		if (v == null)
			return;
		picked = v;
		engine.getLayout().moveVertex(picked, e.getX(), e.getY());
		graphPanel.repaint();
	}

	public void mouseReleased(MouseEvent e) {
		// A release with nothing picked skips the repaint.
		if (picked == null) {
			return;
		}
		picked = null;
		graphPanel.repaint();
	}

	public void mouseDragged(MouseEvent e) {
		if (picked == null)
			return;
		engine.getLayout().moveVertex(picked, e.getX(), e.getY());
		graphPanel.repaint();
	}

	public void mouseMoved(MouseEvent e) {
		return;
	}
}
