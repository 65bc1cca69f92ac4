package org.garlaren.math.matrix.estimator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Sums a weight for each object. Objects are compared with equals, and may
 * be null. Where several objects share the largest weight, one of them is
 * chosen at random.
 */
public class DiscreteObjEstimator
{
	private static Random rand = new Random();
	
	protected HashMap valueMap;
	
	protected double totalValue;
	
	/**
	 * an object with its summed weight.
	 */
	public static class Entry
	{
		public Object obj;
		
		public double value;
		
		public Entry(Object obj, double value)
		{
			this.obj = obj;
			this.value = value;
		}
	}
	
	public DiscreteObjEstimator()
	{
		valueMap = new HashMap();
	}
	
	public void addValue(Object obj, double weight)
	{
		valueMap.put(obj, new Double(getValue(obj) + weight));
		totalValue += weight;
	}
	
	/**
	 * @return the summed weight of the object, 0 for an unseen object.
	 */
	public double getValue(Object obj)
	{
		Double value = (Double)valueMap.get(obj);
		if (value == null)
		{
			return 0;
		}
		return value.doubleValue();
	}
	
	/**
	 * @return the share of the object in the total weight.
	 */
	public double getProbability(Object obj)
	{
		return getValue(obj) / totalValue;
	}
	
	/**
	 * @return an object with the largest weight, ties broken at random;
	 *         null when nothing was added.
	 */
	public Entry getMaxValueEntry()
	{
		Entry best = null;
		int ties = 0;
		Iterator iter = valueMap.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			double value = ((Double)entry.getValue()).doubleValue();
			if (best == null || value > best.value)
			{
				best = new Entry(entry.getKey(), value);
				ties = 1;
			}
			else if (value == best.value && rand.nextInt(++ties) == 0)
			{
				best.obj = entry.getKey();
			}
		}
		return best;
	}
	
	public Object getMaxValueObj()
	{
		Entry entry = getMaxValueEntry();
		return entry == null ? null : entry.obj;
	}
	
	public double getMaxValue()
	{
		Entry entry = getMaxValueEntry();
		return entry == null ? 0 : entry.value;
	}
}
