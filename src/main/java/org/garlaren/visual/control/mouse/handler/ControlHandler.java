package org.garlaren.visual.control.mouse.handler;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.garlaren.visual.GraphCanvas;

/**
 * GraphCanvas can add 0-N ControlHandler. And each time shen user have mouse
 * action, GraphCanvas will notify all the ControlHandler. Implement on this
 * interface can allow you switch a new mouse action pattern. It's also
 * convinience for designer to separate different mouse action modules.
 * 
 * 
 */
public interface ControlHandler {

	public void mousePressed(GraphCanvas canvas, MouseEvent e);

	public void mouseDragged(GraphCanvas canvas, MouseEvent e);

	public void mouseReleased(GraphCanvas canvas, MouseEvent e);

	public void mouseMoved(GraphCanvas canvas, MouseEvent e);

	public void mouseWheelMoved(GraphCanvas canvas, MouseWheelEvent e);

}
