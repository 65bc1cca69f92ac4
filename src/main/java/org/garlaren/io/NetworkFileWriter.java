/*
 * Contract for saving a Graph to a named output file.
 */
package org.garlaren.io;

import java.io.IOException;

import org.garlaren.graph.Graph;

public interface NetworkFileWriter {

	public void writeGraph(Graph graph, String outfile) throws IOException ;
}
