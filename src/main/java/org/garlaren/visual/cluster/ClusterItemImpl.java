/*
 * Holds one cluster as a hash set of vertices plus a key-to-value map of attached data. The
 * membership methods act on the set directly, and refreshCluster drops vertices missing from a
 * given graph's vertex set.
 */
package org.garlaren.visual.cluster;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

public class ClusterItemImpl implements ClusterItem {

	/**
	 * Adding a vertex that is already present has no effect, and iteration order is unspecified.
	 */
	private Set list;
	
	private HashMap map;
	
	public ClusterItemImpl()
	{
		list = new HashSet();
		map = new HashMap();
	}
	
	public void addVertex(Vertex v) {
		list.add(v);
		
	}

	public int getSize() {
		return list.size();
	}

	public Iterator getVertices() {
		return list.iterator();
	}

	public void refreshCluster(Graph graph) {
		
		Iterator iter = list.iterator();
		while(iter.hasNext())
		{
			Vertex v = (Vertex)iter.next();
			// Removing through the iterator lets the set be pruned during the scan without
			// ConcurrentModificationException.
			if(!graph.getVertexSet().contains(v))
				iter.remove();
		}
		
	}

	public boolean isContains(Vertex vertex) {
		return list.contains(vertex);
	}

	public void removeVertex(Vertex vertex) {
		list.remove(vertex);
		
	}

	public Object getData(Object key) {
		return map.get(key);
	}

	public void setData(Object key, Object object) {
		map.put(key, object);
		
	}

}
