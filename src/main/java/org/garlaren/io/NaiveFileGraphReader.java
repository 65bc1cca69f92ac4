/*
 * Builds graphs from whitespace-separated text files in which each line is an edge "u v", a lone
 * vertex "v" or a "#" comment. Vertex ids are kept as strings or parsed to long or int according
 * to a type code from GlobalEnvValue. The directed and undirected readers apply the same per-line
 * rules and differ only in the graph class they fill and in whether they create it or add to one
 * the caller supplies. The weight and temporal readers make another pass over a file and attach
 * data only to edges that already exist. The structure must therefore be read first, as
 * readUndirectedWeightedGraph does by calling readUndirectedGraph before readGraphWeight.
 */
package org.garlaren.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.EdgeWeighter;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.utils.GlobalEnvValue;

public class NaiveFileGraphReader {
	/**
	 * Static switch for the progress count printed by the in-place readUndirectedGraph; being
	 * static it covers every call, and nothing in this class sets it to anything but true.
	 */
	private static boolean showInteractiveMsg = true;

	/**
	 * Adds the file's vertices and edges to the given directed graph without clearing it. Each
	 * line is split on whitespace: two or more tokens give an edge from the first to the second,
	 * and extra tokens such as a weight are ignored; one token gives a vertex; a blank line prints
	 * "Token error!". A type code matching none of the three constants skips every line. With
	 * INT_VERTEX, "3 7 0.5" becomes addEdge(3, 7) and "12" becomes addVertex(12).
	 */
	@SuppressWarnings("unchecked")
	public static void readDirectedGraph(DigraphImpl graph, String infileName, int type) throws IOException {

		FileReader fr = new FileReader(infileName);
		BufferedReader reader = new BufferedReader(fr);
		String str;

		// Only a line whose very first character is '#' is a comment; an indented '#' is tokenized
		// like data.
		while ((str = reader.readLine()) != null) {
			if (str.startsWith("#")) {
				continue;
			}
			StringTokenizer token = new StringTokenizer(str);

			if (type == GlobalEnvValue.STRING_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					graph.addEdge(id1.trim(), id2.trim());
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					graph.addVertex(id);
				} else {
					System.out.println("Token error!");
				}
			} else if (type == GlobalEnvValue.LONG_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					// A non-numeric id throws NumberFormatException, which ends the read partway
					// and leaves the edges added so far in the graph.
					Long intId1 = Long.parseLong(id1);
					Long intId2 = Long.parseLong(id2);
					graph.addEdge(intId1, intId2);
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					Long intId = Long.parseLong(id);
					graph.addVertex(intId);
				} else {
					System.out.println("Token error!");
				}
			} else if (type == GlobalEnvValue.INT_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					Integer intId1 = Integer.parseInt(id1);
					Integer intId2 = Integer.parseInt(id2);
					graph.addEdge(intId1, intId2);
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					Integer intId = Integer.parseInt(id);
					graph.addVertex(intId);
				} else {
					System.out.println("Token error!");
				}
			}
		}
		// Closing the BufferedReader also closes the FileReader it wraps.
		reader.close();
	}

	/**
	 * Same per-line rules as the in-place version, but into a fresh DigraphImpl that is returned,
	 * so the result holds only what this file describes.
	 */
	@SuppressWarnings("unchecked")
	public static DigraphImpl readDirectedGraph(String infileName, int type) throws IOException {
		DigraphImpl graph = new DigraphImpl();

		FileReader fr = new FileReader(infileName);
		BufferedReader reader = new BufferedReader(fr);
		String str;

		while ((str = reader.readLine()) != null) {
			if (str.startsWith("#")) {
				continue;
			}
			StringTokenizer token = new StringTokenizer(str);

			if (type == GlobalEnvValue.STRING_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					graph.addEdge(id1.trim(), id2.trim());
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					graph.addVertex(id);
				} else {
					System.out.println("Token error!");
				}
			} else if (type == GlobalEnvValue.LONG_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					Long intId1 = Long.parseLong(id1);
					Long intId2 = Long.parseLong(id2);
					graph.addEdge(intId1, intId2);
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					Long intId = Long.parseLong(id);
					graph.addVertex(intId);
				} else {
					System.out.println("Token error!");
				}
			} else if (type == GlobalEnvValue.INT_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					Integer intId1 = Integer.parseInt(id1);
					Integer intId2 = Integer.parseInt(id2);
					graph.addEdge(intId1, intId2);
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					Integer intId = Integer.parseInt(id);
					graph.addVertex(intId);
				} else {
					System.out.println("Token error!");
				}
			}

		}

		reader.close();

		return graph;
	}

	/**
	 * Undirected counterpart of the in-place directed reader that also counts every line read,
	 * comments included, and prints the count at each multiple of 10000 while showInteractiveMsg
	 * is set; a 25000-line file prints 10000 and 20000.
	 */
	@SuppressWarnings("unchecked")
	public static void readUndirectedGraph(UndigraphImpl graph, String infileName, int type) throws IOException {

		FileReader fr = new FileReader(infileName);
		BufferedReader reader = new BufferedReader(fr);
		String str;
		int counter = 0;
		while ((str = reader.readLine()) != null) {
			counter++;
			if (counter % 10000 == 0 && showInteractiveMsg) {
				System.out.println(counter);
			}
			if (str.startsWith("#")) {
				continue;
			}
			StringTokenizer token = new StringTokenizer(str);

			if (type == GlobalEnvValue.STRING_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					graph.addEdge(id1.trim(), id2.trim());
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					graph.addVertex(id);
				} else {
					System.out.println("Token error!");
				}
			} else if (type == GlobalEnvValue.LONG_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					Long intId1 = Long.parseLong(id1);
					Long intId2 = Long.parseLong(id2);
					graph.addEdge(intId1, intId2);
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					Long intId = Long.parseLong(id);
					graph.addVertex(intId);
				} else {
					System.out.println("Token error!");
				}
			} else if (type == GlobalEnvValue.INT_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					Integer intId1 = Integer.parseInt(id1);
					Integer intId2 = Integer.parseInt(id2);
					graph.addEdge(intId1, intId2);
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					Integer intId = Integer.parseInt(id);
					graph.addVertex(intId);
				} else {
					System.out.println("Token error!");
				}
			}

		}

		reader.close();
		fr.close();
	}

	/**
	 * Returns a new UndigraphImpl built by the same line rules, with no progress output.
	 */
	@SuppressWarnings("unchecked")
	public static UndigraphImpl readUndirectedGraph(String infileName, int type) throws IOException {
		UndigraphImpl graph = new UndigraphImpl();

		FileReader fr = new FileReader(infileName);
		BufferedReader reader = new BufferedReader(fr);
		String str;
		while ((str = reader.readLine()) != null) {

			if (str.startsWith("#")) {
				continue;
			}
			StringTokenizer token = new StringTokenizer(str);

			if (type == GlobalEnvValue.STRING_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					graph.addEdge(id1.trim(), id2.trim());
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					graph.addVertex(id);
				} else {
					System.out.println("Token error!");
				}
			} else if (type == GlobalEnvValue.LONG_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					Long intId1 = Long.parseLong(id1);
					Long intId2 = Long.parseLong(id2);
					graph.addEdge(intId1, intId2);
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					Long intId = Long.parseLong(id);
					graph.addVertex(intId);
				} else {
					System.out.println("Token error!");
				}
			} else if (type == GlobalEnvValue.INT_VERTEX) {
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					Integer intId1 = Integer.parseInt(id1);
					Integer intId2 = Integer.parseInt(id2);
					graph.addEdge(intId1, intId2);
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					Integer intId = Integer.parseInt(id);
					graph.addVertex(intId);
				} else {
					System.out.println("Token error!");
				}
			}

		}

		reader.close();
		fr.close();

		return graph;
	}

	/**
	 * Reads the file twice: first the structure through readUndirectedGraph, which ignores third
	 * columns, then the weights through readGraphWeight, which looks up the edges just created.
	 * With LONG_VERTEX the line "1 2 0.75" yields edge 1-2 with weight 0.75.
	 */
	@SuppressWarnings("unchecked")
	public static Graph readUndirectedWeightedGraph(String infileName, int type) throws IOException {
		Graph graph = readUndirectedGraph(infileName, type);
		readGraphWeight(graph, infileName, type);
		return graph;
	}

	/**
	 * Sets weights on edges already in graph from lines of the form "u v w" and never adds
	 * vertices or edges. Ids are converted by the type code before getEdge, so the code must be
	 * the one the graph was built with, or the lookup uses keys of a different type.
	 */
	@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
	public static void readGraphWeight(Graph graph, String infileName, int type) throws IOException {

		BufferedReader reader = new BufferedReader(new FileReader(infileName));
		String str;

		while ((str = reader.readLine()) != null) {
			if (str.startsWith("#")) {

				continue;
			}

			String[] tokens = str.trim().split("\\s+");
			// a line without a weight, blank or of vertices alone, is skipped
			if (tokens.length < 3) {
				continue;
			}
			String id1 = tokens[0].trim();
			String id2 = tokens[1].trim();
			String w = tokens[2];
			// The weight is parsed before the self-loop test, so a line such as "4 4 x" still
			// throws NumberFormatException.
			double weight = Double.parseDouble(w);

			// A line joining a vertex to itself sets no weight.
			if (id1.equals(id2)) {
				continue;
			}
			if (type == GlobalEnvValue.STRING_VERTEX) {
				Edge edge = graph.getEdge(id1, id2);
				EdgeWeighter.setEdgeWeight(edge, weight);

			} else if (type == GlobalEnvValue.LONG_VERTEX) {
				long id1Long = Long.parseLong(id1);
				long id2Long = Long.parseLong(id2);

				Edge edge = graph.getEdge(id1Long, id2Long);
				EdgeWeighter.setEdgeWeight(edge, weight);
			} else if (type == GlobalEnvValue.INT_VERTEX) {
				int id1Int = Integer.parseInt(id1);
				int id2Int = Integer.parseInt(id2);

				Edge edge = graph.getEdge(id1Int, id2Int);
				EdgeWeighter.setEdgeWeight(edge, weight);
			}

		}

		reader.close();
	}

	/**
	 * Records on each existing edge the set of integer time steps at which it appears, read from
	 * lines "u v t" and stored under COMMON_EDGE_TEMPORALITY_KEY. The set is created with an
	 * edge's first time step and extended afterwards. Being a HashSet it keeps each step once, so
	 * "1 2 5" twice plus "1 2 7" leaves {5, 7}.
	 */
	@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
	public static void readTemporalGraph(Graph graph, String fileName, int type) throws IOException {

		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		String str;

		while ((str = reader.readLine()) != null) {
			if (str.startsWith("#")) {

				continue;
			}

			// Unlike readGraphWeight the line is not trimmed, so leading whitespace yields an
			// empty first token and shifts the columns by one.
			String[] tokens = str.split("\\s+");
			if(tokens.length<3){
				continue;
			}
			String id1 = tokens[0];
			String id2 = tokens[1];
			String w = tokens[2];
			int timeStep = Integer.parseInt(w);

			if (type == GlobalEnvValue.STRING_VERTEX) {

				Edge edge = graph.getEdge(id1, id2);

				// A line naming an edge absent from the graph is echoed and skipped; the long
				// branch skips such lines without output.
				if (edge == null) {
					System.out.println(str);
					continue;
				}
				if (edge.isKeyContains(GlobalEnvValue.COMMON_EDGE_TEMPORALITY_KEY)) {
					Set set = (Set)edge.getData(GlobalEnvValue.COMMON_EDGE_TEMPORALITY_KEY);
					set.add(timeStep);
				} else {
					Set set = new HashSet();
					edge.setData(GlobalEnvValue.COMMON_EDGE_TEMPORALITY_KEY, set);
					set.add(timeStep);
				}

			} else if (type == GlobalEnvValue.LONG_VERTEX) {
				long id1Long = Long.parseLong(id1);
				long id2Long = Long.parseLong(id2);

				Edge edge = graph.getEdge(id1Long, id2Long);

				if (edge == null) {
					continue;
				}
				if (edge.isKeyContains(GlobalEnvValue.COMMON_EDGE_TEMPORALITY_KEY)) {
					Set set = (Set)edge.getData(GlobalEnvValue.COMMON_EDGE_TEMPORALITY_KEY);
					set.add(timeStep);
				} else {
					Set set = new HashSet();
					edge.setData(GlobalEnvValue.COMMON_EDGE_TEMPORALITY_KEY, set);
					set.add(timeStep);
				}

			} else if (type == GlobalEnvValue.INT_VERTEX) {
				int id1Int = Integer.parseInt(id1);
				int id2Int = Integer.parseInt(id2);

				Edge edge = graph.getEdge(id1Int, id2Int);
				if (edge == null) {
					System.out.println(str);
					continue;
				}
				if (edge.isKeyContains(GlobalEnvValue.COMMON_EDGE_TEMPORALITY_KEY)) {
					Set set = (Set) edge.getData(GlobalEnvValue.COMMON_EDGE_TEMPORALITY_KEY);
					set.add(timeStep);
				} else {
					Set set = new HashSet();
					edge.setData(GlobalEnvValue.COMMON_EDGE_TEMPORALITY_KEY, set);
					set.add(timeStep);
				}
			}

		}

		reader.close();

	}
}
