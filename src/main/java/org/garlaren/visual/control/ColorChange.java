/*
 * Hands out colors spaced evenly around the hue wheel, with step colors per full turn, each at
 * full saturation and brightness with alpha 100.
 */
package org.garlaren.visual.control;

import java.awt.Color;

public class ColorChange {

	private int startRed;
	private int startGreen;
	private int startBlue;
	private int endRed;
	private int endGreen;
	private int endBlue;
	
	private int startRGB;
	private int endRGB;
	
	private int distance;
	
	private float hsbDistance;
	
	public ColorChange(int step)
	{
		this.hsbDistance = 1f / step;
	}
	
	public Color getColor(int counter)
	{
		// The hue uses only its fractional part, so with step 4, counter 5 gives the same color as
		// counter 1.
		Color color = Color.getHSBColor(counter * hsbDistance, 1f, 1f);
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		int alpha = 100;
		Color c = new Color(r, g, b,alpha);
		return c;
	}
}
