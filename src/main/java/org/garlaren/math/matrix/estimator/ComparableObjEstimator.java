package org.garlaren.math.matrix.estimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A DiscreteObjEstimator for Comparable objects, printed in their order.
 */
public class ComparableObjEstimator extends DiscreteObjEstimator
{
	/**
	 * print the summed weight of each key in order, key "\t" value.
	 */
	public void printValues()
	{
		Iterator iter = getSortedKeys().iterator();
		while (iter.hasNext())
		{
			Comparable key = (Comparable)iter.next();
			System.out.println(key + "\t" + getValue(key));
		}
	}
	
	/**
	 * print the probability of each key in order, key "\t" probability.
	 */
	public void printProbabilities()
	{
		Iterator iter = getSortedKeys().iterator();
		while (iter.hasNext())
		{
			Comparable key = (Comparable)iter.next();
			System.out.println(key + "\t" + getProbability(key));
		}
	}
	
	private List getSortedKeys()
	{
		// The keys are copied into a new list, so sorting never touches the map.
		List list = new ArrayList(valueMap.keySet());
		// Null keys sort first instead of throwing. Other keys must be mutually Comparable, or
		// sort throws ClassCastException.
		Collections.sort(list, Comparator.nullsFirst(Comparator.naturalOrder()));
		return list;
	}
}
