/*
 * Stores each vertex's label text, label color and label font in its data map, and the getters
 * fall back to class defaults when a key is absent. The graph-wide helpers loop over the vertex
 * set to color every label, fill blank labels with the vertex ID, or blank every label. A size
 * change resizes the stored font, so the font keeps its family and style.
 */
package org.garlaren.visual.control.vertex;

import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.utils.GlobalEnvValue;

public class VertexLabeler {
	private static String labelKey = "Vertex_Label_String";
	private static String labelColorKey = "Vertex label color";
	private static Color defaultLabelColor = Color.BLUE;
	private static int defaultFontSize = 10;
	private static Font labelFont = new Font("sansserif", Font.BOLD, defaultFontSize);
	private static float miniFontSize = 0.001f;
	private static float maxFontSize = 30f;
	
	public static void setLabel(Vertex vertex, String label) {
		vertex.setData(labelKey,label);
	}
	
	/**
	 * Returns an empty string, not null, when no label was set.
	 */
	public static String getLabel(Vertex vertex) {
		if (!vertex.isKeyContains(labelKey)) {
			return "";
		}
		String label = (String)vertex.getData(labelKey);
		return label;
	}
	
	public static Color getLabelColor(Vertex vertex) {
		if (vertex.isKeyContains(labelColorKey)) {
			Color c = (Color)vertex.getData(labelColorKey);			
			return c;
		}
		return defaultLabelColor;
	}
	
	public static void setLabelColor(Vertex v, Color c) {
		v.setData(labelColorKey, c);
	}
	
	public static void setGraphLabelColor(Graph graph, Color c) {
		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex vertex = (Vertex)iter.next();
			setLabelColor(vertex,c);
		}
	}
	
	/**
	 * Only vertices whose label is missing or empty get one, so a label set earlier is kept. After
	 * removeGraphLabel, every vertex is relabeled with its ID.
	 */
	public static void setGraphDefaultLabel(Graph graph) {
		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex vertex = (Vertex)iter.next();
			String label = getLabel(vertex);
			if (label == null || label.equals("")) {
				setLabel(vertex,vertex.getID().toString());
			}
		}
	}
	
	public static void removeGraphLabel(Graph graph) {
		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex vertex = (Vertex)iter.next();
			setLabel(vertex,"");
		}
	}
	
	public static void setFont(Vertex v, Font f) {
		v.setData(GlobalEnvValue.VERTEX_FONT_KEY,f);
	}
	
	/**
	 * The first read stores the shared bold sans-serif default on the vertex, so later reads and
	 * size changes start from it.
	 */
	public static Font getFont(Vertex v) {
		if (!v.isKeyContains(GlobalEnvValue.VERTEX_FONT_KEY)) {
			v.setData(GlobalEnvValue.VERTEX_FONT_KEY, labelFont);
			return labelFont;
		} else {
			Font f = (Font)v.getData(GlobalEnvValue.VERTEX_FONT_KEY);
			return f;
		}
	}
	
	/**
	 * The size is clamped first: a request of 45 becomes 30, and a request of 0 becomes 0.001.
	 */
	public static void setFontSize(Vertex v, float size) {
		if (size > maxFontSize) {
			size = maxFontSize;
		} else if (size < miniFontSize) {
			size = miniFontSize;
		}
		Font f = getFont(v);
		f = f.deriveFont(size);
		setFont(v,f);
	}
	
	/**
	 * Unlike getFont, this does not store a font when none is set; it returns the default size of
	 * 10 directly.
	 */
	public static float getFontSize(Vertex v){ 
		if (!v.isKeyContains(GlobalEnvValue.VERTEX_FONT_KEY)) {
			return defaultFontSize;
		} else {
			Font font = (Font)v.getData(GlobalEnvValue.VERTEX_FONT_KEY);
			return font.getSize2D();
		}
	}
}
