/*
 * Writes a graph as a text network file: a vertex header with the vertex count, one line per
 * vertex with its ID and quoted label, then an edge header with the edge count and one
 * tab-separated line per edge. Each edge line gives the first and second vertex IDs and the edge
 * weight.
 */
package org.garlaren.io;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import org.garlaren.graph.EdgeWeighter;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.visual.control.vertex.VertexLabeler;

public class NetFileWriter implements NetworkFileWriter{

	public void writeGraph(Graph graph, String outfile) throws IOException{
		BufferedWriter writer = new BufferedWriter(new FileWriter(outfile));
		// The count comes from the vertex set that is iterated below, so it matches the number of
		// vertex lines.
		writer.write("*Vertices " + graph.getVertexSet().size()+"\n" );
		Iterator iter = graph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			String label = VertexLabeler.getLabel(v);
			writer.write(v.getID() +"\t\"" + label +"\"\n");
		}
		writer.write("*Edges\t" + graph.getEdgeNumber()+"\n");
		iter = graph.getEdgeIterator();
		while(iter.hasNext()){
			Edge e = (Edge)iter.next();
			Double wObj = EdgeWeighter.getEdgeWeight(e);
			// Edges with no weight from EdgeWeighter are written with weight 1.0.
			double w = 1.0;
			if(wObj!=null){
				w = wObj;
			}
			Vertex v1 = e.getFirstVertex();
			Vertex v2 = e.getSecondVertex();
			writer.write(v1.getID() +"\t" + v2.getID()+ "\t" + w+ "\n");
		}
		writer.close();
	}
}
