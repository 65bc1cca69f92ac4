/*
 * Stores and reads a cluster's interior fill colour in the cluster's data map under a key shared
 * through GlobalEnvValue, and falls back to a translucent blue when no colour has been stored.
 */
package org.garlaren.visual.control.cluster;

import java.awt.Color;

import org.garlaren.utils.GlobalEnvValue;
import org.garlaren.visual.cluster.ClusterItem;

/**
 * helper to set and get cluster color
 * 
 * @see VertexColorer
 * 
 */
public class ClusterColorer {

	/**
	 * Alpha 0.2 keeps the fill mostly see-through; getInteriorColor returns this whenever the
	 * cluster holds null under the interior key.
	 */
	private static Color defaultClusterInteriorColor = new Color(0, 0.4f, 1.0f, 0.2f);
	
	
	
	private static String borderColorKey = GlobalEnvValue.VERTEX_BORDER_COLOR_KEY;
	private static String interiorColorKey = GlobalEnvValue.VERTEX_INTERIOR_COLOR_KEY;

	public static void setInteriorColor(ClusterItem cluster, Color color) {
		cluster.setData(interiorColorKey, color);
	}
	
	public static Color getInteriorColor(ClusterItem cluster){
		Color color = (Color)cluster.getData(interiorColorKey);
		if(color != null)
			return color;
		return defaultClusterInteriorColor;
	}
	
}
