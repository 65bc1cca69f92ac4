/*
 * Loads a map file of two long columns, key and ID. It then rewrites each line of a community
 * file, replacing every key with its mapped ID, tab-separated, one output line per input line.
 */
package org.garlaren.graph.compact;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public class ToNodeIDs {

	public static void idMap(String keyIDMapFile, String infile, String outfile) throws IOException{
		HashMap keyIDMap = new HashMap();
		
		//read the map file
		BufferedReader keyIDReader = new BufferedReader(new FileReader(keyIDMapFile));
		String text;
		while((text = keyIDReader.readLine())!=null){
			// The possessive "\\s++" splits the same way as "\\s+" here.
			String[] tokens = text.split("\\s++");
			long key = Long.parseLong(tokens[0]);
			long id = Long.parseLong(tokens[1]);
			keyIDMap.put(key, id);
		}
		keyIDReader.close();
		
		//read the community file and transfer the key to id,
		//write to the target file
		BufferedWriter writer = new BufferedWriter(new FileWriter(outfile));
		BufferedReader reader = new BufferedReader(new FileReader(infile));
		while((text=reader.readLine())!=null){
			String[] tokens = text.split("\\s++");
			for(int i=0; i< tokens.length; ++i){
				// Parsing to long autoboxes to Long, matching the Long keys stored in the map.
				long key = Long.parseLong(tokens[i]);
				// A key missing from the map gives null, which is written as the text "null".
				Object id = keyIDMap.get(key);
				// Each ID is followed by a tab, the last one included.
				writer.write(id+"\t");
			}
			writer.write("\n");
		}
		
		reader.close();
		writer.close();
	}

	public static void main(String[] args) throws IOException {
		String path = "K:\\我自己的东西\\dataset\\snap\\Patent citation network\\";
		String idMap = path+"cit-Patents_id_map.txt";
		String infile = path+"community_lines.txt";
		String outfile = path+"community_lines_compact_id.txt";
		System.out.println("Hello world");
		idMap(idMap, infile, outfile);
	}
}
