package org.garlaren.visual.visualitem;

import java.awt.Color;
import java.awt.Graphics2D;

import org.garlaren.graph.edge.Edge;

/**
 * <p>
 * Interface for a visual shape shown in a Graphics2D
 */
public interface VisualEdgeItem {
	
	public Edge getEdge();
	
	public void update();
	
	public Color getColor();
	
	public void drawItem(Graphics2D g2);	
}
