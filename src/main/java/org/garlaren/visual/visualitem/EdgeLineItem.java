/*
 * Draws a graph edge as a straight line between the layout positions of its two vertices, with the
 * stroke width taken from EdgeSizer for that edge. The constructor only stores the edge and
 * layout, and drawItem reads the coordinates on every call, so vertex moves in the layout show up
 * at the next repaint.
 */
package org.garlaren.visual.visualitem;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.control.edge.EdgeSizer;

public class EdgeLineItem implements VisualEdgeItem{
	
    protected Edge edge;
	
	protected Shape shape;
	
	private Layout layout;
	
	public EdgeLineItem(Edge edge,Layout layout){
		this.edge=edge;
		this.layout=layout;
	}
	
	@Override
	public Color getColor() {
		return null;
	}

	@Override
	public Edge getEdge() {
		return null;
	}

	@Override
	public void update() {
		
	}

	@Override
	public void drawItem(Graphics2D g2) {
        Vertex v1=edge.getFirstVertex();
        Vertex v2=edge.getSecondVertex();
        // The casts truncate layout coordinates to whole pixels, so 10.7 becomes 10 before the
        // line is built.
        int x1=(int) layout.getCoordinatesX(v1);
        int y1=(int)layout.getCoordinatesY(v1);
        int x2=(int)layout.getCoordinatesX(v2);
        int y2=(int)layout.getCoordinatesY(v2);
        Line2D line = new Line2D.Double();
        float size = EdgeSizer.getSize(edge);
        // The previous stroke is saved here and put back after drawing, so this edge's width does
        // not carry over to later drawing on the same Graphics2D.
        Stroke oldStroke=g2.getStroke();        
        Stroke stroke=new BasicStroke(size);
        g2.setStroke(stroke);
        line.setLine(x1, y1, x2, y2);
        g2.draw(line);
        g2.setStroke(oldStroke);
	}
}
