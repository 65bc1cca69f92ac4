package org.garlaren.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.UndigraphImpl;

public class LongFileGraphReader {	
	/**
	 * The first two tokens of a line form an edge from the first id to the second, and any extra
	 * tokens are ignored. A single token adds an isolated vertex. Ids are parsed as long.
	 */
	public static DigraphImpl readDirectedGraph(String infileName, String seperateStr) throws IOException{
		
		int counter = 0; 
		
		DigraphImpl graph = new DigraphImpl();

		FileReader fr = new FileReader(infileName);
		
		BufferedReader reader = new BufferedReader(fr);
		
		String str;
		
		while ( (str = reader.readLine()) != null) {
			counter ++;
			if (counter % 1000 == 0){
				System.out.println(counter);
			}
			//边是2以上的 一定会被capture；当边的顶点数是1的时候，会被判定为孤点
			StringTokenizer token = new StringTokenizer(str, seperateStr);
			// StringTokenizer treats every character of seperateStr as a delimiter, and runs of
			// delimiters yield no empty tokens.
			if(token.countTokens()>=2){
				String id1 = token.nextToken();
				String id2 = token.nextToken();
									
				Long intId1=Long.parseLong(id1);
				Long intId2=Long.parseLong(id2);
					
				graph.addEdge(intId1, intId2);
		
			}
			//处理孤点给出的数据
			else if(token.countTokens()==1){
				String id = token.nextToken();
				Long intId = Long.parseLong(id);
				graph.addVertex(intId);
			}
			else{
				//此时token.countTokens() = 0
				System.out.println("Token error!");
				
			}
			
		}
		reader.close();
		
		return graph;

	}
	public static UndigraphImpl readUndirectedGraph(String infileName, String seperateStr) throws IOException{
		int counter=0;
		UndigraphImpl graph = new UndigraphImpl();
	
		FileReader  fr = new FileReader(infileName);

		BufferedReader reader = new BufferedReader(fr);
		
		String str;
		
		while ( (str = reader.readLine()) != null) {
			counter ++;	
			StringTokenizer token = new StringTokenizer(str, seperateStr);			
			// Prints progress every 10000 lines, with the current vertex and edge counts.
			if (counter % 10000 == 0){
				System.out.println(counter);
				System.out.println("node "+graph.getVertexSet().size()+"edge "+ graph.getEdgeSet().size());
			}
			if(token.countTokens()>=2){
				String id1 = token.nextToken();
				String id2 = token.nextToken();
								
				Long intId1=Long.parseLong(id1);
				Long intId2=Long.parseLong(id2);
								

				graph.addEdge(intId1, intId2);
					
			}
			else if(token.countTokens()==1){
				String id = token.nextToken();
				
				Long intId = Long.parseLong(id);
				
				graph.addVertex(intId);				
			}
			else{
				//此时token.countTokens() = 0
				System.out.println("Token error!");	
				
			}
		}
		reader.close();
		fr.close();
		return graph;

	}
	
}
