package org.garlaren.algorithm.community.louvain.multiscale;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.algorithm.community.local.refine.CommunityRefinement;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.vertex.Vertex;

/**
 * The multi-level Louvain (BGLL) method with a resolution gamma. Each level
 * moves the super nodes of the current partition between communities
 * (CommunityRefinement), then the communities found become the super nodes
 * of the next level.
 */
public class MultiScaleBGLLAlg implements CommunityDetection {
	private double gamma;
	private Graph graph;
	private int turns;
	private double epsilon;
	private boolean isOneLevel;

	/**
	 * @param gamma the resolution
	 * @param graph the graph
	 * @param turns the local-moving passes per level, -1 until no vertex moves
	 * @param epsilon the least modularity gain for which another level goes on
	 * @param isOneLevel whether to stop after the first level
	 */
	public MultiScaleBGLLAlg(double gamma, Graph graph, int turns, double epsilon, boolean isOneLevel) {
		this.gamma = gamma;
		this.graph = graph;
		this.turns = turns < 0 ? Integer.MAX_VALUE : turns;
		this.epsilon = epsilon;
		this.isOneLevel = isOneLevel;
	}

	public Collection<VertexCommunity> findCommunities() {
		Collection communities = new ArrayList();
		Iterator iter = graph.getVertexIterator();
		while (iter.hasNext()) {
			communities.add(new VertexCommunityImpl(graph, (Vertex) iter.next()));
		}
		while (true) {
			CommunityRefinement refinement = new CommunityRefinement(graph, communities, turns, gamma);
			refinement.initEachNodeACommuinity();
			double modularity = refinement.getModularity();
			Collection next = refinement.findCommunities();
			if (next.size() == communities.size()) {
				break;
			}
			communities = next;
			if (isOneLevel || refinement.getModularity() - modularity < epsilon) {
				break;
			}
		}
		return communities;
	}
}
