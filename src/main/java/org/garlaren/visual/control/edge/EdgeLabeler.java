/*
 * Attaches a text label to each edge through the edge's keyed data and returns an empty string for
 * edges that never got one. setGraphDefaultLabel labels every edge with its two endpoint IDs
 * joined by a space. removeGraphLabel overwrites each label with an empty string rather than
 * removing the key.
 */
package org.garlaren.visual.control.edge;

import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * helper to set and get edge label
 * 
 * @see VertexLabeler
 * 
 */
public class EdgeLabeler {

	static private String labelKey = "EDGE_LABEL_KEY";
	
	static public void setLabel(Edge edge, String label){
		edge.setData(labelKey, label);
	}
	static public String getLabel(Edge edge)
	{
		if(edge.isKeyContains(labelKey) == false)
			return "";
		return (String)edge.getData(labelKey);
	}
	static public void setGraphDefaultLabel(Graph graph)
	{
		Iterator iter = graph.getEdgeIterator();
		while(iter.hasNext())
		{
			Edge edge = (Edge)iter.next();
			Vertex srcVertex = edge.getFirstVertex();
			Vertex desVertex = edge.getSecondVertex();
			
			String label = new String();
			// For example, an edge from a vertex with ID 3 to one with ID 7 gets the label "3 7".
			label = srcVertex.getID() + " " + desVertex.getID();
			
			setLabel(edge, label);
		}
		
	}
	static public void removeGraphLabel(Graph graph)
	{
		Iterator iter = graph.getEdgeIterator();
		while(iter.hasNext())
		{
			Edge edge = (Edge)iter.next();
			setLabel(edge, "");
		}
	}
}
