/*
 * Stores a display scale for each vertex in its data map. A read returns 1.0 when no scale is set,
 * and prints any stored value to standard output.
 */
package org.garlaren.visual.control.vertex;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.utils.GlobalEnvValue;

public class VertexScaler {
	public static void setVertexScale(Vertex v, double scale) {
		v.setData(GlobalEnvValue.VIEW_SCALE,scale);
	}
	
	public static double getVertexScale(Vertex v) {
		if (v.isKeyContains(GlobalEnvValue.VIEW_SCALE)) {
			double value = (Double)v.getData(GlobalEnvValue.VIEW_SCALE);
			System.out.println("Scale = " + value);
			return value;
		}
		return 1.0;
	}
}
