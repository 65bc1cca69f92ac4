/*
 * Holds a mutable delta-Q value for one AdjClusterKey and orders items by that value, so heaps can
 * rank candidate merges.
 */
package org.garlaren.algorithm.community.cnm;

/**
 * Stores DeltaQ value and Community ID pairs.
 * 
 */
public class DeltaQItem implements Comparable{
	private AdjClusterKey adjKey; 
	private double deltaQ;
	
	public DeltaQItem(AdjClusterKey adjKey, double initDeltaQ){
		this.adjKey = adjKey;
		this.deltaQ = initDeltaQ;
	}
	
	public void addDeltaQ(double delta){
		deltaQ += delta;
	}
	
	public void setDeltaQ(double delta){
		deltaQ = delta;
	}
	
	public AdjClusterKey getAdjClusterKey(){
		return adjKey;
	}
	
	public double getDeltaQ(){
		return deltaQ;
	}
	
	@Override
	public int compareTo(Object obj){
		DeltaQItem cd = (DeltaQItem)obj;
		// Equal values yield -1, so this comparison never returns 0.
		if(deltaQ > cd.deltaQ)
			return 1;
		return -1;
	}
}
