package org.garlaren.visual.visualitem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import org.garlaren.graph.vertex.Vertex;

/**
 * <p>
 * Interface for a visual shape shown in a Graphics2D
 */
public interface VisualVertexItem {
	
	public void update();

	// Basic operation
	public Vertex getVertex();
	
	public void drawItem(Graphics2D g2);
	
	// about coloring
	public void setInteriorColor(Color color);
	
	public void setBorderColor(Color color);
	
	public Color getInteriorColor();
	
	public Color getBorderColor();
	// about label
	public String getLabel();
	
	public void setLabel(String label);
	
	public Font getLabelFont();
	
	public void setLabelFont(Font font);
	
	public void setLabelFontSize(float size);                // font size will be changed 
	
	public void setLabelColor(Color color);
	
	public Color getLabelColor();
}
