/*
 * Defines a real-valued vector with indexed element access, sum, norm and squared norm, dimension
 * checks, dot product, scaling and copying.
 */
package org.garlaren.math.matrix.realmatrix;

public interface RealVector {
	
	public double getScalar(int index);
	
	public void setScalar(int index, double v);
	
	public double getSum();
	
	public double getNorm();
	
	public double getNormSquare();
	
	public boolean isSameDimension(RealVector A);
	
	public int getSize();
	
	public RealVector copy();
	
	public String toString();
	
	public double dotProduct(RealVector A);
	
	public RealVector selfTimes(double scale);
}
