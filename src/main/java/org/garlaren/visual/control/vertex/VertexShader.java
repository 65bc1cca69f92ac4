package org.garlaren.visual.control.vertex;

import java.util.Iterator;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.visual.control.edge.EdgeShader;

public class VertexShader {
	
	public static boolean isVisible(Vertex v) {
		if (v.isKeyContains("IS_VERTEX_SHOWN")) {
			Boolean flag = (Boolean)v.getData("IS_VERTEX_SHOWN");
			return flag.booleanValue();
		}
		return true;
	}
	
	public static void setVisible(Vertex v, boolean flag) {
		v.setData("IS_VERTEX_SHOWN", flag);
		Iterator iter = v.getEdges();
		while (iter.hasNext()) {
			Edge edge = (Edge)iter.next();
			EdgeShader.setVisible(edge, flag);
		}
	}
}
