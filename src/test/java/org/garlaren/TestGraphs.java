package org.garlaren;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.vertex.Vertex;
import org.junit.rules.TemporaryFolder;

/**
 * Small graphs and files shared by the tests.
 */
public class TestGraphs {

	/** Zachary's karate club, vertices 1..34. */
	public static final int[][] KARATE = {
		{1, 2}, {1, 3}, {1, 4}, {1, 5}, {1, 6}, {1, 7}, {1, 8}, {1, 9}, {1, 11}, {1, 12}, {1, 13}, {1, 14},
		{1, 18}, {1, 20}, {1, 22}, {1, 32}, {2, 3}, {2, 4}, {2, 8}, {2, 14}, {2, 18}, {2, 20}, {2, 22}, {2, 31},
		{3, 4}, {3, 8}, {3, 9}, {3, 10}, {3, 14}, {3, 28}, {3, 29}, {3, 33}, {4, 8}, {4, 13}, {4, 14},
		{5, 7}, {5, 11}, {6, 7}, {6, 11}, {6, 17}, {7, 17}, {9, 31}, {9, 33}, {9, 34}, {10, 34}, {14, 34},
		{15, 33}, {15, 34}, {16, 33}, {16, 34}, {19, 33}, {19, 34}, {20, 34}, {21, 33}, {21, 34}, {23, 33},
		{23, 34}, {24, 26}, {24, 28}, {24, 30}, {24, 33}, {24, 34}, {25, 26}, {25, 28}, {25, 32}, {26, 32},
		{27, 30}, {27, 34}, {28, 34}, {29, 32}, {29, 34}, {30, 33}, {30, 34}, {31, 33}, {31, 34}, {32, 33},
		{32, 34}, {33, 34}};

	/** writes the text to a new file of the folder and returns its path. */
	public static String write(TemporaryFolder folder, String text) throws IOException {
		// newFile makes a new empty file with a unique name in the folder, which the rule deletes
		// after the test.
		File file = folder.newFile();
		// FileWriter writes with the platform default charset. close flushes the text to disk
		// before the path is returned.
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file.getPath();
	}

	/** an undirected graph with Integer ids from the edge pairs. */
	public static UndigraphImpl graph(int[][] edges) {
		UndigraphImpl graph = new UndigraphImpl();
		for (int i = 0; i < edges.length; i++) {
			// Ids are boxed as Integer. The tests look vertices up with Integer.valueOf of the
			// same numbers.
			graph.addEdge(Integer.valueOf(edges[i][0]), Integer.valueOf(edges[i][1]));
		}
		return graph;
	}

	/** cliques of the given size on first.., first+size.., joined in a chain by one edge each. */
	public static UndigraphImpl cliques(int first, int size, int number) {
		UndigraphImpl graph = new UndigraphImpl();
		for (int c = 0; c < number; c++) {
			// Clique c holds ids start..start+size-1. For example, cliques(1, 5, 2) gives 1..5 and
			// 6..10.
			int start = first + c * size;
			for (int i = start; i < start + size; i++) {
				// Starting j at i+1 adds each pair once, size*(size-1)/2 edges per clique, which
				// is 10 for size 5.
				for (int j = i + 1; j < start + size; j++) {
					graph.addEdge(Integer.valueOf(i), Integer.valueOf(j));
				}
			}
			if (c > 0) {
				// This links the last id of the previous clique to the first of this one. For
				// example, cliques(1, 4, 2) gets the edge 4-5, for 13 edges in all.
				graph.addEdge(Integer.valueOf(start - 1), Integer.valueOf(start));
			}
		}
		return graph;
	}

	/** the communities of the graph with the given vertex ids. */
	public static List communities(Graph graph, int[][] groups) {
		List list = new ArrayList();
		for (int i = 0; i < groups.length; i++) {
			Set set = new HashSet();
			for (int j = 0; j < groups[i].length; j++) {
				set.add(graph.getVertex(Integer.valueOf(groups[i][j])));
			}
			list.add(new VertexCommunityImpl(graph, set));
		}
		return list;
	}

	/** the ids of each community, or of each vertex set, as a set of sets. */
	public static Set ids(Collection communities) {
		Set result = new HashSet();
		for (Iterator iter = communities.iterator(); iter.hasNext();) {
			Object obj = iter.next();
			// An element is either a VertexCommunity or a Set of Vertex. Anything else throws
			// ClassCastException.
			Set vertices = obj instanceof VertexCommunity ? ((VertexCommunity) obj).getVertexSet() : (Set) obj;
			Set set = new HashSet();
			for (Iterator vIter = vertices.iterator(); vIter.hasNext();) {
				set.add(((Vertex) vIter.next()).getID());
			}
			// The result is a set of sets, so community order is ignored and two equal communities
			// count once.
			result.add(set);
		}
		return result;
	}

	/** the set of Integer ids. */
	public static Set set(int... ids) {
		Set set = new HashSet();
		for (int i = 0; i < ids.length; i++) {
			set.add(Integer.valueOf(ids[i]));
		}
		return set;
	}
}
