package org.garlaren.visual.cluster;

import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

public interface ClusterItem {

	public int getSize();
	
	public boolean isContains(Vertex v);
	
	public void addVertex(Vertex v);
	
	public void removeVertex(Vertex v);
	
	/**
	 * remove vertices that are no longer in the graph
	 * @param g
	 */
	public void refreshCluster(Graph g);
	
	public Iterator getVertices();
	
	public void setData(Object key, Object value);

	public Object getData(Object key);
}
