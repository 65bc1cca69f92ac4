/*
 * Stores and reads a per-vertex display size in each vertex's data map under one fixed key; the
 * bulk setters write one size, or the default of 4, onto every vertex of a graph.
 */
package org.garlaren.visual.control.vertex;

import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

public class VertexSizer {
	private static String vertexSizeKey = "VERTEX_SIZE_KEY";
	private static int defaultSize = 4;
	private static int miniSize = 1;
	
	public static void setSize(Vertex vertex, double size) {
		vertex.setData(vertexSizeKey,new Double(size));
	}
	
	public static double getSize(Vertex vertex) {
		// A vertex with no stored size reports the default of 4, and nothing is written back to
		// it.
		if (!vertex.isKeyContains(vertexSizeKey)) return defaultSize;
		double size = ((Double)vertex.getData(vertexSizeKey)).doubleValue();
		return size;
	}
	
	public static void setGraphDefaultSize(Graph graph) {
		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex vertex = (Vertex)iter.next();
			setSize(vertex,defaultSize);
		}
	}
	
	public static void setGraphSize(Graph graph, double size) {
		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex vertex = (Vertex)iter.next();
			setSize(vertex, size);
		}
	}
}
