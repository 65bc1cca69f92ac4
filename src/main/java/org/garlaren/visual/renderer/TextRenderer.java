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

/**
 * This class is responsible of rendering the vertixes and edges,
 * drawing each vertex as a rectangle around its label
 */

public class TextRenderer implements Renderer {

    private Stroke stroke = new BasicStroke(1.0f);
    private int width = 4, height = 5;
    private Shape rec = new Rectangle2D.Double(-width, -height, width * 2, height * 2);
    private VertexLabeler vertexLabeler = new VertexLabeler();
    private EdgeLabeler edgeLabeler = new EdgeLabeler();
    private VertexColorer vertexColorer = new VertexColorer();
    private EdgeColorer edgeColorer = new EdgeColorer();

    public TextRenderer() {

    }
    /**
     * paint a vertex using the rectangle shape graphical object
     * @param g the graphic context
     * @param vertex
     * @param layout the graph layout
     */
    @Override
    public void paintVertex(Graphics g, Vertex vertex, Layout layout) {
        int x = (int) (layout.getCoordinatesX(vertex));
        int y = (int) (layout.getCoordinatesY(vertex));

        Graphics2D g2 = (Graphics2D) g;
        String label = vertexLabeler.getLabel(vertex);
        this.paintRectangleString(vertex, label, g2, x, y);
    }

    /**
     * paint an Edge as a line with its label at the middle of the line
     * @param g the graphic context
     * @param edge
     * @param layout the graph layout
     */
    @Override
    public void paintEdge(Graphics g, Edge edge, Layout layout) {

        Vertex v1 = edge.getFirstVertex();
        Vertex v2 = edge.getSecondVertex();
        int x1 = (int) (layout.getCoordinatesX(v1));
        int y1 = (int) (layout.getCoordinatesY(v1));
        int x2 = (int) (layout.getCoordinatesX(v2));
        int y2 = (int) (layout.getCoordinatesY(v2));
        Color c = g.getColor();
        Color edgeColor = edgeColorer.getEdgeColor(edge);
        g.setColor(edgeColor);
        //paint the line of the edge
        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(stroke);
        g.drawLine(x1, y1, x2, y2);
        g.setColor(c);
        //paint the label of the edge
        int midX = (x1 + x2) / 2;
        int midY = (y1 + y2)  / 2;
        String label = edgeLabeler.getLabel(edge);
        g2.drawString(label, midX, midY);
    }

    /**
     * paint a Rectangle shape and label using the vertex, the graphical context,
     * and the x and y coordinates
     * @param vertex 
     * @param text The label of the vertex
     * @param g2 the graphical context
     * @param x x coordinate
     * @param y y coordinate
     */
    public void paintRectangleString(Vertex vertex, String text, Graphics2D g2, int x, int y) {

        Font font = g2.getFont();
        FontRenderContext frc = g2.getFontRenderContext();
        Rectangle2D rectangle = font.getStringBounds(text, frc);
        int w = (int) (rectangle.getWidth() / 2);
        int h = (int) (rectangle.getHeight() / 2);
        // Draw string centered in rectangle
        int drawX = x - w;
        int drawY = y + h - 3;
        AffineTransform transform = new AffineTransform();
        transform.translate(drawX, drawY);
        Shape vertxShape = transform.createTransformedShape(rectangle);
        Color interiorColor = VertexColorer.getInteriorColor(vertex);
        Color borderColor = VertexColorer.getBorderColor(vertex);
        g2.setColor(interiorColor);
        g2.fill(vertxShape);
        g2.setColor(borderColor);
        g2.draw(vertxShape);
        g2.setColor(Color.BLACK);
        g2.drawString(text, drawX, drawY);
    }
}
