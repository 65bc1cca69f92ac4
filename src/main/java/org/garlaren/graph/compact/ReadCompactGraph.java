/*
 * Loads a compact graph file and writes a graph back in the same format. The format is a vertex
 * count on the first line, then edge lines "id1 id2". readGraph sizes the vertex list from that
 * first line, so the count must cover every edge ID. writeGraph emits each undirected edge once,
 * from its lower-ID end. Duplicates and self loops dropped on reading therefore do not reappear.
 */
package org.garlaren.graph.compact;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

public class ReadCompactGraph 
{
	
	public static CompactGraph readGraph(String infile) throws IOException{
		BufferedReader reader = new BufferedReader(new FileReader(infile));
		int counter = 0;
		String text;
		text = reader.readLine();
		int num = Integer.parseInt(text);
		CompactUndirectedGraph graph = new CompactUndirectedGraph(num);
		
		while((text = reader.readLine())!=null){
			// Counts every line after the header, skipped ones included, and prints progress every
			// 100000 lines.
			counter ++;
			if(counter % 100000 == 0){
				System.out.println(counter);
			}
			
			String tokens[] = text.split("\\s+");
			// Lines with fewer than two tokens are skipped, and extra tokens are ignored.
			if(tokens.length < 2){
				continue;
			}
			int id1 = Integer.parseInt(tokens[0]);
			int id2 = Integer.parseInt(tokens[1]);
			graph.addEdge(id1, id2);
		}
		reader.close();
		int n = graph.getVertexNum();
		int m = graph.getEdgeNum();
		System.out.println("n = "+n + "\t" + " m = " +m);
		return graph;
	}
	
	public static void writeGraph(CompactGraph graph, String outfile) throws IOException{
		BufferedWriter writer = new BufferedWriter(new FileWriter(outfile));
		int nodeNum = graph.getVertexNum();
		writer.write(nodeNum+"\n");
		Iterator iter = graph.getVertices();
		while(iter.hasNext()){
			CompactVertex node = (CompactVertex)iter.next();
			Iterator adjNodeIter = node.getNeighbors();
			while(adjNodeIter.hasNext()){
				CompactVertex adj = (CompactVertex) adjNodeIter.next();
				int id1 = node.getID();
				int id2 = adj.getID();
				// Edge 2-5 is stored on both vertices, but only vertex 2 writes "2\t5", so each
				// edge appears once.
				if(id1 < id2){
					writer.write(node.getID()+"\t"+adj.getID()+"\n");
				}
			}
		}
		writer.close();
	}
	
	public static void main(String[] args) throws IOException {
		String path = "K:\\我自己的东西\\dataset\\snap\\LiveJournal Social Network\\";
		String infile = path + "compact_graph_file.txt";
		String outfile = path + "compacted_graph_no_multiedges.txt";
		CompactGraph graph = ReadCompactGraph.readGraph(infile);
		ReadCompactGraph.writeGraph(graph, outfile);
	}
}
