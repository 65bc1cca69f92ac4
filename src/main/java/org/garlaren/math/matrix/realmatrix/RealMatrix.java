/*
 * Defines what a real-valued matrix type offers: element access by row and column, dimensions, a
 * sparsity flag, matrix and scalar products, addition, transposition, copying, and extraction of
 * single rows or columns as RealVector.
 */
package org.garlaren.math.matrix.realmatrix;

public interface RealMatrix {

	public int getRowDimension();
	public int getColumnDimension();
	
	public boolean isSparse();
	
	public double getScalar(int i, int j);
	
	public void setScalar(int i, int j, double s);
	
	public String toString();
	
	public RealMatrix times(RealMatrix matrix);
	
	public RealMatrix add(RealMatrix matrix);
	
	public RealMatrix times(double scal);
	
	public RealMatrix transpose();
	/**
	 * Get copy of Column Vector
	 * @param j
	 * @return
	 */
	public RealVector getColumnVector(int j);
	
	public RealVector getRowVector(int i);
	
	public RealMatrix copy();
}
