package org.garlaren.algorithm.community.similar.match;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.algorithm.community.similar.PartitionSimilarity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;

/**
 * The fraction of correctly classified vertices of Girvan and Newman. A vertex
 * is correctly classified when it is in the same extracted community as at
 * least half of the other vertices of its built-in community; all the vertices
 * of an extracted community that merges two or more built-in communities are
 * wrong.
 */
public class GNFraction implements PartitionSimilarity{

	public double getSimilarity(Graph graph, Collection extractedPartition,
			Collection builtInPartition) {
		// the extracted community of each vertex
		HashMap extractedMap = new HashMap();
		for (Iterator iter = extractedPartition.iterator(); iter.hasNext();) {
			VertexCommunity community = (VertexCommunity) iter.next();
			for (Iterator vIter = community.getVertexIterator(); vIter.hasNext();) {
				extractedMap.put(vIter.next(), community);
			}
		}

		// the correct vertices, and the built-in communities matched by each extracted one
		DongenMetric matcher = new DongenMetric();
		Set correctSet = new HashSet();
		HashMap matchedMap = new HashMap();
		for (Iterator iter = builtInPartition.iterator(); iter.hasNext();) {
			VertexCommunity builtIn = (VertexCommunity) iter.next();
			for (Iterator vIter = builtIn.getVertexIterator(); vIter.hasNext();) {
				Vertex v = (Vertex) vIter.next();
				VertexCommunity extracted = (VertexCommunity) extractedMap.get(v);
				int others = matcher.getCommonNodeNum(builtIn, extracted) - 1;
				if (2 * others >= builtIn.getVertexNum() - 1) {
					correctSet.add(v);
					if (!matchedMap.containsKey(extracted)) {
						matchedMap.put(extracted, new HashSet());
					}
					((Set) matchedMap.get(extracted)).add(builtIn);
				}
			}
		}

		int correct = 0;
		for (Iterator iter = correctSet.iterator(); iter.hasNext();) {
			Set matched = (Set) matchedMap.get(extractedMap.get(iter.next()));
			if (matched.size() < 2) {
				correct++;
			}
		}
		return (double) correct / graph.getVertexNumber();
	}

}
