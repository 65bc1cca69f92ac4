/*
 * Draws one vertex as a small dot on a grid whose cells are gridLen pixels wide, with y flipped so
 * grid values grow upward. Vertices whose time is "1" or "837" first get a larger blue or green
 * dot beneath it.
 */
package org.garlaren.visual.grid.renderer;

import java.awt.Color;
import java.awt.Graphics2D;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.visual.grid.GridCanvas;

public class GridRender {
	
	private static int radius = 2;
	
	public static void paintVertex(Vertex v, int gridLen, int rows, Color color,
			Graphics2D g2) {
		
		double coorX = (Double)v.getData(GridCanvas.gridX);
		double coorY = ((Double)v.getData(GridCanvas.gridY));
		int x = (int)(coorX * gridLen);
		// For example, rows=10, gridLen=20 and gridY=2.5 give y=(10-2.5)*20=150.
		int y = (int)((rows - coorY) * gridLen);
		g2.setColor(color);
		String timeStr = (String)v.getData(GridCanvas.time);
		if (timeStr.equals("1")) {
			g2.setColor(Color.BLUE);
			g2.drawOval(x - 3, y - 3, 6, 6);
			g2.fillOval(x - 3, y - 3, 6, 6);
		}
		if (timeStr.equals("837")) {
			g2.setColor(Color.green);
			g2.drawOval(x - 4, y - 4, 8, 8);
			g2.fillOval(x - 4, y - 4, 8, 8);
		}
		g2.fillOval(x - radius, y - radius, 2*radius, 2*radius);
		
	}
}
