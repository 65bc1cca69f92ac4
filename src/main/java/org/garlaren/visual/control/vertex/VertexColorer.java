/*
 * Keeps each vertex's interior and border colors in the vertex's own data map, under shared global
 * keys. The getters return the stored color, or a class-wide default when the key is absent. The
 * graph-wide setters walk the graph's vertex set and apply the single-vertex setter to each
 * vertex.
 */
package org.garlaren.visual.control.vertex;

import java.awt.Color;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.utils.GlobalEnvValue;

public class VertexColorer {
	/**
	 * Blue-toned fill at alpha 0.2, returned for any vertex that has no interior color of its own.
	 */
	private static Color defaultInteriorColor = new Color(0f,0.4f, 1f, 0.2f);
	private static Color defaultBorderColor = Color.LIGHT_GRAY;
	
	public static void setInteriorColor(Vertex vertex, Color color) {
		vertex.setData(GlobalEnvValue.VERTEX_INTERIOR_COLOR_KEY, color);
	}
	
	public static void setBorderColor(Vertex vertex, Color color) {
		vertex.setData(GlobalEnvValue.VERTEX_BORDER_COLOR_KEY,color);
	}
	
	public static Color getInteriorColor(Vertex vertex) {
		if (vertex.isKeyContains(GlobalEnvValue.VERTEX_INTERIOR_COLOR_KEY)) {
			// The cast throws if something other than a Color was stored under this key.
			return (Color)vertex.getData(GlobalEnvValue.VERTEX_INTERIOR_COLOR_KEY);
		}
		return defaultInteriorColor;
	}
	
	public static Color getBorderColor(Vertex vertex) {
		if (vertex.isKeyContains(GlobalEnvValue.VERTEX_BORDER_COLOR_KEY)) {
			return (Color)vertex.getData(GlobalEnvValue.VERTEX_BORDER_COLOR_KEY);
		}
		return defaultBorderColor;
	}
	
	public static void setGraphVertexInteriorColor(Graph graph, Color color) {
		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex vertex = (Vertex)iter.next();
			setInteriorColor(vertex,color);
		}
	}
	
	public static void setGraphVertexBorderColor(Graph graph, Color color) {
		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex vertex = (Vertex)iter.next();
			setBorderColor(vertex, color);
		}
	}
}
