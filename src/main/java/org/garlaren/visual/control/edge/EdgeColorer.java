/*
 * Stores a per-edge color in the edge's keyed data and reads it back, falling back to light gray;
 * setGraphEdgeColor gives one color to every edge the graph's iterator yields.
 */
package org.garlaren.visual.control.edge;

import java.awt.Color;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;

/**
 * helper to set and get edge color
 * 
 */
public class EdgeColorer {

	private static Color defaultColor = Color.LIGHT_GRAY;
	
	static private String edgeColorKey = "EDGE_COLOR_KEY";
	
	
	static public void setEdgeColor(Edge edge, Color color){
		edge.setData(edgeColorKey, color);
	}
	
	static public Color getDefaultColor()
	{
		return defaultColor;
	}
	
	static public Color getEdgeColor(Edge edge)
	{
		// A missing key and a stored null both end in the default color, so storing null acts like
		// clearing the color.
		if(edge.isKeyContains(edgeColorKey) == false)
			return getDefaultColor();
		
		Color c = (Color)edge.getData(edgeColorKey);
		if(c == null)
			return getDefaultColor();
		
		return c;
	}
	static public void setGraphEdgeColor(Graph graph, Color color)
	{
		Iterator iter = graph.getEdgeIterator();
		while(iter.hasNext())
		{
			Edge edge = (Edge)iter.next();
			setEdgeColor(edge, color);
		}
	}
}
