/*
 * A collection of cluster items that can be added to, iterated and counted.
 */
package org.garlaren.visual.cluster;

import java.util.Iterator;

public interface Clusters {

	public Iterator getClusterItems();
	
	public void addClusterItem(ClusterItem item);
	
	public int getSize();
}
