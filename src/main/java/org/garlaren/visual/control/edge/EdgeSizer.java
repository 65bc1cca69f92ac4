/*
 * Keeps an edge width in the edge's keyed data as a Float, clamped so it never falls below the
 * default of 1.0; an edge with no stored width also reads as 1.0. Both graph-wide methods pass
 * each value through setSize, so they get the same clamping.
 */
package org.garlaren.visual.control.edge;

import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;

/**
 * helper to set and get Edge size
 * 
 * @see VertexSizer 
 * 
 */
public class EdgeSizer {
	static private float defaultSize = 1.0f;

	static private String edgeSizeKey = "EDGE_SIZE_KEY";	
	
	static public void setSize(Edge edge, float size)
	{
		// For example, setSize(edge, 0.5f) stores 1.0 and setSize(edge, 2.5f) stores 2.5.
		if( size >defaultSize)
			edge.setData(edgeSizeKey, new Float(size));
		else
			edge.setData(edgeSizeKey, new Float(defaultSize));	
	}
	static public float getSize(Edge edge)
	{
		if(edge.isKeyContains(edgeSizeKey) == false)
			return defaultSize;
		Float size  = (Float)edge.getData(edgeSizeKey);
		return size.floatValue();
	}
	
	static public void setGraphDefaultSize(Graph graph)
	{
		Iterator iter = graph.getEdgeIterator();
		while(iter.hasNext())
		{
			Edge edge = (Edge)iter.next();
			setSize(edge, defaultSize);
		}
	}
	static public void setGraphSize(Graph graph, float size)
	{
		Iterator iter = graph.getEdgeIterator();
		while(iter.hasNext())
		{
			Edge edge = (Edge)iter.next();
			setSize(edge, size);
		}
	}	

}
