/*
 * A left press over a vertex picks it and moves it like the parent class. Any other button makes
 * that vertex the root of the RootTreeLayout and restarts the layout engine so the tree is laid
 * out again.
 */
package org.garlaren.visual.control;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.tree.RootTreeLayout;
import org.garlaren.visual.LayoutEngine;

/**
 * 设置点击树的指定点为根节点
 */
public class TreeVertexPickListener extends VertexPickListener {

	public TreeVertexPickListener(JPanel panel, LayoutEngine layoutEngine) {
		super(panel, layoutEngine);
	}

	public void mousePressed(MouseEvent e) {
		
		Vertex v = engine.getLayout().getVertex(e.getX(), e.getY());
		if (v == null) {
			System.out.println("Bad pick!");
			return;
		}
		if(SwingUtilities.isLeftMouseButton(e))
		{
			picked = v;
			engine.getLayout().moveVertex(picked, e.getX(), e.getY());
			graphPanel.repaint();
		}
		else
		{
			// The cast needs the engine's current layout to be a RootTreeLayout; any other layout
			// throws ClassCastException here.
			RootTreeLayout treeLayout = (RootTreeLayout)engine.getLayout();
			treeLayout.setRootVertex(v);
			if(engine != null)
				try {
					engine.stop();
					engine.start();
				} catch (Exception exp) {
					exp.printStackTrace();
				}
		}
		
	}
}
