package org.garlaren.visual.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.control.edge.EdgeColorer;
import org.garlaren.visual.control.edge.EdgeLabeler;
import org.garlaren.visual.control.edge.EdgeSizer;
import org.garlaren.visual.control.vertex.VertexColorer;
import org.garlaren.visual.control.vertex.VertexLabeler;
import org.garlaren.visual.control.vertex.VertexSizer;
import org.garlaren.visual.visualitem.VisualVertexItemFactory;

/**
 * EpsRenderer.java - The EPS Renderer
 */
public class EpsRenderer implements Renderer {

	/** Vertex Labeler */
	private VertexLabeler vertexLabeler = new VertexLabeler();
	
	/** Edge Labeler */
	private EdgeLabeler edgeLabeler = new EdgeLabeler();
	
	/** Vertex Colorer */
	private VertexColorer vertexColorer = new VertexColorer();
	
	/** Edge Colorer */
	private EdgeColorer edgeColorer = new EdgeColorer();
	
	/** Vertex Sizer */
	private VertexSizer vertexSizer = new VertexSizer();
	
	/** Edge Sizer */
	private EdgeSizer edgeSizer = new EdgeSizer();
	
	/** Circle shaper */
	private VisualVertexItemFactory circleShaper = new VisualVertexItemFactory();
	
	private AffineTransform at = new AffineTransform();
	
	/**
	 * Paint a vertex
	 * 
	 * @param g
	 * @param vertex
	 * @param layout
	 */
	public void paintVertex(Graphics g, Vertex vertex, Layout layout) {
		
		// get vertex coordinates
		int x = (int)layout.getCoordinatesX(vertex);
		int y = (int)layout.getCoordinatesY(vertex);
		
		// get vertex color
		Color interiorColor = VertexColorer.getInteriorColor(vertex);
		Color borderColor = VertexColorer.getBorderColor(vertex);
		
		// get vertex size and get shape
		Shape circle = getCircleShape(vertex);
		
		// paint the vertex
		Graphics2D g2 = (Graphics2D)g;
		
		at.setToTranslation(0, 0);
		at.translate(x, y);
		
		Shape shape = at.createTransformedShape(circle);
		g2.setColor(interiorColor);
		g2.fill(shape);
		g2.setColor(borderColor);
		g2.draw(shape);
		
		// paint the label of vertex
		String label = VertexLabeler.getLabel(vertex);
		g.setColor(Color.BLACK);
		g2.drawString(label, x, y);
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
		
		// get coordinates of vertices
		int x1 = (int)layout.getCoordinatesX(v1);
		int y1 = (int)layout.getCoordinatesY(v1);
		int x2 = (int)layout.getCoordinatesX(v2);
		int y2 = (int)layout.getCoordinatesY(v2);
		
		
		Line2D line = new Line2D.Double();
		Graphics2D g2 = (Graphics2D)g;
		float size = EdgeSizer.getSize(edge);
		Stroke originalStroke = g2.getStroke();
		Stroke stroke = new BasicStroke(size);
		g2.setStroke(stroke);
		line.setLine(x1, y1, x2, y2);
		
		// get edge color
		Color edgeColor = EdgeColorer.getEdgeColor(edge);
		g.setColor(edgeColor);
		g2.draw(line);
		g2.setStroke(originalStroke);
		
		// paint the edge label
		int midX = (x1 + x2) / 2;
		int midY = (y1 + y2) / 2;
		String label = EdgeLabeler.getLabel(edge);
		g2.drawString(label, midX, midY);
	
	}
	
	
	/**
	 * Build a circle centred at the origin, sized by the vertex size.
	 * 
	 * @param v
	 * @return the circle shape
	 */
	public static Shape getCircleShape(Vertex v) {
		
		Ellipse2D shape = new Ellipse2D.Double();
		double radius = VertexSizer.getSize(v);
		shape.setFrameFromCenter(0, 0, radius, radius);
		return shape;
	}
}
