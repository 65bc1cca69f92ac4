/*
 * Tracks whether a vertex is shown, and treats a vertex with no stored flag as visible.
 */
package org.garlaren.visual.control.vertex;

import java.util.Iterator;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.utils.GlobalEnvValue;
import org.garlaren.visual.control.edge.EdgeShader;

public class VertexShader {
	
	public static boolean isVisible(Vertex v) {
		if (v.isKeyContains(GlobalEnvValue.IS_VERTEX_SHOWN_KET)) {
			Boolean flag = (Boolean)v.getData(GlobalEnvValue.IS_VERTEX_SHOWN_KET);
			return flag.booleanValue();
		}
		return true;
	}
	
	/**
	 * Showing or hiding a vertex gives the same flag to every edge that getEdges returns, so those
	 * edges follow their vertex.
	 */
	public static void setVisible(Vertex v, boolean flag) {
		v.setData(GlobalEnvValue.IS_VERTEX_SHOWN_KET, flag);
		Iterator iter = v.getEdges();
		while (iter.hasNext()) {
			Edge edge = (Edge)iter.next();
			EdgeShader.setVisible(edge, flag);
		}
	}
}
