package org.garlaren.visual.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;

import org.garlaren.graph.edge.DirectedEdgeImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.control.edge.EdgeColorer;
import org.garlaren.visual.control.edge.EdgeLabeler;
import org.garlaren.visual.control.edge.EdgeSizer;
import org.garlaren.visual.control.vertex.VertexSizer;
import org.garlaren.visual.visualitem.VisualVertexItem;
import org.garlaren.visual.visualitem.VisualVertexItemFactory;

/**
 * StandardRenderer.java is the default renderer, which can shape different
 * vertices with different shapes, such as circle, rectangle and so on.
 */
public class StandardRenderer implements Renderer {
	
	/** Edge Labeler */
	private EdgeLabeler edgeLabeler = new EdgeLabeler();
	
	/** Edge Colorer */
	private EdgeColorer edgeColorer = new EdgeColorer();
	
	/** Vertex Sizer */
	private VertexSizer vertexSizer = new VertexSizer();
	
	/** Edge Sizer */
	private EdgeSizer edgeSizer = new EdgeSizer();
	
	/** Circle shaper */
	private VisualVertexItemFactory circleShaper = new VisualVertexItemFactory();
	
	private AffineTransform at = new AffineTransform();
	
	
	AffineTransform edgeAt = new AffineTransform();
	AffineTransform arrowAt = new AffineTransform();
	
	private int maxArrow = 5;
	
	/**
	 * Paint a vertex
	 * 
	 * @param g g
	 * @param vertex vertex
	 * @param layout layout info
	 */
	public void paintVertex(Graphics g, Vertex vertex, Layout layout) {
		VisualVertexItem vertexShape = VisualVertexItemFactory.getVisualItem(vertex,layout);
		Graphics2D g2 = (Graphics2D)g;
		vertexShape.drawItem(g2);
	}

	
	/**
	 * Paint an edge
	 * 
	 * @param g g
	 * @param edge edge
	 * @param layout layout info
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
		if (v1 == v2) {
			// solve the self-loop edge
			double radius = VertexSizer.getSize(v1);
			int r = (int)(radius * 2.0);
			g2.drawOval(x1, y1, r, r);
		} else {
			g2.draw(line);
		}
		
		// paint the arrow if it is directed graph
		if (edge instanceof DirectedEdgeImpl) {
			Vertex v = edge.getSecondVertex();
			double r = VertexSizer.getSize(v);
			float dx = x2 - x1;
			float dy = y2 - y1;
			double theta = Math.atan2(dy, dx);
			paintArraw(g2, theta, x2, y2, (int)r);
		}
		
		g2.setStroke(originalStroke);
		// paint the edge label
		int midX = (x1 + x2) / 2;
		int midY = (y1 + y2) / 2;
		g2.setColor(Color.BLACK);
		String label = EdgeLabeler.getLabel(edge);
		g2.drawString(label, midX, midY);
	}
	
	public void paintArraw(Graphics2D g,double theta, int x2, int y2, int r) {
		
		at.setToTranslation(0, 0);
		at.translate(x2, y2);
		at.rotate(theta); // rotate arrow to the direction of the edge
		at.translate(-(r), 0);
		if (r > maxArrow) {
			Shape arrow = ArrowShape.getWedgeArrow((int)(1.5 *maxArrow), (int)(1.5*maxArrow));
			g.fill(at.createTransformedShape(arrow));
		} else {
			Shape arrow = ArrowShape.getWedgeArrow((int)(1.5 *r), (int)(1.5*r));
			g.fill(at.createTransformedShape(arrow));
		}
	}

}
