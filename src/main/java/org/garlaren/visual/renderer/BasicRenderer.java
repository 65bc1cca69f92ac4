package org.garlaren.visual.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.control.edge.EdgeColorer;
import org.garlaren.visual.control.edge.EdgeLabeler;
import org.garlaren.visual.control.vertex.VertexColorer;
import org.garlaren.visual.control.vertex.VertexLabeler;

/**
 * BasicRenderer.java - is implementation of interface {@link Renderer}.
 * <p> {@link BasicRenderer} implements painting method.</p>
 */
public class BasicRenderer implements Renderer{
	
	/** Radius of vertices, just for test */
	private int r = 10; 
	
	/** Stroke of edges */
	private Stroke stroke = new BasicStroke(1.3f);
	
	/** Vertex Labeler */
	private VertexLabeler vertexLabeler = new VertexLabeler();
	
	/** Edge Labeler */
	private EdgeLabeler edgeLabeler = new EdgeLabeler();
	
	/** Vertex Colorer */
	private VertexColorer vertexColorer = new VertexColorer();
	
	/** Edge Colorer */
	private EdgeColorer edgeColorer = new EdgeColorer();
	
	/**
	 * Paint a vertex
	 * 
	 * @param g
	 * @param vertex
	 * @param layout
	 */
	public void paintVertex(Graphics g, Vertex vertex, Layout layout) {
		
		// get the coordinates of the vertex
		int x = (int)layout.getCoordinatesX(vertex);
		int y = (int)layout.getCoordinatesY(vertex);
		
		// get the interior and border color of the vertex
		Color interiorColor = VertexColorer.getInteriorColor(vertex);
		Color borderColor = VertexColorer.getBorderColor(vertex);
		
		// paint the vertex
		g.setColor(interiorColor);
		g.fillOval(x - r, y - r, 2*r, 2*r);
		g.setColor(borderColor);
		g.drawOval(x - r, y - r, 2*r, 2*r);
		
		// paint the label of the vertex
		String label = VertexLabeler.getLabel(vertex);
		g.setColor(Color.BLACK);
		g.drawString(label, x, y);
	}
	
	
	/**
	 * Paint an edge
	 * 
	 * @param g
	 * @param edge
	 * @param layout
	 */
	public void paintEdge(Graphics g, Edge edge, Layout layout) {
		
		// get vertices of edge
		Vertex v1 = edge.getFirstVertex();
		Vertex v2 = edge.getSecondVertex();
		
		// get coordinates of vertex
		int x1 = (int)layout.getCoordinatesX(v1);
		int y1 = (int)layout.getCoordinatesY(v1);
		int x2 = (int)layout.getCoordinatesX(v2);
		int y2 = (int)layout.getCoordinatesY(v2);
		
		// get color of edge
		Color c = g.getColor();
		Color edgeColor = EdgeColorer.getEdgeColor(edge);
		
		// paint the edge
		g.setColor(edgeColor);
		Graphics2D g2 = (Graphics2D)g;
		g2.setStroke(stroke);
		g.drawLine(x1, y1, x2, y2);
		
		// paint the edge label
		int midX = (x1 + x2) / 2;
		int midY = (y1 + y2) / 2;
		String label = EdgeLabeler.getLabel(edge);
		g2.drawString(label, midX, midY);
		
		// restore original color
		g.setColor(c);
	}

}
