/*
 * Writes a graph to a file as GML text: a creator line, then one bracketed graph block holding a
 * directed flag, one node block per vertex and one edge block per edge. All vertices are written
 * first, from the vertex set, and then all edges, from the edge iterator. Each edge refers to its
 * endpoints by the same IDs written in the node blocks. The output file is overwritten and is
 * closed after the closing bracket.
 */
package org.garlaren.io;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

import org.garlaren.graph.EdgeWeighter;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.visual.control.vertex.VertexLabeler;

public class GMLFileWriter implements NetworkFileWriter{

	public void writeGraph(Graph graph, String outfile) throws IOException {
		BufferedWriter writer = new BufferedWriter(new FileWriter(outfile));
		
		Date date = new Date();
		// The creator value is a quoted string that ends with the current Date's toString text.
		String comment = "Creator \"Alex Doe\t"+ date +"\"";
		
		writer.write(comment+"\n");
		writer.write("graph"+"\n");
		writer.write("[" +"\n");
		
		if(graph.isDirected()){
			writer.write("\tdirected\t1"+"\n");
		}else{
			writer.write("\tdirected\t0"+"\n");
		}
		
		Iterator iter = graph.getVertexSet().iterator();
		
		while(iter.hasNext()){
			Vertex v = (Vertex) iter.next();
			
			//我们认为label 不是必须项,id是必须项
			writer.write("\tnode"+"\n");
			writer.write("\t["+"\n");
			writer.write("\t\tid\t"+v.getID()+"\n");
			
			String label = VertexLabeler.getLabel(v);
			// Every node gets a label line, wrapped in double quotes, taken from VertexLabeler.
			writer.write("\t\tlabel\t"+"\""+ label +"\""+"\n");
			
			writer.write("\t]"+"\n");
		}
		
		iter = graph.getEdgeIterator();

		while(iter.hasNext()){
			Edge e = (Edge) iter.next();
			
			Vertex v1 = e.getFirstVertex();
			Vertex v2 = e.getSecondVertex();
			
			Double wObj = EdgeWeighter.getEdgeWeight(e);
			
			
			writer.write("\tedge"+"\n");
			writer.write("\t["+"\n");
			// Source and target follow the edge's first and second vertex even for undirected
			// graphs; the directed flag above tells readers how to treat them.
			writer.write("\t\tsource\t"+v1.getID()+"\n");
			writer.write("\t\ttarget\t"+v2.getID()+"\n");
			
			/*如果在存储的时候边权重是null ，那么就把边权重设置为1*/
			if(wObj==null){
				writer.write("\t\tvalue\t1"+"\n");
			}else{
				// A non-null weight is printed through Double's text form, so a weight of 2
				// appears as 2.0.
				writer.write("\t\tvalue\t"+wObj+"\n");
			}
			
			writer.write("\t]"+"\n");
			
		}
		
		writer.write("]"+"\n");
		
		writer.close();
		
	}

}
