/*
 * Groups a graph's vertices into communities by greedy modularity merging.
 * findCommunityNodeSetList resets the run state, then initClusters makes one cluster per vertex
 * with a delta-Q entry per incident edge and pushes each cluster's best entry into a global max
 * heap. aggregate then pops the best pair and merges it with merageCommunityIToCommunityJ,
 * stopping when the best gain is negative, one cluster remains or the heap is empty. The clusters,
 * the global heap, aiMap and mergedIdSet are shared state that each merge updates together. The
 * resulting vertex sets are returned raw, wrapped as VertexCommunity objects, or written out.
 */
package org.garlaren.algorithm.community.cnm;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class CNM implements CommunityDetection {
	private Graph graph;
	/**
	 * Holds at most one entry per live cluster: that cluster's largest delta-Q item, so the heap
	 * top is the best merge overall.
	 */
	private MaxHeap deltaQMaxHeap;
	/**
	 * Running modularity: it starts at minus the sum of a_i squared and grows by each accepted
	 * gain.
	 */
	private double Q;
	/**
	 * Community id to a_i, the fraction of all edge ends inside that community; it is summed into
	 * the survivor on merge and zeroed for the absorbed id.
	 */
	private HashMap aiMap;

	// key: community id, value: CommunityCluster
	private HashMap communityMap;
	private List communityList; // the return value, it is a list of Set<Vertex>.
	/**
	 * Ids of communities already absorbed, so merges never create new delta-Q entries that point
	 * at them.
	 */
	private Set mergedIdSet;

	private HashMap<Object, ArrayList<Object>> communities;

	public CNM(Graph graph) {
		this.graph = graph;
		this.deltaQMaxHeap = new MaxHeap();
		this.Q = 0;
		this.communityMap = new HashMap();
		this.communityList = new ArrayList();
		this.aiMap = new HashMap();
		this.communities = new HashMap();
		this.mergedIdSet = new HashSet();
	}

	public List findCommunityNodeSetList() {
		// a new search starts again from one community a vertex
		Q = 0;
		communityList = new ArrayList();
		mergedIdSet.clear();
		deltaQMaxHeap.clear();
		initClusters();
		aggregate();
		Iterator iter = communityMap.values().iterator();
		while (iter.hasNext()) {
			CommunityCluster community = (CommunityCluster) iter.next();
			Set set = new HashSet();
			Object selfID = community.getClusterID();
			// A cluster's id set excludes its own id, so the vertex named by the cluster id is
			// added separately.
			Vertex selfNode = graph.getVertex(selfID);
			set.add(selfNode);
			Iterator idIter = community.getIdSet().iterator();
			while (idIter.hasNext()) {
				Object id = idIter.next();
				Vertex v = graph.getVertex(id);
				set.add(v);
			}
			communityList.add(set);
		}
		return communityList;
	}

	@Override
	public List<VertexCommunity> findCommunities(){
		// Each vertex set from the merge run becomes one VertexCommunity over the same graph.
		List nodeSetList = findCommunityNodeSetList();
		List communityList = new ArrayList();
		for(int i=0; i<nodeSetList.size(); i++){
			Set set = (Set)nodeSetList.get(i);
			VertexCommunity community = new VertexCommunityImpl(graph, set);
			communityList.add(community);
		}
		return communityList;
	}

	/**
	 * Debug dump: each cluster id followed by the ids of the clusters it has delta-Q entries for.
	 */
	private void printCommunityMap() {
		Iterator iter = communityMap.keySet().iterator();
		while (iter.hasNext()) {
			CommunityCluster community = ((CommunityCluster) communityMap
					.get(iter.next()));
			Iterator deltaQItemIter = community.getDeltaQItem();
			System.out.print(community.getClusterID() + " ");
			while (deltaQItemIter.hasNext()) {
				DeltaQItem item = (DeltaQItem) deltaQItemIter.next();
				System.out.print(item.getAdjClusterKey().j + " ");
			}
			System.out.println();
		}
	}

	private void printMaxHeap() {
		System.out.println("Print max Heap: " + deltaQMaxHeap.size());
		for (int i = 0; i < deltaQMaxHeap.size(); i++) {
			DeltaQItem item = (DeltaQItem) deltaQMaxHeap.get(i);
			System.out.println(item.getAdjClusterKey().i + " "
					+ item.getAdjClusterKey().j + " value: "
					+ item.getDeltaQ());
		}
	}

	public void aggregate() {
		int count = 0;
		
		// Stops when a single community is left or no candidate pairs remain; the negative-gain
		// check below is the third exit.
		while (communityMap.size() > 1 && deltaQMaxHeap.size() > 0) {
			DeltaQItem deltaQ = (DeltaQItem) deltaQMaxHeap.deleteMax();
			// Heap entries can name a community that has since been merged away; such stale pairs
			// are dropped without counting.
			if (!communityMap.containsKey(deltaQ.getAdjClusterKey().j)
					|| !communityMap.containsKey(deltaQ.getAdjClusterKey().i))
				continue;
			// the best modularity gain is negative, so stop merging
			if (deltaQ.getDeltaQ() < 0)
				break;
			count++;
			Q += deltaQ.getDeltaQ();
			
			// Progress output every ten accepted merges.
			if (count % 10 == 0){
				System.out.println("Q: " + Q);
			}
			
			AdjClusterKey adjKey = deltaQ.getAdjClusterKey();
			Object i = adjKey.i;
			Object j = adjKey.j;
			CommunityCluster communityI = (CommunityCluster) communityMap
					.get(i);
			CommunityCluster communityJ = (CommunityCluster) communityMap
					.get(j);
			// J absorbs I's members and I's own id, because the id set does not contain the
			// cluster's own id.
			communityJ.addIdSet(communityI.getIdSet());
			communityJ.addId(i);

			merageCommunityIToCommunityJ(i, j);

			// Marked only after the merge, since merageCommunityIToCommunityJ still needs i's own
			// entries and aiMap value.
			mergedIdSet.add(i);
		}
		System.out.println("Q: " + Q);
	}

	/**
	 * Applies the three update rules for a neighbor k: linked to both, dQjk = dQik + dQjk; only to
	 * i, dQik - 2*aj*ak; only to j, dQjk - 2*ai*ak. In a triangle with m=3, each pair starts at
	 * 1/9, so merging 1 into 2 gives dQ(2,3) = 2/9. New values are collected in tmpSet before any
	 * cluster is changed, so every rule reads pre-merge values.
	 */
	public void merageCommunityIToCommunityJ(Object i, Object j) {
		CommunityCluster communityI = (CommunityCluster) communityMap.get(i);
		CommunityCluster communityJ = (CommunityCluster) communityMap.get(j);
		HashSet tmpSet = new HashSet();
		HashSet changedIdSet = new HashSet();
		HashMap oldDeltaQItemMap = new HashMap();
		Iterator iter = communityI.getDeltaQItem();
		while (iter.hasNext()) {
			DeltaQItem deltaItem = (DeltaQItem) iter.next();
			AdjClusterKey adjKey = deltaItem.getAdjClusterKey();
			Object k = adjKey.getAdj(i);
			if (k.equals(j) || mergedIdSet.contains(k))
				continue;
			double Qik = deltaItem.getDeltaQ();
			AdjClusterKey adjJK = new AdjClusterKey(j, k);
			if (communityJ.isKeyContained(adjJK)) {
				DeltaQItem deltaJK = communityJ
						.getDeltaQItem(adjJK);
				double newDeltaJK = Qik + deltaJK.getDeltaQ();
				DeltaQItem newJKItem = new DeltaQItem(adjJK, newDeltaJK);
				tmpSet.add(newJKItem);
			} else {
				double aj = ((Double) aiMap.get(j)).doubleValue();
				double ak = ((Double) aiMap.get(k)).doubleValue();
				double newDeltaJK = Qik - (2 * aj * ak);
				DeltaQItem newJKItem = new DeltaQItem(adjJK, newDeltaJK);
				tmpSet.add(newJKItem);
			}
		}
		// Neighbors shared with i were already handled above, so only the neighbors of j alone are
		// added here.
		iter = communityJ.getDeltaQItem();
		while (iter.hasNext()) {
			DeltaQItem deltaItem = (DeltaQItem) iter.next();
			AdjClusterKey adjKey = deltaItem.getAdjClusterKey();
			Object k = adjKey.getAdj(j);
			if (k.equals(i) || mergedIdSet.contains(k))
				continue;
			double Qjk = deltaItem.getDeltaQ();
			AdjClusterKey adjIK = new AdjClusterKey(i, k);
			AdjClusterKey adjJK = new AdjClusterKey(j, k);
			if (!communityI.isKeyContained(adjIK)) {
				double ai = ((Double) aiMap.get(i)).doubleValue();
				double ak = ((Double) aiMap.get(k)).doubleValue();
				double newDeltaJK = Qjk - (2 * ai * ak);
				DeltaQItem newJKItem = new DeltaQItem(adjJK, newDeltaJK);
				tmpSet.add(newJKItem);
			}
		}

		iter = tmpSet.iterator();
		while (iter.hasNext()) {
			DeltaQItem tmpDeltaQItem = (DeltaQItem) iter.next();
			AdjClusterKey key = tmpDeltaQItem.getAdjClusterKey();
			Object communityIID = key.i;
			Object communityJID = key.j;
			CommunityCluster communityCluseterI = (CommunityCluster) communityMap
					.get(communityIID);
			CommunityCluster communityCluseterJ = (CommunityCluster) communityMap
					.get(communityJID);
			// keep the maximum from before this merge: that one is in the heap
			oldDeltaQItemMap.putIfAbsent(communityCluseterI.getClusterID(),
					communityCluseterI.getMaxDeltaQItem());
			oldDeltaQItemMap.putIfAbsent(communityCluseterJ.getClusterID(),
					communityCluseterJ.getMaxDeltaQItem());
			// Each pair is stored in both directions, as (j,k) in j's items and as (k,j) in k's
			// items, so either side can later find it.
			communityCluseterI.updateDeltaQ(key, tmpDeltaQItem.getDeltaQ());

			AdjClusterKey communityJAdjKey = new AdjClusterKey(communityJID,
					communityIID);
			communityCluseterJ.updateDeltaQ(communityJAdjKey, tmpDeltaQItem
					.getDeltaQ());
			// changedIdSet collects j and every neighbor k whose entries changed; only these need
			// their own heaps rebuilt and their global entry refreshed.
			if (!communityIID.equals(i))
				changedIdSet.add(communityIID);
			if (!communityJID.equals(i))
				changedIdSet.add(communityJID);
		}

		double newAj = ((Double) aiMap.get(j)).doubleValue()
				+ ((Double) aiMap.get(i)).doubleValue();
		aiMap.put(j, newAj);
		aiMap.put(i, 0.0D);
		// If no neighbor changed, j still loses its pair with i, so its best item has to be
		// refreshed anyway.
		if (changedIdSet.size() == 0) {
			changedIdSet.add(j);
			oldDeltaQItemMap.put(j, ((CommunityCluster) communityMap.get(j))
					.getMaxDeltaQItem());
		}

		iter = changedIdSet.iterator();
		while (iter.hasNext()) {
			Object communityID = iter.next();
			CommunityCluster cc = (CommunityCluster) communityMap
					.get(communityID);
			cc.remove(i);
			cc.rebuildMaxHeap();
		}

		// i is removed from the map only after the neighbors drop their entries for it.
		communityMap.remove(i);
		iter = changedIdSet.iterator();
		while (iter.hasNext()) {
			Object communityId = iter.next();
			CommunityCluster cc = (CommunityCluster) communityMap
					.get(communityId);
			DeltaQItem oldItem = (DeltaQItem) oldDeltaQItemMap.get(communityId);
			DeltaQItem newItem = cc.getMaxDeltaQItem();
			// A cluster left with no entries gets no new heap item; its old entry stays behind.
			if (newItem != null) {
				deltaQMaxHeap.update(oldItem, newItem);
			}
		}
		// the delta Q items were changed in place: restore the heap order
		deltaQMaxHeap.rebuildHeap();
	}

	/**
	 * Writes the vertex ids of each community separated by tabs, with one extra tab after each
	 * community.
	 */
	public void findCommunities(Writer writer) throws IOException {
		List list = findCommunityNodeSetList();
		for (int i = 0; i < list.size(); i++) {
			Set set = (Set) list.get(i);
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				Vertex v = (Vertex) iter.next();
				writer.write(v.getID() + "\t");
			}
			writer.write("\t");
		}
		writer.flush();
	}

	public double getQ() {
		return Q;
	}

	private void initClusters() {
		int m = graph.getEdgeNumber();
		double m2 = 2 * m;
		Set vertexSet = graph.getVertexSet();
		Iterator vertexIter = vertexSet.iterator();
		while (vertexIter.hasNext()) {
			Vertex v = (Vertex) vertexIter.next();
			double degree = v.getDegree();
			// Example: in a triangle, m2 = 6 and each degree is 2, so a_i = 1/3 and Q starts at
			// -3*(1/9) = -1/3.
			double ai = degree / m2;
			Q += -1 * ai * ai;
			Object communityID = v.getID();
			aiMap.put(communityID, ai);
			CommunityCluster community = new CommunityCluster(communityID);

			Iterator adjEdgeIter = v.getEdges();
			while (adjEdgeIter.hasNext()) {
				Edge edge = (Edge) adjEdgeIter.next();
				Vertex adjNode = edge.getAdjVertex(v);
				double adjDegree = adjNode.getDegree();
				// Gain from joining the two endpoints of an edge, 2*(1/2m - k_i*k_j/(2m)^2); in
				// the triangle this is 2*(1/6 - 4/36) = 1/9.
				double deltaQ = 2 * ((1 / m2) - (degree * adjDegree / (m2 * m2)));
				community.initDeltaQ(adjNode.getID(), deltaQ);
			}
			communityMap.put(communityID, community);
		}

		Iterator communityIter = communityMap.values().iterator();
		while (communityIter.hasNext()) {
			CommunityCluster community = (CommunityCluster) communityIter
					.next();
			// A vertex without edges has no pairs, so it never enters the global heap and stays a
			// community of its own.
			if (!community.isDeltaQItemEmpty()) {
				DeltaQItem item = community.getMaxDeltaQItem();
				deltaQMaxHeap.add(item);
			}
		}
	}

}
