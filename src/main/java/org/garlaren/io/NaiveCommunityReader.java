/*
 * Reads communities from a text file with one community per nonblank line, each line a
 * whitespace-separated list of vertex ids looked up in the given graph. The type argument decides
 * whether ids are parsed as long, int or String before the lookup. Each line becomes a
 * VertexCommunity over the vertices found, and the list is returned in file order.
 */
package org.garlaren.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.utils.GlobalEnvValue;

/*
 * readCommunity(Graph graph, String infileName,int type) 
 * 最后一个参数 type 参照 GlobalEnvValue的属性 可选项为long，int，String
 * 
 * 
 * 目前仅仅支持顶点ID本身为顶点标签的情况下社区的Read，如果情况为虚拟ID的情况，则做一次Map
 */

public class NaiveCommunityReader {
	

	public static Collection readCommunity(Graph graph, String infileName,int type) throws IOException {
		
		BufferedReader reader = new BufferedReader(new FileReader(infileName));
		String str = null;
		
		ArrayList communityList = new ArrayList();
		
		int counter = 0;
		
		while((str=reader.readLine())!=null){
			
			str = str.trim();
			if(str.length()==0){
				continue;
			}
			String[] tokens = str.split("\\s+");
			
			counter++;
			// Prints progress every 1000 communities read.
			if(counter%1000==0){
				System.out.println("Read Community "+counter);
			}
			// A set drops ids repeated on one line; ids not found in the graph are reported and
			// skipped, so a community can be empty.
			Set set = new HashSet();
			
			for(int i=0;i<tokens.length;i++){
				
				String id = tokens[i];
				
				// A type matching none of the three constants leaves the set empty for every line.
				if(type==GlobalEnvValue.LONG_VERTEX){
					long idNum = Long.parseLong(id);
					
					Vertex v = graph.getVertex(idNum);
					
					if(v==null){
						System.out.println("Can not find node "+id);
					}else{
						set.add(v);
					}
					
				}else if(type==GlobalEnvValue.INT_VERTEX){
					int idNum = Integer.parseInt(id);
					
					Vertex v = graph.getVertex(idNum);
					
					if(v==null){
						System.out.println("Can not find node "+id);
					}else{
						set.add(v);
					}
				}else if(type==GlobalEnvValue.STRING_VERTEX){
					
					String idNum = id;
					
					Vertex v = graph.getVertex(idNum);
					
					if(v==null){
						System.out.println("Can not find node "+id);
					}else{
						set.add(v);
					}
					
				}
			
			}
			
			VertexCommunity community = new VertexCommunityImpl(graph,set);
			communityList.add(community);
			
		}
		reader.close();
		
		return communityList;
		
	}

}
