/*
 * Checks the library's matrix and vector math on small hand-worked inputs: a product, transpose,
 * column sums and text formatting of a sparse matrix, the correlation of two vectors, and the
 * pruning, normalising and filling of a sparse vector. It also checks how the discrete estimator
 * counts values and breaks ties. Each test builds its own objects, so no state is shared between
 * them.
 */
package org.garlaren.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;
import org.garlaren.math.matrix.realmatrix.ColumnSparseMatrix;
import org.garlaren.math.matrix.realmatrix.CorrelationCoefficient;
import org.garlaren.math.matrix.realmatrix.DenseVector;
import org.garlaren.math.matrix.realmatrix.RealMatrixFormat;
import org.garlaren.math.matrix.realmatrix.SparseVector;
import org.junit.Test;

/**
 * Job 23: matrix and vector math.
 */
public class MatrixTest {

	@Test
	public void sparseMatrixProductTransposeAndFormat() {
		ColumnSparseMatrix a = new ColumnSparseMatrix(new double[][] {{1, 2}, {3, 4}});
		ColumnSparseMatrix b = new ColumnSparseMatrix(new double[][] {{0, 1}, {1, 0}});
		RealMatrixFormat format = new RealMatrixFormat("", "", " ", NumberFormat.getInstance(Locale.US));
		// The second matrix swaps columns, so [[1,2],[3,4]] times it gives [[2,1],[4,3]]. With
		// empty prefix and suffix and a space separator, columns are joined by spaces and rows by
		// a newline.
		assertEquals("2 1\n4 3", format.format(a.times(b)).toString());
		assertEquals("1 3\n2 4", format.format(a.transpose()).toString());
		// Column sums are 1+3=4 and 2+4=6, printed as one row.
		assertEquals("4 6", new RealMatrixFormat("", "", " ").format(a.getColumnSum()).toString());
		// The second vector is exactly twice the first, so the coefficient must be 1.
		assertEquals(1.0, CorrelationCoefficient.geCoefficient(new DenseVector(new double[] {1, 2, 3}),
				new DenseVector(new double[] {2, 4, 6})), 1e-9);
	}

	@Test
	public void sparseVectorKeepsOnlyNoneZeroScalars() {
		SparseVector v = new SparseVector(4);
		v.setScalar(0, 0.1);
		v.setScalar(2, 0.3);
		v.setScalar(3, 0.6);
		// Of the entries 0.1, 0.3 and 0.6, only 0.1 is dropped. Index 0 later reads 0.5 after
		// adding 0.5, so 0.3 itself is kept.
		v.selfPrune(0.3);
		assertEquals(2, v.getIndexSet().size());
		// Normalising 0.3 and 0.6 gives 1/3 and 2/3.
		v.selfNormalize();
		assertEquals(1.0, v.getSum(), 1e-9);
		// Adding to every index makes all four non-zero, including the two zero slots.
		v.selfAdd(0.5);
		assertEquals(4, v.getIndexSet().size());
		assertEquals(0.5, v.getScalar(0), 1e-9);
		v.setScalar(0, 0);
		assertEquals(false, v.isNoneZero(0));
		// An empty vector reports 0 as its maximum.
		assertEquals(0.0, new SparseVector(3).getMax(), 0);
	}

	@Test
	public void estimatorBreaksTiesAtRandom() {
		DiscreteObjEstimator empty = new DiscreteObjEstimator();
		assertNull(empty.getMaxValueObj());
		assertEquals(0, empty.getMaxValue(), 0);
		Set winners = new HashSet();
		for (int i = 0; i < 200; i++) {
			DiscreteObjEstimator estimator = new DiscreteObjEstimator();
			// The totals are a=2, null=2, b=1 and c=1, out of 6 in all. So P(a)=2/6, and the
			// maximum 2 is tied between "a" and null.
			estimator.addValue("a", 1);
			estimator.addValue(null, 2);
			estimator.addValue("b", 1);
			estimator.addValue("a", 1);
			estimator.addValue("c", 1);
			assertEquals(2, estimator.getMaxValue(), 0);
			assertEquals(1.0 / 3, estimator.getProbability("a"), 1e-9);
			winners.add(estimator.getMaxValueObj());
		}
		Set expected = new HashSet();
		expected.add("a");
		expected.add(null);
		// Over 200 runs both tied keys must have won at least once, and neither b nor c ever won.
		assertEquals(expected, winners);
	}
}
