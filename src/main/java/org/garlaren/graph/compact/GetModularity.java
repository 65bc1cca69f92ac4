/*
 * Reads communities from a file, one per line as whitespace-separated compact vertex IDs. It
 * scores each community against the graph's m edges and prints the sum of the scores as the
 * modularity.
 */
package org.garlaren.graph.compact;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;

public class GetModularity {

	public static double getModularity(double m, CompactCommunity comm){
		double lc = comm.getIntraLinks();
		double dc = comm.getTotalDegrees();
		// Computes (lc - dc²/(4m))/m. For m=10, lc=3 and dc=8 this gives (3 - 64/40)/10 = 0.14.
		return (lc - dc*dc/(4.0*m))/m;
	}

	public static void getModularity(CompactGraph graph, String
			communityGraph) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(communityGraph));
		String text;
		int line = 0;
		double m = graph.getEdgeNum();
		double sum = 0.0;
		while( (text = reader.readLine()) != null ){
			// A new set for each line keeps communities separate, and an ID repeated on one line
			// counts once.
			HashSet set = new HashSet();  
			line ++;
			if(line % 100000 == 0){
				System.out.println(line);
			}
			// A line with leading whitespace yields an empty first token, and parseInt then throws
			// NumberFormatException.
			String[] tokens = text.split("\\s+");
			for(int i=0; i < tokens.length; ++i){
				int id = Integer.parseInt(tokens[i]);
				CompactVertex node = graph.getVertex(id);
				set.add(node);
			}
			CompactCommunity comm = new CompactCommunity(graph, set);
			double score = getModularity(m, comm);
			sum += score;
		}
		System.out.println("Modularity = "+sum);
		reader.close();
	}
	
	public static void main(String[] args) throws IOException {
		String path = "K:\\我自己的东西\\dataset\\snap\\Patent citation network\\";
		String infile = path+"compact_graph_file.txt";
		String comFile = path+"community_lines_compact_id.txt";
		// Reads the graph file written by GraphIDMap.main and the community file written by
		// ToNodeIDs.main.
		CompactGraph graph = ReadCompactGraph.readGraph(infile);
		getModularity(graph, comFile);
	}
}
