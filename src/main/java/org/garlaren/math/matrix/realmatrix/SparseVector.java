package org.garlaren.math.matrix.realmatrix;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A vector that stores only its none zero scalars, by index.
 */
public class SparseVector implements RealVector
{
	private int size;
	
	// <Integer index, Double value> of the none zero scalars
	private HashMap valueMap;
	
	public SparseVector(int size)
	{
		this.size = size;
		valueMap = new HashMap();
	}
	
	/**
	 * copy a new sparse vector from an existing one.
	 * @param V
	 */
	public SparseVector(SparseVector V)
	{
		this.size = V.size;
		valueMap = new HashMap(V.valueMap);
	}
	
	public SparseVector copy()
	{
		return new SparseVector(this);
	}
	
	public double getScalar(int index)
	{
		Double value = (Double)valueMap.get(index);
		if (value == null)
		{
			return 0;
		}
		return value.doubleValue();
	}
	
	/**
	 * set the scalar; a zero removes the index from the none zero set.
	 */
	public void setScalar(int index, double v)
	{
		// Only the upper bound is checked here. An index must be below size.
		if (index >= size)
		{
			throw new IllegalArgumentException("Out of the Bound of the Vector");
		}
		// A zero is dropped, not stored, so getIndexSet and isNoneZero list only non zero indexes.
		if (v == 0)
		{
			valueMap.remove(index);
		}
		else
		{
			valueMap.put(index, v);
		}
	}
	
	public boolean isNoneZero(int index)
	{
		return valueMap.containsKey(index);
	}
	
	/**
	 * @return the set of Integer indexes of the none zero scalars.
	 */
	public Set getIndexSet()
	{
		// This is the map's live key set. Later changes to the vector show through it, and
		// removing from it drops that scalar.
		return valueMap.keySet();
	}
	
	public double getSum()
	{
		double sum = 0;
		Iterator iter = valueMap.values().iterator();
		while (iter.hasNext())
		{
			sum += ((Double)iter.next()).doubleValue();
		}
		return sum;
	}
	
	/**
	 * @return the largest scalar, zeros included.
	 */
	public double getMax()
	{
		// Any index missing from the map holds a zero, so the max cannot be below 0. For size 3
		// with {0:-2, 2:-5} the result is 0. With every index stored, the search starts at
		// -infinity, which is also the result for size 0.
		double max = valueMap.size() < size ? 0 : Double.NEGATIVE_INFINITY;
		Iterator iter = valueMap.values().iterator();
		while (iter.hasNext())
		{
			max = Math.max(max, ((Double)iter.next()).doubleValue());
		}
		return max;
	}
	
	public double getNorm()
	{
		return Math.sqrt(getNormSquare());
	}
	
	public double getNormSquare()
	{
		return getInnerProduct(this);
	}
	
	public double getInnerProduct(SparseVector V)
	{
		return dotProduct(V);
	}
	
	public double dotProduct(RealVector A)
	{
		if (!isSameDimension(A))
		{
			throw new IllegalArgumentException("The Vecotr must have the same length.");
		}
		double sum = 0;
		// Only this vector's non zeros are visited, because a zero here adds nothing whatever A
		// holds there.
		Iterator iter = valueMap.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			int i = ((Integer)entry.getKey()).intValue();
			sum += ((Double)entry.getValue()).doubleValue() * A.getScalar(i);
		}
		return sum;
	}
	
	public boolean isSameDimension(RealVector A)
	{
		return A.getSize() == size;
	}
	
	public int getSize()
	{
		return size;
	}
	
	/**
	 * delete the scalars less than threshold, keep those greater or equal.
	 * @param threshold
	 */
	public void selfPrune(double threshold)
	{
		// Removing through the values iterator drops the whole entry. A value equal to the
		// threshold is kept.
		Iterator iter = valueMap.values().iterator();
		while (iter.hasNext())
		{
			if (((Double)iter.next()).doubleValue() < threshold)
			{
				iter.remove();
			}
		}
	}
	
	/**
	 * normalize the scalars so that they sum to 1.
	 */
	public void selfNormalize()
	{
		double sum = getSum();
		// A zero sum, from an empty vector or from values like {1, -1}, leaves the vector as it is
		// rather than dividing by zero.
		if (sum != 0)
		{
			selfTimes(1.0 / sum);
		}
	}
	
	public RealVector selfTimes(double scale)
	{
		Iterator iter = valueMap.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			// setValue changes an entry in place, which is allowed during iteration because the
			// map's structure is unchanged.
			entry.setValue(((Double)entry.getValue()).doubleValue() * scale);
		}
		return this;
	}
	
	/**
	 * raise each scalar to the power gamma.
	 * @param gamma
	 * @return this vector
	 */
	public SparseVector selfPower(double gamma)
	{
		Iterator iter = valueMap.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			// Only stored scalars are raised. Scalars that are not stored keep reading as zero.
			entry.setValue(Math.pow(((Double)entry.getValue()).doubleValue(), gamma));
		}
		return this;
	}
	
	/**
	 * @param gamma
	 * @return a new vector of each scalar to the power gamma
	 */
	public SparseVector power(double gamma)
	{
		// The copy is raised, so this vector is left unchanged.
		return copy().selfPower(gamma);
	}
	
	/**
	 * @param V
	 * @return a new vector, this + V
	 */
	public SparseVector add(SparseVector V)
	{
		return copy().selfAdd(V);
	}
	
	public SparseVector selfAdd(SparseVector V)
	{
		return selfAdd(V, 1);
	}
	
	public SparseVector selfSubtract(SparseVector V)
	{
		return selfAdd(V, -1);
	}
	
	private SparseVector selfAdd(SparseVector V, double sign)
	{
		if (!isSameDimension(V))
		{
			throw new IllegalArgumentException("The Vecotr must have the same length.");
		}
		// a copy: V may be this vector, whose zeros setScalar removes
		Iterator iter = new HashMap(V.valueMap).entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			int i = ((Integer)entry.getKey()).intValue();
			// setScalar drops an index whose sum cancels to zero. For example, 2 + (-1) * 2
			// removes it.
			setScalar(i, getScalar(i) + sign * ((Double)entry.getValue()).doubleValue());
		}
		return this;
	}
	
	/**
	 * add the value to every scalar of the vector, zeros included.
	 * @param value
	 * @return this vector
	 */
	public SparseVector selfAdd(double value)
	{
		// Every index is visited, so a non zero value can fill the map with up to size entries.
		for (int i = 0; i < size; i++)
		{
			setScalar(i, getScalar(i) + value);
		}
		return this;
	}
	
	public String toString()
	{
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < size; i++)
		{
			// All size scalars are printed, zeros included, each followed by a tab.
			text.append(getScalar(i) + "\t");
		}
		return text.toString();
	}
}
