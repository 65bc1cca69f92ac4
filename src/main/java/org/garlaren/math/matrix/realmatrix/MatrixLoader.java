package org.garlaren.math.matrix.realmatrix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MatrixLoader {

	/**
	 * load a dense matrix from a text file: one row a line, the values
	 * separated by white space, as ColumnSparseMatrix.toString() writes it.
	 * @param file the matrix file
	 * @return the matrix, x[i][j]
	 */
	public static double[][] loadDense(String file) {
		List rowList = new ArrayList();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String str;
			while ((str = reader.readLine()) != null) {
				StringTokenizer token = new StringTokenizer(str);
				if (token.countTokens() == 0) {
					continue;
				}
				double[] row = new double[token.countTokens()];
				for (int j = 0; j < row.length; j++) {
					row[j] = Double.parseDouble(token.nextToken());
				}
				rowList.add(row);
			}
			reader.close();
		} catch (IOException ioexp) {
			throw new IllegalArgumentException("Can not read the matrix file " + file, ioexp);
		}
		return (double[][]) rowList.toArray(new double[rowList.size()][]);
	}
}
