package org.garlaren.math.matrix.realmatrix;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

public class MatrixUtils {

	public static ColumnSparseMatrix getSparseIdentityMatrix(int m) {
		ColumnSparseMatrix matrix = new ColumnSparseMatrix(m, m);

		for (int j = 0; j < m; j++) {
			matrix.setScalar(j, j, 1);
		}

		return matrix;
	}

	public static ColumnSparseMatrix getSparseIdentityMatrix(int m, int n) {
		int total = Math.min(m, n);

		ColumnSparseMatrix matrix = new ColumnSparseMatrix(m, n);

		for (int j = 0; j < total; j++) {
			matrix.setScalar(j, j, 1);
		}

		return matrix;
	}

	/**
	 * get cosine value of two vectors.
	 * 
	 * @param V1
	 * @param V2
	 * @return
	 */
	public static double getCosine(SparseVector V1, SparseVector V2) {
		double innerProduct = V1.getInnerProduct(V2);
		double norm1 = V1.getNorm();
		double norm2 = V2.getNorm();

		double r = innerProduct / (norm1 * norm2);

		return r;
	}

	/**
	 * calculate the mean value of the scalar of the vector
	 * 
	 * @param V
	 * @return
	 */
	public static double getMean(SparseVector V) {
		int totalSize = V.getIndexSet().size();

		double sum = V.getSum();

		return sum / totalSize;

	}

	/**
	 * write the matrix to writer. output the values in full format.
	 * 
	 * @param matrix
	 * @param writer
	 * @throws IOException
	 */
	public static void writeFullMatrix(ColumnSparseMatrix matrix, Writer writer)
			throws IOException {
		String matrixStr = matrix.toString();

		writer.write(matrixStr);
	}

	/**
	 * write the matrix to writer. output only the none zero values, column by
	 * column, without their indexes i and j.
	 * 
	 * @param matrix
	 * @param writer
	 * @throws IOException
	 */
	public static void writeSparseMatrix(ColumnSparseMatrix matrix,
			Writer writer) throws IOException {
		for (int j = 0; j < matrix.getColumnDimension(); j++) {
			SparseVector vector = matrix.getColumnVector(j);
			Iterator iter = vector.getIndexSet().iterator();
			while (iter.hasNext()) {
				int index = ((Integer) iter.next()).intValue();
				double value = vector.getScalar(index);
				writer.write(value + "\t");
			}
		}
	}

}
