/*
 * Base class for vertex items that draw a shape at the vertex's position in a layout. Colors,
 * label text, label font and label color are not kept in the item; each getter and setter reads or
 * writes them on the vertex through VertexColorer and VertexLabeler. Subclasses build the field
 * shape around the origin in update(), and the subclass constructors shown call update() right
 * after this constructor. drawItem then moves that shape to the layout coordinates, fills and
 * outlines it, and writes the label there.
 */
package org.garlaren.visual.visualitem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.control.vertex.VertexColorer;
import org.garlaren.visual.control.vertex.VertexLabeler;

/**
 * <p>
 * Abstract Class for Model VisualVertexItem .
 */

public abstract class AbstractVisualVertexItem  implements VisualVertexItem{
	
	protected Vertex v;
    
    /**
     * Built around (0,0) by a subclass's update(); it stays untransformed, and drawItem places a
     * moved copy.
     */
    protected Shape shape;
    
    /**
     * Reused by every drawItem call instead of making a new transform for each draw.
     */
    protected AffineTransform at =new AffineTransform();
    
    protected Layout layout;
    
    public AbstractVisualVertexItem(Vertex v,Layout layout){
    	this.v=v;
    	this.layout=layout;
    }
	public Shape getShape() {
		return shape;
	}
	
	public Vertex getVertex() {
		return v; 
	}

	@Override
	public void setInteriorColor(Color color) {
		VertexColorer.setInteriorColor(v, color);
	}

	@Override
	public void setBorderColor(Color color) {
		VertexColorer.setBorderColor(v, color);
	}

	@Override
	public Color getInteriorColor() {
		Color interiorColor=VertexColorer.getInteriorColor(v);
		return interiorColor;
	}

	@Override
	public Color getBorderColor() {
		Color borderColor=VertexColorer.getBorderColor(v);
		return borderColor;
	}

	@Override
	public String getLabel() {
		String label=VertexLabeler.getLabel(v);
		return label;
	}

	@Override
	public void setLabel(String label) {
		VertexLabeler.setLabel(v, label);		
	}

	@Override
	public Font getLabelFont() {
		Font labelFont=VertexLabeler.getFont(v);
		return labelFont;
	}

	@Override
	public void setLabelFont(Font font) {
		VertexLabeler.setFont(v, font);
	}

	@Override
	public void setLabelFontSize(float size) {
		VertexLabeler.setFontSize(v, size);
	}

	@Override
	public void setLabelColor(Color color) {
		VertexLabeler.setLabelColor(v, color);
	}

	@Override
	public Color getLabelColor() {
		Color labelColor=VertexLabeler.getLabelColor(v);
		return labelColor;
	}
	@Override
	public void drawItem(Graphics2D g2) {
		double x=layout.getCoordinatesX(v);
        double y=layout.getCoordinatesY(v);
		// Resetting to identity first stops earlier translations from piling up; a vertex at (100,
		// 50) gets a shape centered on (100, 50).
		at.setToTranslation(0, 0);
		at.translate(x, y);
		Color interiorColor = getInteriorColor();
		Color borderColor = getBorderColor();
		// This local copy hides the field, so the stored shape stays at the origin.
		Shape shape = at.createTransformedShape(getShape());
		g2.setColor(interiorColor);
		g2.fill(shape);
		g2.setColor(borderColor);
		g2.draw(shape);
		//Vertex Labeling:
		Font oldFont=g2.getFont();
		String label=getLabel();
		Font labelFont=getLabelFont();
		g2.setFont(labelFont);
		Color labelColor = getLabelColor();
		g2.setColor(labelColor);
		// The label's baseline starts at the vertex center, with coordinates cut to int, so 12.7
		// becomes 12.
		g2.drawString(label, (int)x, (int)y);
		// Only the font is restored; the graphics color is left as the label color.
		g2.setFont(oldFont);
	}
}
