/*
 * Keeps cluster items in an ArrayList, so iteration follows insertion order and the same item may
 * be added twice.
 */
package org.garlaren.visual.cluster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClustersImpl implements Clusters {

	private List clusters;
	
	public ClustersImpl()
	{
		clusters = new ArrayList();
	}
	
	public void addClusterItem(ClusterItem cluster) {
		clusters.add(cluster);
	}

	public Iterator getClusterItems() {
		return clusters.iterator();
	}

	public int getSize() {
		return clusters.size();
	}

}
