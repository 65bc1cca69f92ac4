/*
 * Checks quality metrics and community graphs on cliques(0, 4, 2), which is two 4-cliques joined
 * by edge 3-4 for 13 edges, against hand-computed values. Global modularity must equal the sum of
 * per-community Modularity, and individual metrics are checked on the first clique. Community
 * graphs and link partitions are built from the same partition. Further tests cover degenerate
 * partitions, overlap, order independence of LocalizedFitness, and NGModularityCut with CutRatio;
 * CLIQUES is reused by other test classes.
 */
package org.garlaren.algorithm.community;

import static org.junit.Assert.assertEquals;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.metric.EdgeNodeDensity;
import org.garlaren.algorithm.community.metric.global.ClusteringEntropy;
import org.garlaren.algorithm.community.metric.global.InternalCommunityEdges;
import org.garlaren.algorithm.community.metric.global.LocalizedFitness;
import org.garlaren.algorithm.community.metric.global.NGModularity;
import org.garlaren.algorithm.community.metric.global.NGModularityCut;
import org.garlaren.algorithm.community.metric.global.link.GraphPartitionDensity;
import org.garlaren.algorithm.community.metric.global.overlap.LAVModularity;
import org.garlaren.algorithm.community.metric.global.overlap.WeakerLAVModularity;
import org.garlaren.algorithm.community.metric.individual.Conductance;
import org.garlaren.algorithm.community.metric.individual.CutRatio;
import org.garlaren.algorithm.community.metric.individual.Expansion;
import org.garlaren.algorithm.community.metric.individual.IntraDensity;
import org.garlaren.algorithm.community.metric.individual.MeanOutDegreeRatio;
import org.garlaren.algorithm.community.metric.individual.Modularity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.link.LinkCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.junit.Test;

/**
 * Job 18: community quality and community graphs.
 */
public class QualityMetricTest {

	/**
	 * Vertex ids of each 4-clique in cliques(0, 4, 2).
	 */
	public static final int[][] CLIQUES = {{0, 1, 2, 3}, {4, 5, 6, 7}};

	@Test
	public void metricsOfTwoJoinedCliques() {
		Graph graph = TestGraphs.cliques(0, 4, 2);
		List communities = TestGraphs.communities(graph, CLIQUES);
		assertEquals(0.4231, new NGModularity().getQualityScore(graph, communities), 1e-4);
		double sum = 0;
		for (Iterator iter = communities.iterator(); iter.hasNext();) {
			sum += new Modularity().getQualityScore((VertexCommunity) iter.next());
		}
		// Each clique contributes 6/13 − 1/4, so the two per-community scores must add up to the
		// global 0.4231.
		assertEquals(0.4231, sum, 1e-4);
		VertexCommunity first = (VertexCommunity) communities.get(0);
		// The first clique has 6 internal edges plus the bridge, so its degree sum is 13 and
		// conductance is 1/13; expansion is 1 cut edge over 4 vertices; all 6 possible internal
		// edges exist, so intra density is 1.
		assertEquals(1.0 / 13, new Conductance().getQualityScore(first), 1e-9);
		assertEquals(0.25, new Expansion().getQualityScore(first), 1e-9);
		assertEquals(1.0, new IntraDensity().getQualityScore(first), 1e-9);
		assertEquals(12, InternalCommunityEdges.getInternalEdgeNum(graph, communities));
		assertEquals(1, InternalCommunityEdges.getExternalEdgeNum(graph, communities));

		// One vertex per community, joined by one edge for the bridge.
		Graph communityGraph = new SeperateCommunityGraph(graph).getVirtualCommunityGraph(communities);
		assertEquals(2, communityGraph.getVertexNumber());
		assertEquals(1, communityGraph.getEdgeNumber());

		Set links = new HashSet();
		for (int c = 0; c < 2; c++) {
			// Two link communities from the clique interiors, plus a third below holding only the
			// bridge, for 13 edges in all.
			links.add(new LinkCommunityImpl(graph, ((VertexCommunity) communities.get(c)).getIntraLinkSet()));
		}
		Edge bridge = graph.getEdge(Integer.valueOf(3), Integer.valueOf(4));
		links.add(new LinkCommunityImpl(graph, bridge));
		// This fits partition density: each clique term is 6 × (6 − 3) / (2 × 3) = 3, the
		// two-vertex bridge adds nothing, and 2/13 × 6 = 12/13.
		assertEquals(12.0 / 13, new GraphPartitionDensity().getQualityScore(graph, links), 1e-9);
	}

	/** a single vertex, an isolated vertex, or one community over all leaves no NaN or infinity. */
	@Test
	public void metricsOfSingleVertexAndClosedCommunities() {
		Graph graph = TestGraphs.cliques(0, 4, 2);
		// The last community holds vertex 7 alone, which has edges only outside it.
		List partition = TestGraphs.communities(graph, new int[][] {{0, 1, 2, 3}, {4, 5, 6}, {7}});
		assertEquals(79.0 / 216, new LAVModularity().getQualityScore(graph, partition), 1e-9);
		assertEquals(42.5 / 108, new WeakerLAVModularity().getQualityScore(graph, partition), 1e-9);
		List whole = TestGraphs.communities(graph, new int[][] {{0, 1, 2, 3, 4, 5, 6, 7}});
		assertEquals(0.0, ClusteringEntropy.getEntropy(graph, whole), 0);
		assertEquals(26.0, EdgeNodeDensity.getDenseMetric(graph, whole), 0);
		// Vertex 8 is added with no edges, so its degree is zero; the community {7, 8} must still
		// give a finite 0.5.
		graph.addVertex(Integer.valueOf(8));
		VertexCommunity withIsolated = (VertexCommunity) TestGraphs.communities(graph, new int[][] {{7, 8}}).get(0);
		assertEquals(0.5, new MeanOutDegreeRatio().getQualityScore(withIsolated), 1e-9);
	}

	@Test
	public void overlappingCommunities() {
		int[][] edges = {{1, 2}, {1, 3}, {2, 3}, {4, 5}, {4, 6}, {5, 6}, {4, 7}, {4, 8}, {7, 8}, {1, 4}, {1, 5}};
		Graph graph = TestGraphs.graph(edges);
		List communities = TestGraphs.communities(graph, new int[][] {{1, 2, 3}, {4, 5, 6}, {4, 7, 8}});
		// 1 has two links into {4, 5, 6}: one through 4, which is also in {4, 7, 8}
		assertEquals(16.0 / 27, new WeakerLAVModularity().getQualityScore(graph, communities), 1e-9);
		OverlapCommunityGraph communityGraph = new OverlapCommunityGraph(graph);
		// This call runs before getCommunities, whose result for vertex 4 must be exactly the
		// second and third communities, the two that contain 4.
		communityGraph.getVirtualCommunityGraph(communities);
		assertEquals(new HashSet(communities.subList(1, 3)), new HashSet(communityGraph.getCommunities(graph.getVertex(Integer.valueOf(4)))));
	}

	@Test
	public void localizedFitnessDoesNotDependOnTheOrder() {
		Graph graph = TestGraphs.cliques(0, 4, 2);
		List communities = TestGraphs.communities(graph, new int[][] {{0, 1}, {2, 3, 4, 5, 6, 7}});
		double fitness = LocalizedFitness.getFitness(graph, communities, 1.0);
		// Reverses the list in place; the fitness must stay the same within 1e-12.
		Collections.reverse(communities);
		assertEquals(fitness, LocalizedFitness.getFitness(graph, communities, 1.0), 1e-12);
	}

	@Test
	public void modularityCutAndCutRatioUseTheRightTerms() {
		Graph graph = TestGraphs.cliques(0, 4, 2);
		Collection communities = TestGraphs.communities(graph, CLIQUES);
		// NGModularityCut must agree with NGModularity's 0.4231; CutRatio of the first clique is 1
		// cut edge over the 4 × 4 = 16 possible links to the other four vertices.
		assertEquals(0.4231, new NGModularityCut().getQualityScore(graph, communities), 1e-4);
		assertEquals(1.0 / 16, new CutRatio().getQualityScore((VertexCommunity) communities.iterator().next()), 1e-9);
	}
}
