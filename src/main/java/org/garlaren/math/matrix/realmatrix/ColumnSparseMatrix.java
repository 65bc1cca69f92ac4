package org.garlaren.math.matrix.realmatrix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An m by n matrix held as a list of n column vectors, each of dimension m.
 */
public class ColumnSparseMatrix implements RealMatrix {
	private int m;

	private int n;

	// across all of the ColumnVectors, the dimension should be m.
	// columnVectorList is a set of ColumnVectors
	private List columnVectorList;

	public ColumnSparseMatrix(int m, int n) {
		this.m = m;
		this.n = n;

		columnVectorList = new ArrayList();
		for (int i = 0; i < n; i++) {
			SparseVector vector = new SparseVector(m);
			columnVectorList.add(vector);
		}
	}

	/**
	 * copy a new sparse column matrix from existing column matrix
	 * 
	 * @param M
	 */
	public ColumnSparseMatrix(ColumnSparseMatrix M) {
		m = M.getRowDimension();
		n = M.getColumnDimension();

		columnVectorList = new ArrayList();

		for (int i = 0; i < n; i++) {
			SparseVector v = M.getColumnVector(i);
			SparseVector newV = v.copy();
			columnVectorList.add(newV);
		}
	}

	/**
	 * Use a 2-D array to set the CoumnSparseMatrix, x[i][j] = X;
	 * 
	 * @param x
	 */
	public ColumnSparseMatrix(double[][] x) {
		m = x.length;
		// The column count comes from the first row. An empty array fails here, and a row shorter
		// than x[0] fails in the inner loop.
		n = x[0].length;

		columnVectorList = new ArrayList();
		for (int j = 0; j < n; j++) {
			SparseVector v = new SparseVector(m);
			for (int i = 0; i < m; i++) {
				v.setScalar(i, x[i][j]);
			}
			// j always equals the current list size, so this appends the columns in order.
			columnVectorList.add(j, v);
		}
	}

	public int getRowDimension() {
		return m;
	}

	public int getColumnDimension() {
		return n;
	}

	public void setSelfColumnVector(SparseVector v, int j) {
		if (j >= n) {
			throw new IllegalArgumentException("Out of the Bound of Rows");
		}

		// Stores v itself, so later changes to v show up in this matrix. Only the upper bound is
		// checked here; a negative j fails inside List.set.
		columnVectorList.set(j, v);
	}

	/**
	 * Returns the stored column itself, so changes to it change this matrix.
	 */
	public SparseVector getSelfColumnVector(int j) {
		if (j >= n) {
			throw new IllegalArgumentException("Out of the Bound of Rows");
		}
		SparseVector column = (SparseVector) columnVectorList.get(j);
		return column;
	}

	public SparseVector getColumnVector(int j) {
		if (j >= n) {
			throw new IllegalArgumentException("Out of the Bound of Rows");
		}

		SparseVector column = (SparseVector) columnVectorList.get(j);

		// Callers get a new vector object rather than the stored column.
		SparseVector V = new SparseVector(column);

		return V;
	}

	/**
	 * self prune, delete the scalars less than threshold. Keep the scalars
	 * which greater or equal the threshold
	 * 
	 * @param threshold
	 */
	public void selfPrune(double threshold) {
		for (int i = 0; i < columnVectorList.size(); i++) {
			SparseVector vector = (SparseVector) columnVectorList.get(i);

			vector.selfPrune(threshold);
		}
	}

	/**
	 * self normalize the summary of each column to 1.
	 * 
	 */
	public void selfNormalizeColumn() {
		for (int i = 0; i < columnVectorList.size(); i++) {
			SparseVector vector = (SparseVector) columnVectorList.get(i);
			vector.selfNormalize();
		}
	}

	public boolean isNoneZero(int i, int j) {
		// There is no bound check here; an out-of-range j fails inside List.get.
		SparseVector vector = (SparseVector) columnVectorList.get(j);

		return vector.isNoneZero(i);
	}

	public double getScalar(int i, int j) {
		SparseVector column = (SparseVector) columnVectorList.get(j);

		return column.getScalar(i);
	}

	/**
	 * return a vector which shows the sum of each column, the dimension is
	 * column, or n.
	 * 
	 * @return
	 */
	public SparseVector getColumnSum() {
		// Entry j is the sum of column j; for columns (1,2) and (3,0) the result is (3,3).
		SparseVector y = new SparseVector(n);

		for (int j = 0; j < n; j++) {
			SparseVector Aj = getColumnVector(j);
			double sum = Aj.getSum();

			y.setScalar(j, sum);
		}

		return y;
	}

	public SparseVector getMaxColumnScalar() {
		SparseVector y = new SparseVector(n);

		for (int j = 0; j < n; j++) {
			SparseVector Aj = getColumnVector(j);
			double max = Aj.getMax();

			y.setScalar(j, max);
		}

		return y;
	}

	/**
	 * Multiply this matrix with the vector x. Since the matrix is saved by
	 * ColumnVector instead of RowVector, the result is accumulated column by
	 * column: y_i = M(i, j) * x(j) + y_i.
	 * 
	 * @param x
	 * @return
	 */
	public SparseVector times(SparseVector x) {
		// y's dimension is same with M's row.
		SparseVector y = new SparseVector(m);

		Iterator jIter = x.getIndexSet().iterator();

		// x may have less none zero value, so we can check none zero value of x
		// and do calculation
		while (jIter.hasNext()) {
			// Only indices in x's index set are visited, so zero entries of x cost nothing. For A
			// = [[1,2],[3,4]] and x = (0,5), only j = 1 runs, giving y = (10, 20).
			int j = ((Integer) jIter.next()).intValue();

			double xj = x.getScalar(j);

			SparseVector Aj = getColumnVector(j);

			Iterator iter = Aj.getIndexSet().iterator();
			while (iter.hasNext()) {
				int i = ((Integer) iter.next()).intValue();
				double Aij = Aj.getScalar(i);
				double yi = y.getScalar(i);
				double tmp = Aij * xj;
				// Accumulates y_i += A(i,j) * x_j, so several columns can add into the same row
				// entry.
				y.setScalar(i, tmp + yi);
			}
		}

		return y;
	}

	/**
	 * multiply two matrix, this * B.
	 * 
	 * @param B
	 * @return
	 */
	public ColumnSparseMatrix times(RealMatrix B) {
		if (n != B.getRowDimension())
			throw new IllegalArgumentException(
					"Matrix inner dimensions must agree.");

		ColumnSparseMatrix C = new ColumnSparseMatrix(m, B
				.getColumnDimension());

		for (int j = 0; j < B.getColumnDimension(); j++) {
			// B's columns must be SparseVector instances, or this cast throws ClassCastException.
			SparseVector bj = (SparseVector) B.getColumnVector(j);
			// vj == this (multiply) bj
			SparseVector vj = times(bj);
			C.setSelfColumnVector(vj, j);
		}

		return C;
	}

	/**
	 * Multiply this matrix with a scale s, then combine self column vector
	 * 
	 * @param s
	 * @return
	 */
	public ColumnSparseMatrix selfTimes(double s) {
		for (int i = 0; i < n; i++) {
			SparseVector column = (SparseVector) columnVectorList.get(i);
			column.selfTimes(s);
		}

		// Returns this so calls can be chained; times(double) leaves this matrix unchanged.
		return this;
	}

	public ColumnSparseMatrix copy() {
		return new ColumnSparseMatrix(this);
	}

	public String toString() {
		StringBuffer text = new StringBuffer();

		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++) {

				SparseVector vector = (SparseVector) columnVectorList.get(j);
				double value = vector.getScalar(i);
				// Every value is followed by a tab. Rows are separated by a newline, with none
				// after the last row.
				text.append(value + "\t");
			}

			if (i != m - 1) 
			{
				text.append("\n");
			}
			
		}

		return text.toString();
	}

	/**
	 * the format of string is <index> <index> <value>
	 * 
	 * @return
	 */
	public String getNoneZeroValueToString(boolean symmetry) {
		StringBuffer text = new StringBuffer();

		for (int j = 0; j < n; j++) {
			SparseVector vector = (SparseVector) columnVectorList.get(j);
			Iterator iter = vector.getIndexSet().iterator();
			while (iter.hasNext()) {

				int i = ((Integer) iter.next()).intValue();
				
				double value = vector.getScalar(i);
				
				if (symmetry)
				{
					text.append(i + "\t" + j + "\t" + value + "\n");
				}
				else
				{
					// Without symmetry, only entries strictly above the diagonal are written;
					// diagonal and lower entries are skipped.
					if (i < j)
					{
						text.append(i + "\t" + j + "\t" + value + "\n");
					}
				}
				
			}
		}

		return text.toString();
	}

	public RealVector getRowVector(int i) {
		if (i >= m) {
			throw new IllegalArgumentException("Out of the Bound of Rows");
		}

		SparseVector v = new SparseVector(n);
		for (int j = 0; j < n; j++) {
			double value = this.getScalar(i, j);
			v.setScalar(j, value);
		}

		return v;
	}

	public ColumnSparseMatrix selfPower(double gamma) {
		for (int i = 0; i < n; i++) {
			SparseVector column = (SparseVector) columnVectorList.get(i);
			column.selfPower(gamma);
		}

		return this;
	}

	public ColumnSparseMatrix power(double gamma) {
		ColumnSparseMatrix matrix = new ColumnSparseMatrix(m, n);

		for (int i = 0; i < n; i++) {
			SparseVector column = (SparseVector) columnVectorList.get(i);
			SparseVector newColumn = column.power(gamma);

			matrix.setSelfColumnVector(newColumn, i);
		}

		return matrix;
	}

	public boolean isSparse() {
		return true;
	}

	public void setScalar(int i, int j, double s) {
		RealVector v = (RealVector) columnVectorList.get(j);

		v.setScalar(i, s);
	}

	/**
	 * add two matrices. Keep this matrix unchanged
	 * 
	 * @param matrix
	 * @return
	 * @throws IllegalArgumentException
	 */
	public ColumnSparseMatrix add(RealMatrix matrix)
			throws IllegalArgumentException {
		if (m != matrix.getRowDimension() || n != matrix.getColumnDimension()) {
			throw new IllegalArgumentException(
					"The added matrix must be in the same dimensions");
		}

		// The dimensions are checked first, so a size mismatch is reported even when the matrix is
		// of another type.
		if (!(matrix instanceof ColumnSparseMatrix)) {
			throw new IllegalArgumentException(
					"The added matrix must be sparse column matrix");
		}

		ColumnSparseMatrix newOne = new ColumnSparseMatrix(m, n);

		for (int j = 0; j < columnVectorList.size(); j++) {
			SparseVector v1 = getColumnVector(j);
			SparseVector v2 = (SparseVector) matrix.getColumnVector(j);

			SparseVector newVector = v1.add(v2);

			newOne.setSelfColumnVector(newVector, j);
		}

		return newOne;
	}

	public ColumnSparseMatrix selfAdd(ColumnSparseMatrix matrix)
			throws IllegalArgumentException {
		if (m != matrix.m || n != matrix.n) {
			throw new IllegalArgumentException(
					"The added matrix must be in the same dimensions");
		}

		for (int j = 0; j < columnVectorList.size(); j++) {
			// Takes the stored column, so the sum is written into this matrix in place.
			SparseVector v1 = getSelfColumnVector(j);
			SparseVector v2 = matrix.getColumnVector(j);

			v1.selfAdd(v2);
		}

		return this;
	}

	public ColumnSparseMatrix transpose() {
		ColumnSparseMatrix matrix = new ColumnSparseMatrix(n, m);

		for (int i = 0; i < m; i++) {
			SparseVector rowVector = (SparseVector) getRowVector(i);
			// Row i of this matrix becomes column i of the n by m result.
			matrix.setSelfColumnVector(rowVector, i);
		}

		return matrix;
	}

	/**
	 * copy this sparse matrix, then self times.
	 * 
	 * @param scale
	 * @return
	 */
	public ColumnSparseMatrix times(double scale) {
		ColumnSparseMatrix newOne = copy();
		newOne.selfTimes(scale);
		return newOne;
	}
}
