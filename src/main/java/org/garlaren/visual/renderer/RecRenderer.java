package org.garlaren.visual.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.control.edge.EdgeColorer;
import org.garlaren.visual.control.edge.EdgeLabeler;
import org.garlaren.visual.control.vertex.VertexColorer;
import org.garlaren.visual.control.vertex.VertexLabeler;

public class RecRenderer implements Renderer{
	
	private Stroke stroke = new BasicStroke(1.0f);
	
	private int width = 4;
	private int height = 5;
	
	private Shape rec = new Rectangle2D.Double(-width, -height, 2*width, 2*height);
	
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
		
		// paint the label of the vertex
		Graphics2D g2 = (Graphics2D)g;
		String label = VertexLabeler.getLabel(vertex);

		this.paintRectangleString(vertex, label, g2, x, y);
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
	
	public void paintUniformShape(Shape shape, Graphics2D g2, int x, int y) {
		
		AffineTransform transform = new AffineTransform();
		transform.translate(x, y);
		
		Shape vertxShape = transform.createTransformedShape(rec);
		g2.fill(vertxShape);
		g2.draw(vertxShape);
	}
	
	public void paintRectangleString(Vertex vertex, String str, Graphics2D g2, int x, int y) {
		Font font = g2.getFont();
		FontRenderContext frc = g2.getFontRenderContext();
		
		Rectangle2D rectangle = font.getStringBounds(str, frc);
		
		int w = (int)(rectangle.getWidth() / 2);
		int h = (int)(rectangle.getHeight() / 2) - 3;
		
		AffineTransform transform = new AffineTransform();
		transform.translate(x - w, y + h);
		
		Shape vertxShape = transform.createTransformedShape(rectangle);
		
		// get the interior and border color of the vertex
		
		Color interiorColor = VertexColorer.getInteriorColor(vertex);
		Color borderColor = VertexColorer.getBorderColor(vertex);
		
		g2.setColor(interiorColor);
		g2.fill(vertxShape);
		g2.setColor(borderColor);
		g2.draw(vertxShape);
		
		g2.setColor(Color.BLACK);
		g2.drawString(str, x - w, y + h);
		
	}

}
