/*
 * Re-roots a tree layout on right-click. When the press lands on a vertex and the current layout
 * is a RootTreeLayout, that vertex becomes the root and the layout engine is restarted. Presses on
 * empty space, presses with other buttons and all other events are ignored.
 */
package org.garlaren.visual.control.mouse.handler;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.layout.tree.RootTreeLayout;
import org.garlaren.visual.GraphCanvas;
import org.garlaren.visual.LayoutEngine;

/**
 * pick vertex on the canvas handler for RootTreeLayout
 * 
 */
public class RootTreePickHandler implements ControlHandler {
	protected Vertex picked;
	public RootTreePickHandler() {
	}
	public void mouseDragged(GraphCanvas canvas, MouseEvent e) {
	}
	public void mouseMoved(GraphCanvas canvas, MouseEvent e) {
	}

	public void mousePressed(GraphCanvas canvas, MouseEvent e) {
		LayoutEngine engine = canvas.getLayoutEngine();
		Vertex v = engine.getLayout().getVertex(e.getX(), e.getY());
		if(v == null){
			return;
		}
		
		if(SwingUtilities.isRightMouseButton(e)){
			Layout layout = engine.getLayout();
			if(layout instanceof RootTreeLayout){
				RootTreeLayout treeLayout = (RootTreeLayout)layout;
				treeLayout.setRootVertex(v);
				
				if(engine != null){
			          try{
			    	    // An engine that is started or starting is stopped before start is called
			    	    // again. Exceptions from either call are printed and swallowed, so the new
			    	    // root stays set even when the restart fails.
			    	    if(engine.isStarted() || engine.isStarting()){
			    	    	engine.stop();
			    	    } 	    
			            engine.start();
			          }catch(Exception exp) {
			        	  exp.printStackTrace();
			        	  
			          }
			    }
				
			}
			
		}			
	}
	public void mouseReleased(GraphCanvas canvas, MouseEvent e) {
	}
	public void mouseWheelMoved(GraphCanvas canvas, MouseWheelEvent e) {
	}
}
