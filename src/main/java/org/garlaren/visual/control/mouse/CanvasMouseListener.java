/*
 * Fans out mouse motion, button and wheel events from a GraphCanvas to a list of ControlHandler
 * objects. Each handler is called in the order it was added, and it receives the canvas together
 * with the event. Clicks, enter and exit events, and all key events are accepted but ignored.
 */
package org.garlaren.visual.control.mouse;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import org.garlaren.visual.GraphCanvas;
import org.garlaren.visual.control.mouse.handler.ControlHandler;

/**
 * set this listener to GraphCanvas for mouse event process. With the help of
 * ControlHandler, GraphCanvas can respond to the mouse event, such as
 * drag, pick
 * 
 */
public class CanvasMouseListener implements MouseMotionListener,
		MouseWheelListener, MouseListener, KeyListener {

	private GraphCanvas canvas;

	/**
	 * Handlers are kept in insertion order and duplicates are not filtered, so a handler added
	 * twice runs twice per event.
	 */
	private List handlers;

	public CanvasMouseListener(GraphCanvas canvas) {
		this.canvas = canvas;
		handlers = new ArrayList();
	}

	/**
	 * Accepts any ControlHandler, such as the zoom, rotate or pick handlers; none is ever removed.
	 */
	public void addVertexHandler(ControlHandler handler) {
		handlers.add(handler);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
		// Every dispatch holds the canvas's monitor, so layout changes made by handlers cannot
		// interleave with other code that synchronizes on the same canvas object.
		synchronized (canvas) {
			for (int i = 0; i < handlers.size(); i++) {
				ControlHandler handler = (ControlHandler) handlers.get(i);
				handler.mouseDragged(canvas, e);
			}
		}

	}

	public void mousePressed(MouseEvent e) {
		synchronized (canvas) {
			for (int i = 0; i < handlers.size(); i++) {
				ControlHandler handler = (ControlHandler) handlers.get(i);
				handler.mousePressed(canvas, e);
			}
		}

	}

	public void mouseReleased(MouseEvent e) {
		synchronized (canvas) {
			for (int i = 0; i < handlers.size(); i++) {
				ControlHandler handler = (ControlHandler) handlers.get(i);
				handler.mouseReleased(canvas, e);
			}
		}

	}

	public void mouseMoved(MouseEvent e) {
		synchronized (canvas) {
			for (int i = 0; i < handlers.size(); i++) {
				ControlHandler handler = (ControlHandler) handlers.get(i);
				handler.mouseMoved(canvas, e);
			}
		}
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		// Both ZoomHandler and RotateHandler react to the wheel, but they split on the Control
		// key, so only one of them acts on a given event.
		synchronized (canvas) {
			for (int i = 0; i < handlers.size(); i++) {
				ControlHandler handler = (ControlHandler) handlers.get(i);
				handler.mouseWheelMoved(canvas, e);
			}
		}

	}

	public void keyPressed(KeyEvent e) {
				
	}
	public void keyReleased(KeyEvent e) {
			
		
	}
	public void keyTyped(KeyEvent e) {
	
	}

}
