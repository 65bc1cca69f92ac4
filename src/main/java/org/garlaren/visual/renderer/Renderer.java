package org.garlaren.visual.renderer;

import java.awt.Graphics;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;

/**
 * Renderer.java is an abstraction of function that paints a vertex or an edge
 */
public interface Renderer {
	
	/**
	 * Paint a vertex
	 * 
	 * @param g
	 * @param vertex
	 * @param layout
	 */
	void paintVertex(Graphics g, Vertex vertex, Layout layout);
	
	
	/**
	 * Paint an edge
	 * 
	 * @param g
	 * @param edge
	 * @param layout
	 */
	
	void paintEdge(Graphics g, Edge edge, Layout layout);
}
