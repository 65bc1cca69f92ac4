package org.garlaren.visual.control;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.utils.GlobalEnvValue;

/**
 * 用户对顶点的放大和缩小设置，默认的scale为1.0
 */
public class ZoomScaler {

	private static double defaultScale = 1.0;
	
	public static double getScale(Vertex v)
	{
		if(v.isKeyContains(GlobalEnvValue.ZOOM_SCALE))
			return (Double)v.getData(GlobalEnvValue.ZOOM_SCALE);
		return defaultScale;
	}
	
	public static void setScale(Vertex v, double s)
	{
		v.setData(GlobalEnvValue.ZOOM_SCALE, s);
	}
}
