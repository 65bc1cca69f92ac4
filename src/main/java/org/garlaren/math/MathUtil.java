package org.garlaren.math;

public class MathUtil {
	/**
	 * calculate log value for given input, based on 2.
	 * @param value
	 * @return
	 */
	public static double log2(double value){
		return Math.log(value) / Math.log(2);
	}
}
