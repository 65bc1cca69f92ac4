/*
 * Tracks one community's candidate merges with its neighbouring communities. Each neighbour gets a
 * DeltaQItem keyed by an AdjClusterKey of this community's id and the neighbour's id. The same
 * item object is stored both in deltaQMap, for lookup by key, and in maxHeap, for ranking by
 * value. Items are created by initDeltaQ or updateDeltaQ, changed in place by addDeltaQ or
 * updateDeltaQ, and dropped from both collections by remove. idSet separately gathers the ids
 * merged into this community.
 */
package org.garlaren.algorithm.community.cnm;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CommunityCluster {
	// id of this community
	private Object  communityIDI;
	// the key is AdjClusterKey the element is DeltaQItem.
	private HashMap deltaQMap;
	private MaxHeap maxHeap;
	private Set idSet;

	public CommunityCluster(Object id) {
		this.communityIDI = id;
		this.maxHeap = new MaxHeap();
		this.deltaQMap = new HashMap();
		this.idSet = new HashSet();
	}

	public void initDeltaQ(Object adjCommuniutyJ, double deltaQ) {
		AdjClusterKey adjKey = new AdjClusterKey(communityIDI, adjCommuniutyJ);
		DeltaQItem deltaItem = new DeltaQItem(adjKey, deltaQ);
		deltaQMap.put(adjKey, deltaItem);
		maxHeap.add(deltaItem);
	}
	
	public boolean isKeyContained(AdjClusterKey key) {
		return deltaQMap.containsKey(key);
	}

	/**
	 * The key must already exist from initDeltaQ or updateDeltaQ, otherwise get returns null and
	 * the call fails; the heap is not reordered after the value changes.
	 */
	public void addDeltaQ(Object adjCommuniutyJ, double deltaQ) {
		AdjClusterKey adjKey = new AdjClusterKey(communityIDI, adjCommuniutyJ);
		DeltaQItem deltaItem = (DeltaQItem) deltaQMap.get(adjKey);
		deltaItem.addDeltaQ(deltaQ);
	}
	
	public void updateDeltaQ(Object adjCommuniutyJ, double deltaQ) {
		AdjClusterKey adjKey = new AdjClusterKey(communityIDI, adjCommuniutyJ);
		updateDeltaQ(adjKey, deltaQ);
	}

	/**
	 * A new key is inserted into both collections so their sizes stay equal; an existing key only
	 * has its value overwritten, leaving heap order to rebuildMaxHeap.
	 */
	public void updateDeltaQ(AdjClusterKey adjKey, double deltaQ) {
		if (!deltaQMap.containsKey(adjKey)) {
			DeltaQItem deltaItem = new DeltaQItem(adjKey, deltaQ);
			deltaQMap.put(adjKey, deltaItem);
			maxHeap.add(deltaItem);
		} else {
			DeltaQItem deltaItem = (DeltaQItem) deltaQMap.get(adjKey);
			deltaItem.setDeltaQ(deltaQ);
		}
	}

	public Iterator getDeltaQItem() {
		return deltaQMap.values().iterator();
	}

	public DeltaQItem getDeltaQItem(AdjClusterKey adjKey) {
		return (DeltaQItem) deltaQMap.get(adjKey);
	}

	public Object getClusterID() {
		return communityIDI;
	}

	public DeltaQItem getMaxDeltaQItem() {
		return (DeltaQItem) maxHeap.getMax();
	}

	public void remove(Object adjCommunityJ) {
		AdjClusterKey adjKey = new AdjClusterKey(communityIDI, adjCommunityJ);
		if (deltaQMap.containsKey(adjKey)) {
			// The heap removal must come before the map removal, because getDeltaQItem finds the
			// item through the map.
			maxHeap.remove(getDeltaQItem(adjKey));
			deltaQMap.remove(adjKey);
		}
	}
	
	public boolean isDeltaQItemEmpty(){
		// Unequal sizes mean the map and heap no longer hold the same items, so it throws instead
		// of answering.
		if(deltaQMap.size() != maxHeap.size())
			throw new IllegalArgumentException("The max heap and black red tree must be in the same size.");
		if(deltaQMap.size() > 0)
			return false;
		return true;
	}
	
	public Set getIdSet(){
		return idSet;
	}
	
	public void addId(Object id){
		idSet.add(id);
	}
	public void addIdSet(Set idset){
		idSet.addAll(idset);
		// Removing the id after addAll keeps this community's own id out, even when the merged set
		// contains it.
		idSet.remove(communityIDI);
	}
	
	
	public void rebuildMaxHeap(){
		maxHeap.rebuildHeap();
	}
	
 	
}
