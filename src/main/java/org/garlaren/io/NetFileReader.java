/*
 * Parses a sectioned network text file into a new UndigraphImpl. Lines starting with "*" switch
 * sections; lines in the vertices section add long-id vertices with optional quoted labels, and
 * lines in the edges or arcs section add weighted edges. Arcs are stored as undirected edges as
 * well.
 */
package org.garlaren.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.garlaren.graph.EdgeWeighter;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.visual.control.vertex.VertexLabeler;

public class NetFileReader implements NetworkFileReader{
	
	ArrayList lines = new ArrayList();
	int cuttentLineIndex = 0;
	/**
	 * Holds the graph of the latest readGraph call; each call replaces it.
	 */
	Graph graph;
	public Graph readGraph(String infileName) throws IOException{
		BufferedReader reader = new BufferedReader(new FileReader(infileName));
		
		graph = new UndigraphImpl();
		String str;
		boolean isNodeStart = false;
		boolean isEdgeStart = false;
		
		while((str = reader.readLine()) !=null ){
			str = str.trim();
			if(str.length() == 0){
				continue;
			}
			// Headers are matched case-insensitively and each section opens once. Lines before the
			// first header fall into neither branch and are ignored.
			if(str.startsWith("*")){
				str = str.toLowerCase();
				if(!isNodeStart  && str.startsWith("*vertices")){
					isNodeStart = true;
				}else if(!isEdgeStart && (str.startsWith("*edges") || str.startsWith("*arcs"))){
					isEdgeStart = true;
				}
				continue;
			}else if(isNodeStart && !isEdgeStart){
				str = str.trim();
				String[] tokens = str.split("\\s+");
				
				long id = Long.parseLong(tokens[0]);
				graph.addVertex(id);
				// the vertex label is the text between the first pair of double quotes, if any
				int beginIndex = str.indexOf('"');
				// For 1 "Alice" 0.1 the quotes sit at 2 and 8, giving the label Alice; with one
				// quote or none, endIndex is -1 and no label is set.
				int endIndex = str.indexOf('"',beginIndex+1);
				if(endIndex > beginIndex){
					String nameStr = str.substring(beginIndex+1, endIndex);
					Vertex v = graph.getVertex(id);
					VertexLabeler.setLabel(v, nameStr);
				}
			}
			if(isEdgeStart){
				String[] tokens = str.split("\\s+");
				long id1 = Long.parseLong(tokens[0]);
				long id2 = Long.parseLong(tokens[1]);
				// an edge without a weight weighs 1, as NetFileWriter writes it
				double w = tokens.length > 2 ? Double.parseDouble(tokens[2]) : 1.0;
				graph.addEdge(id1, id2);
				Edge e = graph.getEdge(id1, id2);
				if(e != null){
					EdgeWeighter.setEdgeWeight(e, w);
				}else{
					// If the edge cannot be looked up after addEdge, the line is printed instead.
					System.out.println(str);
				}
			}
			
			
		}
		reader.close();
		return graph;
	}

}
