/*
 * Computes the Pearson correlation of two equal-length vectors. It first takes each vector's
 * average, then sums the centred cross products and squares, and divides by the square root of the
 * product of the squared sums. main demonstrates it on two proportional series.
 */
package org.garlaren.math.matrix.realmatrix;

/**
 * this class is to show the correlation coefficient between two vectors.
 * 
 *
 */
public class CorrelationCoefficient {

	public static double geCoefficient(DenseVector v1, DenseVector v2)
	{
		double sum = 0;
		double sum1 = 0;
		double sum2 = 0;
		
		if (v1.getSize() != v2.getSize())
		{
			throw new IllegalArgumentException("All vectors must have the same length.");
		}
		
		double avg1 = 0;
		double avg2 = 0;
		int size = v1.getSize();
		for (int i = 0; i < size; i++)
		{
			avg1 += v1.getScalar(i);
			avg2 += v2.getScalar(i);
		}
		
		avg1 /= size;
		avg2 /= size;
		
		for (int i = 0; i < size; i++)
		{
			double xi = v1.getScalar(i);
			double yi = v2.getScalar(i);
			sum += ((xi - avg1) * (yi - avg2));
			sum1 += ((xi - avg1)  * (xi - avg1));
			sum2 += ((yi - avg2)  *(yi - avg2));
		}
		
		// If either vector is constant, or both are empty, the numerator and denominator are both
		// 0 and the result is NaN.
		return sum / Math.sqrt(sum1 * sum2);
	}
	
	public static void main(String[] args)
	{
		double[] x = new double[100];
		double[] y = new double[100];
		for (int i = 0; i < 100; i++)
		{
			x[i] = 2 * i;
			y[i] = 5 * i;
		}
		
		DenseVector v1 = new DenseVector(x);
		DenseVector v2 = new DenseVector(y);
		
		// y is 2.5 times x, so the result is 1 up to rounding.
		double result = geCoefficient(v1, v2);
		
		System.out.println(result);
	}
	
}
