package org.garlaren.math.matrix.realmatrix;

public class DenseVector implements RealVector
{
	private double[] V;
	
	public DenseVector(int size)
	{
		V = new double[size];
	}
	
	/**
	 * Set all cell of vector with a given value.
	 * @param size
	 * @param value
	 */
	public DenseVector(int size, double value)
	{
		this(size);
		
		for (int i = 0; i < V.length; i++)
		{
			V[i] = value;
		}
	}
	
	/**
	 * Don't copy the value. Use value as the inner array
	 * @param value
	 */
	public DenseVector(double[] value)
	{
		V = value;
	}
	
	/**
	 * get inner array, you can modify values with this way
	 * @return
	 */
	public double[] getArray()
	{
		return V;
	}
	
	/**
	 * Self times a scale
	 * @param s
	 * @return
	 */
	public RealVector selfTimes(double s) {
		for (int i = 0; i < V.length; i++)
		{
			V[i] = V[i] * s;
		}
		
		return this;
	}
	
	/**
	 * Vector times a scale
	 * @param s
	 * @return
	 */
	public DenseVector times(double s)
	{
		DenseVector v = new DenseVector(V.length);
			
		for (int i = 0; i < V.length; i++)
		{
			v.setScalar(i, V[i] * s);
		}	
		return v;
	}
	
	public double getDistance(DenseVector A)
	{
		if (!isSameDimension(A))
		{
			throw new IllegalArgumentException("The Vecotr must have the same length.");
		}
		
		double sum = 0;
		double[] array = A.getArray();
		for (int i = 0; i < V.length; i++)
		{
			double delta = V[i] - array[i];
			sum += delta * delta;
		}
			
		return Math.sqrt(sum);
	}
	
	public double getScalar(int index)
	{
		return V[index];
	}
	
	public void setScalar(int index, double v)
	{
		V[index] = v;
	}

	/**
	 * project this vector A to vector B. Thus C is the result after projecting. 
	 * <p>C = (A * B / ||B||^2) * B.
	 * 
	 * @param B
	 * @return
	 */
	public DenseVector projectTo(DenseVector B)
	{
		if (!isSameDimension(B))
		{
			throw new IllegalArgumentException("The Vecotr must have the same length.");
		}
		
		double dotProduct = dotProduct(B);
		double tmp = dotProduct / B.getNormSquare();
		DenseVector C = B.times(tmp) ;
		
		return C;
	}

	/**
	 * multiply two vector one by one.
	 * 
	 * @param A
	 * @return
	 */
	public DenseVector times(DenseVector A)
	{
		if (!isSameDimension(A))
		{
			throw new IllegalArgumentException("The Vecotr must have the same length.");
		}
		
		DenseVector v = new DenseVector(V.length);
			
		for (int i = 0; i < V.length; i++)
		{
			double value = V[i] * A.getScalar(i);
			v.setScalar(i, value);
		}
		
		return v;
	}
	
	public double dotProduct(RealVector A) {
		if (!isSameDimension(A))
		{
			throw new IllegalArgumentException("The Vecotr must have the same length.");
		}
		
		double sum = 0;
		
		for (int i = 0; i < V.length; i++)
		{
			double  value = V[i] *A.getScalar(i);
			sum += value;
		}
		
		return  sum;
	}
	
	public double getSum()
	{
		double sum = 0;
		for (int i = 0; i < V.length; i++)
		{
			sum += V[i];
		}
		
		return sum;
	}
	
	public double getNorm()
	{
		double sum = 0;
		for (int i = 0; i < V.length; i++)
		{
			sum += (V[i] * V[i]);
		}
		
		sum = Math.sqrt(sum);
		
		return sum;
	}
	
	public double getNormSquare()
	{
		double sum = 0;
		for (int i = 0; i < V.length; i++)
		{
			sum += (V[i] * V[i]);
		}
		
		return sum;
	}

	/**
	 * multiply two vector one by one.
	 * 
	 * @param A
	 * @return
	 */
	public RealVector selfTimes(DenseVector A)
	{
		if (!isSameDimension(A))
		{
			throw new IllegalArgumentException("The Vecotr must have the same length.");
		}
		
		for (int i = 0; i < V.length; i++)
		{
			V[i] = V[i] * A.getScalar(i);
		}
		
		return this;
	}
	
	public boolean isSameDimension(RealVector A)
	{ 
		if (A.getSize() == V.length)
		{
			return true;
		}
		
		return false;
	}
	
	public int getSize() {
		return V.length;
	}


	public RealVector copy() {
		double[] values = new double[V.length];
		for (int i = 0; i < V.length; i++)
		{
			values[i] = V[i];
		}
		
		DenseVector A = new DenseVector(values);
		return A;
	}
	
	public String toString()
	{
		StringBuffer text = new StringBuffer();
		
		for (int i = 0; i < V.length;i++)
		{
			text.append(V[i] + "\t");
		}
		
		return text.toString();
	}
}
