/*
 * Contract for building a Graph from a named input file.
 */
package org.garlaren.io;

import java.io.IOException;

import org.garlaren.graph.Graph;

public interface NetworkFileReader {

	
	public Graph readGraph(String infileName) throws IOException;
}
