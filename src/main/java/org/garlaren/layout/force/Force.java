/*
 * Mutable two-component force vector that starts at zero, accumulates through addForce and
 * subForce, and reports its Euclidean length.
 */
package org.garlaren.layout.force;

public class Force{
	public double xForce,yForce;
	
	public Force() {
		xForce = 0;
		yForce = 0;
	}
	public double getNorm() {
		// For components (3, 4) this returns 5.
		return Math.sqrt(xForce*xForce+yForce*yForce);
	}
	
	public void subForce(double x,double y) {
		xForce -= x;
		yForce -= y;
	}
	
	public void addForce(double x,double y) {
		xForce += x;
		yForce += y;
	}
}
