package org.garlaren.visual.control.vertex;

import org.garlaren.graph.vertex.Vertex;

public class VertexScaler {
	public static void setVertexScale(Vertex v, double scale) {
		v.setData("VIEW_SCALE",scale);
	}
	
	public static double getVertexScale(Vertex v) {
		if (v.isKeyContains("VIEW_SCALE")) {
			double value = (Double)v.getData("VIEW_SCALE");
			System.out.println("Scale = " + value);
			return value;
		}
		return 1.0;
	}
}
