/*
 * Reads a weighted undirected graph from a text file. First it lets the graph parse the file, then
 * it reads the same file again to pick up lines of the form "vertex vertex weight" and add each
 * weight to the matching edge's total. readGraph must run before either getEdgeWeight method,
 * because the weight map is filled only there.
 */
package org.garlaren.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class WeightedGraphReader {
	private Graph graph;
	/**
	 * Maps each Edge to the Double sum of all weights read for it.
	 */
	private HashMap weightMap;
	
	
	public WeightedGraphReader() {
		graph = new UndigraphImpl();
		weightMap = new HashMap();
	}
	
	public Graph readGraph(String infileName) throws IOException {
		graph.readGraph(infileName);
		FileReader fr;
		fr = new FileReader(infileName);
		BufferedReader reader = new BufferedReader(fr);
		String str;
		while( (str = reader.readLine()) != null) {
			StringTokenizer st = new StringTokenizer(str);
			//a line without a weight, blank or of vertices alone, is skipped
			if(st.countTokens() < 3) {
				continue;
			}
			String str1 = st.nextToken().trim();
			String str2 = st.nextToken().trim();
			String weightStr = st.nextToken().trim();
			Vertex v1 = graph.getVertex(str1);
			Vertex v2 = graph.getVertex(str2);
			// Tokens after the third are ignored; a third token that is not a number makes
			// parseDouble throw NumberFormatException.
			double weight = Double.parseDouble(weightStr);
			Edge edge = graph.getEdge(v1, v2);
			//lines without a matching edge are skipped
			if(edge == null) {
				continue;
			}
			//process weight
			if(weightMap.containsKey( edge) == true) {
				double counter = ((Double)weightMap.get(edge)).doubleValue();
				counter += weight;
				weightMap.put(edge, counter);
			}else {
				weightMap.put(edge, weight);
			}
		}
		reader.close();
		return graph;
	}
	
	public double getEdgeWeight(String id1, String id2) {
		Edge edge = graph.getEdge(id1, id2);
		// An edge with no recorded weight gives null here, so the unboxing below throws
		// NullPointerException.
		Double weight = (Double )weightMap.get(edge);
		return weight.doubleValue();
	}
	
	public double getEdgeWeight(Edge edge) {
		Double weight = (Double )weightMap.get(edge);
		return weight.doubleValue();
	}
}
