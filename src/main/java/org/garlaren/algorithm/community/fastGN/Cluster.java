package org.garlaren.algorithm.community.fastGN;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.vertex.Vertex;

public class Cluster {
	/**
	 * store the nodes in this cluster 
	 */
	private Set vertexs = null;
	/**
	 * neighbor clusters
	 */
	private Set neighborClusters = null;
	/**
	 * the probability of nodes int this cluster
	 */
	private double aValue = 0.0;
	/**
	 * deltaQ value with its neighbor cluster
	 */
	private List<Leaf> deltaQValues = null;
	/**
	 * true:valid; false:invalid
	 */
	private boolean flag = true;
	
	public Cluster(){
		vertexs = new HashSet();
		neighborClusters = new HashSet();
		deltaQValues = new ArrayList<Leaf>();
	}
	
	public Cluster(Vertex vertex) {
		vertexs = new HashSet();
		neighborClusters = new HashSet();
		deltaQValues = new ArrayList<Leaf>();
		vertexs.add(vertex);
	}
	
	/**
	 * add new node to cluster
	 * @param vertex
	 */
	public void addNodes(Vertex vertex){
		if(!vertexs.contains(vertex)){
			vertexs.add(vertex);
		}
	}
	
	/**
	 * add neighbor clusters
	 * @param index
	 */
	public void addNeighborCluster(int index){
		if(!neighborClusters.contains(index)){
			neighborClusters.add(index);
		}
	}
	
	public void setAValue(double a){
		aValue = a;
	}
	
	public double getAValue(){
		return aValue;
	}
	
	/**
	 * set flag value
	 * 
	 * @param flag
	 */
	public void setFlag(boolean flag){
		this.flag = flag;
	}
	
	public boolean isValid(){
		return flag;
	}
	
	public void addDeltaQValues(Leaf leaf){
		if(!deltaQValues.contains(leaf)){
			deltaQValues.add(leaf);
		}
	}
	
	public static void main(String[] args) {

	}

	/**
	 * @return the neighborClusters
	 */
	public Set getNeighborClusters() {
		return neighborClusters;
	}
	
	/**
	 * Get the max deltaQ value
	 * 
	 * @return
	 */
	public Leaf getMaxLeaf(){
		Leaf tempLeaf = null;
		for(Leaf leaf:deltaQValues){
			if(tempLeaf == null){
				tempLeaf = leaf;
			}
			if(tempLeaf.getDeltaQValue() <= leaf.getDeltaQValue()){
				tempLeaf = leaf;
			}
		}
		return tempLeaf;
	}
	
	public void deleteLeaf(int index){
		// collect first to avoid the ConcurrentModificationException
		List<Leaf> deleteList = new ArrayList<Leaf>();
		for(Leaf leaf:deltaQValues){
			if(leaf.containIndex(index)){
				deleteList.add(leaf);
			}
		}
		deltaQValues.removeAll(deleteList);
		neighborClusters.remove(index);
	}
	
	/**
	 * get the delta Q value with clusters[indexOne] and clusters[indexTwo].
	 * 
	 * @param indexOne
	 * @param indexTwo
	 * @return
	 */
	public Leaf getLeaf(int indexOne, int indexTwo){
		for(Leaf leaf:deltaQValues){
			if(leaf.containIndex(indexOne)&&leaf.containIndex(indexTwo)){
				return leaf;
			}
		}
		return null;
	}
	
	public void setDeltaQinLeaf(int indexOne, int indexTwo, double q){
		if(indexOne == indexTwo){
			return;
		}
		for(Leaf leaf:deltaQValues){
			if(leaf.containIndex(indexOne)&&leaf.containIndex(indexTwo)){
				leaf.setDeltaQValue(q);
				return;
			}
		}
		deltaQValues.add(new Leaf(indexOne,indexTwo,q));
	}
	
	public void mergerClusters(Cluster cluster){
		vertexs.addAll(cluster.getVertexs());
		neighborClusters.addAll(cluster.getNeighborClusters());
		aValue = aValue + cluster.getAValue();
	}
	
	public void mergerClusters(Cluster cluster, int indexOne, int indexTwo){
		vertexs.addAll(cluster.getVertexs());
		neighborClusters.addAll(cluster.getNeighborClusters());
		if(neighborClusters.contains(indexOne)){
			neighborClusters.remove(indexOne);
		}
		if(neighborClusters.contains(indexTwo)){
			neighborClusters.remove(indexTwo);
		}
		aValue = aValue + cluster.getAValue();
	}
	
	/**
	 * @return the vertexs
	 */
	public Set getVertexs() {
		return vertexs;
	}
	
	/**
	 * print nodes in this cluster
	 */
	@Override
	public String toString(){
		StringBuffer result = new StringBuffer();
		Iterator it = vertexs.iterator();
		while(it.hasNext()){
			result.append(((Vertex)it.next()).getID()+"\t");
		}
		return result.toString();
	}
	
	public void deleteNeighborClusters(int index) {
		neighborClusters.remove(index);
	}
}
