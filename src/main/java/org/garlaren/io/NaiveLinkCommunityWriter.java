/*
 * Writes a set of link communities to a text file, one line per community holding its string form,
 * in the set's iteration order.
 */
package org.garlaren.io;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.community.link.LinkCommunity;

public class NaiveLinkCommunityWriter {
	
	// write the community list to the location of @param outfileName
	public static void writeLinkCommunity(Set linkCommunities, String outfileName) throws IOException{
		BufferedWriter writer = new BufferedWriter(new FileWriter(outfileName));
		
		Iterator iter = linkCommunities.iterator();
		while(iter.hasNext()){
			LinkCommunity linkCommunity = (LinkCommunity)iter.next();
			writer.write(linkCommunity + "\n");
		}
		
		writer.close();
	}

}
