/*
 * Reads line-based edge lists into graphs, where the first two tokens of a line form an edge and a
 * lone token becomes a vertex. readGraph fills a graph the caller supplies. readDirectedGraph and
 * readUndirectedGraph create a new directed or undirected graph, parse it the same way and return
 * it.
 */
package org.garlaren.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;

public class StringFileGraphReader{

	public static void printGraph(Graph graph, String outfileName, char seperateChar){
		
	}
	
	public static void printDegree(Graph graph, String outfileName, char seperateChar){
		
	}
	
	@SuppressWarnings("unchecked")
	public static void readGraph(Graph graph, String infileName, String seperateStr) throws IOException {
		
		FileReader fr = new FileReader(infileName);
		BufferedReader  reader = new BufferedReader(fr);
		String str;
		
		while ((str = reader.readLine()) != null) {
			// StringTokenizer treats seperateStr as a set of single delimiter characters, so " \t"
			// splits on either spaces or tabs, and runs of delimiters yield no empty tokens.
			StringTokenizer token = new StringTokenizer(str, seperateStr);
			// Tokens after the second, such as a weight column, are ignored, so the line "a b 0.5"
			// adds only the edge between a and b.
			if (token.countTokens() >= 2) {
				String id1 = token.nextToken();
				String id2 = token.nextToken();
				graph.addEdge(id1.trim(), id2.trim());
			} else if (token.countTokens() == 1) {
				String id = token.nextToken();
				graph.addVertex(id);
			}else{
				// Reached only when a line is empty or holds nothing but delimiter characters; the
				// message is printed and reading goes on with the next line.
				System.out.println("Token error!");
			}
		}
		reader.close();
		fr.close();
	}
	
	@SuppressWarnings("unchecked")
	public static DigraphImpl readDirectedGraph(String infileName, String seperateStr) throws IOException {
		DigraphImpl graph = new DigraphImpl();
		
		FileReader fr = new FileReader(infileName);
		BufferedReader  reader = new BufferedReader(fr);
		String str;
		
		while ((str = reader.readLine()) != null) {
			StringTokenizer token = new StringTokenizer(str, seperateStr);
			if (token.countTokens() >= 2) {
				String id1 = token.nextToken();
				String id2 = token.nextToken();
				// The first token is passed as the first vertex of the edge and the second as the
				// second, so token order sets the edge direction.
				graph.addEdge(id1.trim(), id2.trim());
			} else if (token.countTokens() == 1) {
				String id = token.nextToken();
				graph.addVertex(id);
			}else{
				System.out.println("Token error!");
			}
		}
		
		reader.close();
		fr.close();
		
		return graph;
	}
	
	public static UndigraphImpl readUndirectedGraph(String infileName, String seperateStr) throws IOException{
		UndigraphImpl graph = new UndigraphImpl();
		FileReader fr = new FileReader(infileName);
		BufferedReader  reader = new BufferedReader(fr);
		String str;
		
		while ((str = reader.readLine()) != null) {
			StringTokenizer token = new StringTokenizer(str, seperateStr);
			if (token.countTokens() >= 2) {
				String id1 = token.nextToken();
				String id2 = token.nextToken();
				graph.addEdge(id1.trim(), id2.trim());
			} else if (token.countTokens() == 1) {
				String id = token.nextToken();
				graph.addVertex(id);
			}else{
				System.out.println("Token error!");
			}
		}
		
		reader.close();
		fr.close();
		
		return graph;
	}

}
