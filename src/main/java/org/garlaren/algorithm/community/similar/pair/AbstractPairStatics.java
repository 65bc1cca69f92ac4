package org.garlaren.algorithm.community.similar.pair;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.garlaren.algorithm.community.similar.PartitionSimilarity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/** Abstract class to compute the pair counts between two partitions, taken over the edges of the graph
 *  <ul>
 *  <li> a11. the pair of vertices are in same cluster in both partitions
 *  <li> a10  the pair of vertices are in same cluster in partition0, and in the different clusters in partition1
 *  <li> a01  the pair of vertices are in different clusters in partition0, and in same cluster in partition1
 *  <li> a00  the pair of vertices are in different clusters in both partitions
 *  </ul>
 *
 */
public abstract class AbstractPairStatics implements PartitionSimilarity {

	protected double a11 = 0.0;
	protected double a01 = 0.0;
	protected double a10 = 0.0;
	protected double a00 = 0.0;
	
	protected HashMap nodeCommunityMap0;
	protected HashMap nodeCommunityMap1;
	
	protected Collection partition0, partition1;

	/**
	 * @param graph
	 * @param partition0 first partition.
	 * @param partition1 second partition.
	 */
	public void getPairStatics(Graph graph, Collection partition0,
			Collection partition1) {
		this.partition0 = partition0;
		this.partition1 = partition1;
		
		initNodeCommunityMap();
		computeEdgesInCommunities(graph);
	}

	public void initNodeCommunityMap() {
		a11 = 0.0;
		a01 = 0.0;
		a10 = 0.0;
		a00 = 0.0;
		nodeCommunityMap0 = new HashMap();
		nodeCommunityMap1 = new HashMap();

		initNodeCommunityMap(partition0, nodeCommunityMap0);
		initNodeCommunityMap(partition1, nodeCommunityMap1);
	}

	public void initNodeCommunityMap(Collection partition,
			HashMap nodeCommunityMap) {

		for (Iterator iter = partition.iterator(); iter.hasNext();) {
			VertexCommunity community = (VertexCommunity) iter.next();

			for (Iterator nodeIter = community.getVertexIterator(); nodeIter
					.hasNext();) {
				Vertex v = (Vertex) nodeIter.next();
				nodeCommunityMap.put(v, community);
			}
		}
	}

	public void computeEdgesInCommunities(Graph graph) {
		// Classify each edge by whether its endpoints share a community in each partition.
		for (Iterator iter = graph.getEdgeIterator(); iter.hasNext();) {
			Edge edge = (Edge) iter.next();
			Vertex v1, v2;
			v1 = edge.getFirstVertex();
			v2 = edge.getSecondVertex();
			VertexCommunity com0v1, com0v2;
			VertexCommunity com1v1, com1v2;

			com0v1 = (VertexCommunity) nodeCommunityMap0.get(v1);
			com0v2 = (VertexCommunity) nodeCommunityMap0.get(v2);

			com1v1 = (VertexCommunity) nodeCommunityMap1.get(v1);
			com1v2 = (VertexCommunity) nodeCommunityMap1.get(v2);

			boolean isSame0 = false;
			boolean isSame1 = false;

			if (com0v1 == com0v2) {
				isSame0 = true;
			} else {
				isSame0 = false;
			}

			if (com1v1 == com1v2) {
				isSame1 = true;
			} else {
				isSame1 = false;
			}

			if (isSame0 && isSame1) {
				a11++;
			} else if (!isSame0 && isSame1) {
				a01++;
			} else if (isSame0 && !isSame1) {
				a10++;
			} else {
				a00++;
			}
		} // end of for
	}
}
