package org.garlaren.visual.renderer;

import java.awt.geom.GeneralPath;

public class ArrowShape {
	public static GeneralPath getWedgeArrow(int width, int height) {
		GeneralPath arrow = new GeneralPath();
		// draw wedge
		arrow.moveTo(0, 0); // tip of arrow head
		arrow.lineTo(-height, width / 2.0f); // back end of wing 1
		arrow.lineTo(-height, -width / 2.0f); // back end of wing 2
		arrow.lineTo(0, 0); // tip of arrow head
		return arrow;
	}
	
	public static GeneralPath getNotchedArrow(int width, int length, int notch_depth) {
		GeneralPath arrow = new GeneralPath();
		// draw wedge
		arrow.moveTo(0, 0); // tip of arrow head
		arrow.lineTo(-length, width / 2.0f); // back end of wing 1
		arrow.lineTo(-(length-notch_depth), 0); // notch
		arrow.lineTo(-length, -width / 2.0f); // back end of wing 2
		arrow.lineTo(0, 0); // tip of arrow head
		return arrow;
		
	}
}
