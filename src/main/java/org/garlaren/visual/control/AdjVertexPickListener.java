/*
 * Mouse handler with two roles. A left press over a vertex picks it and moves it to the cursor.
 * Any other press recolors every edge blue, then colors the pressed vertex's edges red and labels
 * each vertex returned by getAdjVertex with its ID. Dragging and release behave as in
 * VertexPickListener.
 */
package org.garlaren.visual.control;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.visual.LayoutEngine;
import org.garlaren.visual.control.edge.EdgeColorer;
import org.garlaren.visual.control.vertex.VertexLabeler;

/**
 * 显示该节点所有connection的边，并在鼠标左键被点击时能够跟随移动
 */
public class AdjVertexPickListener extends VertexPickListener {
	
	private Graph graph;
	
	private VertexLabeler labeler;
	
	private EdgeColorer colorer;
	
	public AdjVertexPickListener(JPanel panel, LayoutEngine engine, Graph graph)
	{
		super(panel, engine);
		labeler = new VertexLabeler();
		colorer = new EdgeColorer();
		this.graph = graph;
	}

	public void mousePressed(MouseEvent e) {
		
		Vertex v = engine.getLayout().getVertex(e.getX(), e.getY());
		if (v == null) {
			System.out.println("Bad pick!");
			return;
		}
		// Right and middle presses only highlight and leave picked unchanged, so a later drag does
		// not move this vertex.
		if(!SwingUtilities.isLeftMouseButton(e))
		{
			// Every edge is reset to blue first, so red edges from an earlier pick are cleared
			// before the new ones are marked.
			Iterator edgeIter = graph.getEdgeIterator();
			while(edgeIter.hasNext())
			{
				Edge edge = (Edge)edgeIter.next();
				EdgeColorer.setEdgeColor(edge, Color.BLUE);
			}
			
			Iterator iter = v.getEdges();
			while(iter.hasNext())
			{
				Edge edge = (Edge)iter.next();
				Vertex vertex = edge.getAdjVertex(v);
				VertexLabeler.setLabel(vertex, vertex.getID().toString());
				EdgeColorer.setEdgeColor(edge, Color.RED);
			}
			graphPanel.repaint();
			return;
		}
		picked = v;
		engine.getLayout().moveVertex(picked, e.getX(), e.getY());
		graphPanel.repaint();
	}
	

}
