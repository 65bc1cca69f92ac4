/*
 * Reads link communities, one per non-blank line, in which each whitespace token "u,v" names an
 * edge already in graph. The edges found on a line are gathered into a set, wrapped as a
 * LinkCommunityImpl, and the communities are returned in file order.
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
import org.garlaren.graph.community.link.LinkCommunity;
import org.garlaren.graph.community.link.LinkCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.utils.GlobalEnvValue;

public class NaiveLinkCommunityReader {


	public static Collection readLinkCommunity(Graph graph, String infileName, int type) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(infileName));
		String str;
		ArrayList communityList = new ArrayList();
		int counter = 0;
		while ((str = reader.readLine()) != null) {
			str = str.trim();
			if (str.length() == 0) {
				continue;
			}
			String[] tokens = str.split("\\s+");
			// Only non-blank lines are counted, and progress is printed at every 1000th community.
			counter++;
			if (counter % 1000 == 0) {
				System.out.println("Read Community " + counter);
			}
			Set set = new HashSet();
			for (int i = 0; i < tokens.length; i++) {
				String edgeStr = tokens[i];
				// A token without a comma splits into a single element, so reading nodeStr[1]
				// throws ArrayIndexOutOfBoundsException.
				String[] nodeStr = edgeStr.split(",");
				
				String id1 = nodeStr[0];
				String id2 = nodeStr[1];
				
				if (type == GlobalEnvValue.LONG_VERTEX) {
					long idNum1 = Long.parseLong(id1);
					long idNum2 = Long.parseLong(id2);
					Edge edge = graph.getEdge(idNum1, idNum2);
					// Unknown pairs are reported and left out, so "1,2 9,9" with 9-9 absent yields
					// a one-edge community; a line with no edge found, or a type code matching no
					// branch, still adds an empty community.
					if (edge == null) {
						System.out.println("Can not find node " + edgeStr);
					} else {
						set.add(edge);
					}
				} else if (type == GlobalEnvValue.INT_VERTEX) {
					int idNum1 = Integer.parseInt(id1);
					int idNum2 = Integer.parseInt(id2);
					Edge edge = graph.getEdge(idNum1, idNum2);
					if (edge == null) {
						System.out.println("Can not find node " + edgeStr);
					} else {
						set.add(edge);
					}
				} else if (type == GlobalEnvValue.STRING_VERTEX) {
					
					Edge edge = graph.getEdge(id1, id2);
					if (edge == null) {
						System.out.println("Can not find node " + edgeStr);
					} else {
						set.add(edge);
					}
				}					
				
			}
			LinkCommunity community = new LinkCommunityImpl(graph, set);
			communityList.add(community);
		}
		
		reader.close();
		return communityList;
	}
}
