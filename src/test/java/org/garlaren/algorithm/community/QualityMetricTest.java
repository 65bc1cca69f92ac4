package org.garlaren.algorithm.community;

import static org.junit.Assert.assertEquals;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.TestGraphs;
import org.garlaren.algorithm.community.metric.global.InternalCommunityEdges;
import org.garlaren.algorithm.community.metric.global.NGModularity;
import org.garlaren.algorithm.community.metric.global.NGModularityCut;
import org.garlaren.algorithm.community.metric.global.link.GraphPartitionDensity;
import org.garlaren.algorithm.community.metric.individual.Conductance;
import org.garlaren.algorithm.community.metric.individual.CutRatio;
import org.garlaren.algorithm.community.metric.individual.Expansion;
import org.garlaren.algorithm.community.metric.individual.IntraDensity;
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
		assertEquals(0.4231, sum, 1e-4);
		VertexCommunity first = (VertexCommunity) communities.get(0);
		assertEquals(1.0 / 13, new Conductance().getQualityScore(first), 1e-9);
		assertEquals(0.25, new Expansion().getQualityScore(first), 1e-9);
		assertEquals(1.0, new IntraDensity().getQualityScore(first), 1e-9);
		assertEquals(12, InternalCommunityEdges.getInternalEdgeNum(graph, communities));
		assertEquals(1, InternalCommunityEdges.getExternalEdgeNum(graph, communities));

		Graph communityGraph = new SeperateCommunityGraph(graph).getVirtualCommunityGraph(communities);
		assertEquals(2, communityGraph.getVertexNumber());
		assertEquals(1, communityGraph.getEdgeNumber());

		Set links = new HashSet();
		for (int c = 0; c < 2; c++) {
			links.add(new LinkCommunityImpl(graph, ((VertexCommunity) communities.get(c)).getIntraLinkSet()));
		}
		Edge bridge = graph.getEdge(Integer.valueOf(3), Integer.valueOf(4));
		links.add(new LinkCommunityImpl(graph, bridge));
		assertEquals(12.0 / 13, new GraphPartitionDensity().getQualityScore(graph, links), 1e-9);
	}

	@Test
	public void modularityCutAndCutRatioUseTheRightTerms() {
		Graph graph = TestGraphs.cliques(0, 4, 2);
		Collection communities = TestGraphs.communities(graph, CLIQUES);
		assertEquals(0.4231, new NGModularityCut().getQualityScore(graph, communities), 1e-4);
		assertEquals(1.0 / 16, new CutRatio().getQualityScore((VertexCommunity) communities.iterator().next()), 1e-9);
	}
}
