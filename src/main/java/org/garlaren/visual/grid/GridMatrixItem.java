/*
 * Stores one cell's values in a HashMap keyed by any object.
 */
package org.garlaren.visual.grid;

import java.util.HashMap;

/**
 * One cell of the GridMatrix: a key/value store.
 */
public class GridMatrixItem {
	private HashMap dataMap = new HashMap();

	public void putData(Object key, Object value) {
		dataMap.put(key, value);
	}

	/**
	 * Null means an absent key or a stored null; contains tells them apart.
	 */
	public Object getData(Object key) {
		return dataMap.get(key);
	}

	public boolean contains(Object key) {
		return dataMap.containsKey(key);
	}

	public void removeData(Object key) {
		dataMap.remove(key);
	}
}
