/*
 * Renumbers the vertex keys of an edge-list file to dense integers, starting at 0, in two passes
 * over the input. The first pass gives each unseen key the next counter value, in order of first
 * appearance. The second pass writes the vertex count as a header line, then rewrites each line
 * with the new IDs. Finally the key-to-ID pairs go to a separate map file. Lines starting with '#'
 * are skipped in both passes. The type argument decides whether keys are compared as strings,
 * longs or ints, so "007" and "7" stay distinct only as strings.
 */
package org.garlaren.graph.compact;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.garlaren.utils.GlobalEnvValue;

public class GraphIDMap {

	public static void graphTrans(String infile, String idMapFile, String graphFile, 
			int type) throws IOException{
		// Ends as the number of distinct keys, which becomes the header of the graph file.
		int counter = 0;
		HashMap idMap = new HashMap();
		BufferedReader reader = new BufferedReader(new FileReader(infile));
		BufferedWriter writer = new BufferedWriter(new FileWriter(graphFile));
		BufferedWriter idMapWriter = new BufferedWriter(new FileWriter(idMapFile));
		String text;
		while((text = reader.readLine())!=null){
			if(text.startsWith("#")){
				continue;
			}
			StringTokenizer token = new StringTokenizer(text);
			if(type == GlobalEnvValue.STRING_VERTEX){
				String id1;
				String id2;
				// Tokens after the second are ignored, so only the first two columns of a line are
				// treated as an edge.
				if(token.countTokens()>=2){
					id1 = token.nextToken();
					id2 = token.nextToken();
					if(!idMap.containsKey(id1)){
						// Lines "5 9" then "9 3" map 5→0, 9→1 and 3→2, leaving counter at 3.
						idMap.put(id1, counter++);
					}
					if(!idMap.containsKey(id2)){
						idMap.put(id2, counter++);
					}
				}else if(token.countTokens()==1){
					String id = token.nextToken();
					if(!idMap.containsKey(id)){
						idMap.put(id, counter++);
					}
				}else{
					// A blank line is reported and skipped here; the second pass reports it again.
					System.out.println("Token error!");
					continue;
				}
			}
			else if(type == GlobalEnvValue.LONG_VERTEX){
				String id1;
				String id2;
				if(token.countTokens()>=2){
					id1 = token.nextToken();
					id2 = token.nextToken();
					// A non-numeric token makes Long.parseLong throw NumberFormatException and
					// ends the run.
					Long intId1 = Long.parseLong(id1);
					Long intId2 = Long.parseLong(id2);
					if(!idMap.containsKey(intId1)){
						idMap.put(intId1, counter++);
					}
					if(!idMap.containsKey(intId2)){
						idMap.put(intId2, counter++);
					}
				}else if(token.countTokens()==1){
					String id = token.nextToken();
					Long intId = Long.parseLong(id);
					if(!idMap.containsKey(intId)){
						idMap.put(intId, counter++);
					}
				}else{
					System.out.println("Token error!");
					continue;
				}
			}
			else if(type == GlobalEnvValue.INT_VERTEX){
				String id1;
				String id2;
				if(token.countTokens()>=2){
					id1 = token.nextToken();
					id2 = token.nextToken();
					Integer intId1 = Integer.parseInt(id1);
					Integer intId2 = Integer.parseInt(id2);
					if(!idMap.containsKey(intId1)){
						idMap.put(intId1, counter++);
					}
					if(!idMap.containsKey(intId2)){
						idMap.put(intId2, counter++);
					}
				}else if(token.countTokens()==1){
					String id = token.nextToken();
					Integer intId = Integer.parseInt(id);
					if(!idMap.containsKey(intId)){
						idMap.put(intId, counter++);
					}
				}else{
					System.out.println("Token error!");
					continue;
				}
			}
		}
		reader.close();
		
		// The header must hold the final count, so the input is read a second time only after
		// every key has been numbered.
		reader = new BufferedReader(new FileReader(infile));
		// If type matches none of the three constants, nothing is mapped and the output holds only
		// a 0 header.
		writer.write(counter+"\n");
		while((text = reader.readLine())!=null){
			if(text.startsWith("#")){
				continue;
			}
			StringTokenizer token = new StringTokenizer(text);
			if(type == GlobalEnvValue.STRING_VERTEX){
				String id1;
				String id2;
				if(token.countTokens()>=2){
					id1 = token.nextToken();
					id2 = token.nextToken();
					// Keys are parsed the same way as in the first pass, so each lookup finds the
					// ID assigned there.
					int numID1 = (Integer)idMap.get(id1);
					int numID2 = (Integer)idMap.get(id2);
					writer.write(numID1+"\t"+numID2+"\n");
				}else if(token.countTokens()==1){
					String id = token.nextToken();
					int numID1 = (Integer)idMap.get(id);
					writer.write(numID1+"\n");
				}else{
					System.out.println("Token error!");
					continue;
				}
			}
			else if(type == GlobalEnvValue.LONG_VERTEX){
				String id1;
				String id2;
				if(token.countTokens()>=2){
					id1 = token.nextToken();
					id2 = token.nextToken();
					Long intId1 = Long.parseLong(id1);
					Long intId2 = Long.parseLong(id2);
					int numID1 = (Integer)idMap.get(intId1);
					int numID2 = (Integer)idMap.get(intId2);
					writer.write(numID1+"\t"+numID2+"\n");
				}else if(token.countTokens()==1){
					String id = token.nextToken();
					Long intId = Long.parseLong(id);
					int numID1 = (Integer)idMap.get(intId);
					writer.write(numID1+"\n");
				}else{
					System.out.println("Token error!");
					continue;
				}
			}
			else if(type == GlobalEnvValue.INT_VERTEX){
				String id1;
				String id2;
				if(token.countTokens()>=2){
					id1 = token.nextToken();
					id2 = token.nextToken();
					Integer intId1 = Integer.parseInt(id1);
					Integer intId2 = Integer.parseInt(id2);
					int numID1 = (Integer)idMap.get(intId1);
					int numID2 = (Integer)idMap.get(intId2);
					writer.write(numID1+"\t"+numID2+"\n");
				}else if(token.countTokens()==1){
					String id = token.nextToken();
					Integer intId = Integer.parseInt(id);
					int numID1 = (Integer)idMap.get(intId);
					writer.write(numID1+"\n");
				}else{
					System.out.println("Token error!");
					continue;
				}
			}
		}
		
		// Pairs are written in HashMap iteration order, not in ID order.
		Iterator iter = idMap.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry entry = (Map.Entry)iter.next();
			Object key = entry.getKey();
			Object value = entry.getValue();
			idMapWriter.write(key+"\t"+value+"\n");
		}
		
		reader.close();
		idMapWriter.close();
		writer.close();
	}
	
	public static void main(String[] args) throws IOException {
		String path = "K:\\我自己的东西\\dataset\\snap\\Patent citation network\\";
		String infile = path+"cit-Patents.txt";
		String idMapFile = path+"cit-Patents_id_map.txt";
		String graphFile = path+"compact_graph_file.txt";
		graphTrans(infile, idMapFile, graphFile, GlobalEnvValue.LONG_VERTEX);
	}
}
