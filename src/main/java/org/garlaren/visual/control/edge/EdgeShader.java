/*
 * Keeps an edge's visibility flag in the edge's data map under a shared key; edges that hold no
 * flag count as visible.
 */
package org.garlaren.visual.control.edge;

import org.garlaren.graph.edge.Edge;
import org.garlaren.utils.GlobalEnvValue;

/**
 * whether show edge on not
 * 
 */
public class EdgeShader {
	public static String EdgeVisibleKey = GlobalEnvValue.IS_EDGE_SHOWN_KET;
	public static boolean isVisible(Edge edge) {
		// Presence of the key, not its value, picks the branch.
		if (edge.isKeyContains(EdgeVisibleKey)) {
			Boolean flag = (Boolean)edge.getData(EdgeVisibleKey);
			return flag;
		}
		else
			return true;
	}
	public static void setVisible(Edge edge, boolean flag) {
		edge.setData(EdgeVisibleKey, flag);
	}
}
