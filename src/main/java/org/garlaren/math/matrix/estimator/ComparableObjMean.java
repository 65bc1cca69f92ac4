/*
 * Accumulates a running sum of weights and a count of additions per key in two parallel hash maps,
 * so a key's mean is its sum divided by its count. addValue updates both maps together and getMean
 * reads them. The two output methods sort the entries by natural key order and report each key's
 * mean.
 */
package org.garlaren.math.matrix.estimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ComparableObjMean
{
	/**
	 * Total weight added per key, stored as Double.
	 */
	private HashMap sumMap;
	
	/**
	 * Number of addValue calls per key, kept as a Double; addValue always fills it with the same
	 * keys as sumMap.
	 */
	private HashMap timesMap;
	
	public ComparableObjMean()
	{
		sumMap = new HashMap();
		
		timesMap = new HashMap();
	}
 
	public void addValue(Comparable id, double weight)
	{
		if (sumMap.containsKey(id))
		{
			double w = ((Double)sumMap.get(id)).doubleValue();
			w += weight;
			sumMap.put(id, new Double(w));
			
			Double counter = (Double)timesMap.get(id);
			// Example: after adding 2.0 and then 4.0 for one key, the sum is 6.0 and the count is
			// 2.0, so the mean is 3.0.
			counter = counter + 1;
			timesMap.put(id, counter);
		}
		else
		{
			sumMap.put(id, new Double(weight));
			timesMap.put(id, new Double(1));
		}
	}
	
	public double getMean(Comparable id)
	{
		if (timesMap.containsKey(id))
		{
			double w = ((Double)sumMap.get(id)).doubleValue();
			double counter = ((Double)timesMap.get(id)).doubleValue();
			return w / counter;
		}
		else
		{
			// A key that was never added yields 0, which cannot be told apart from a real mean of
			// 0.
			return 0;
		}
	}
	
	/**
	 * returned string is for each line, a key "\t" value
	 * @return
	 */
	public String getValueStr()
	{
		StringBuffer bufStr = new StringBuffer();
		List list = new ArrayList(timesMap.entrySet());
		
		KeyComparator cmp = new KeyComparator();
		// Sorting calls compareTo between keys, so all keys must be mutually comparable.
		Collections.sort(list, cmp);
		
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			
			Comparable key = (Comparable)entry.getKey();
			double v = getMean(key);
			bufStr.append(key + "\t" + v + "\n");
		}
		return bufStr.toString();
	}
	
	/**
	 * print mean values of each key in order. 
	 *
	 */
	public void printValues()
	{
		List list = new ArrayList(timesMap.entrySet());
		
		KeyComparator cmp = new KeyComparator();
		Collections.sort(list, cmp);
		
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			Map.Entry entry = (Map.Entry)iter.next();
			
			Comparable key = (Comparable)entry.getKey();
			double v = getMean(key);
			System.out.println(key + "\t" + v);
		}
	}
	
	/**
	 * KeyComparator is for Comparable key. 
	 * 
	 * @see Map.Entry
	 */
	private class KeyComparator implements Comparator
	{
		
		public int compare(Object obj1, Object obj2)
		{
			Map.Entry entry1 = (Map.Entry)obj1;
			Map.Entry entry2 = (Map.Entry)obj2;
			
			Comparable c1 = (Comparable)entry1.getKey();
			Comparable c2 = (Comparable)entry2.getKey();
			return c1.compareTo(c2);
		}
	}
}
