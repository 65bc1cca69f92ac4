/*
 * Writes a graph as an adjacency matrix. Vertices are sorted by ID, and their IDs are listed one
 * per line. Then comes one row per vertex, with a tab-separated 1 or 0 for each column, from
 * isEdgeExist(row vertex, column vertex). Rows and columns use the same sorted list, so cell (i,
 * j) matches the i-th and j-th listed IDs.
 */
package org.garlaren.io;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.utils.GlobalEnvValue;

/*
 * 把一个图用矩阵的形式重新写出
 * 
 * 行列顶点以id排序
 * 
 */
public class MatrixWriter implements NetworkFileWriter{

	/**
	 * Orders vertices numerically when both IDs are Integer or both are Long, and otherwise by
	 * their toString text, so string IDs sort lexically, with "10" before "9".
	 */
	private class IDComparator implements Comparator{

		public int compare(Object a, Object b) {
			
			Vertex v1 = (Vertex)a;
			Vertex v2 = (Vertex)b;
			
			Object id1 = v1.getID();
			Object id2 = v2.getID();
			
			if(id1 instanceof Integer && id2 instanceof Integer){
				Integer num1 = (Integer)id1;
				Integer num2 = (Integer)id2;
				
				return num1.compareTo(num2);
			}else if(id1 instanceof Long && id2 instanceof Long){
				Long num1 = (Long)id1;
				Long num2 = (Long)id2;
				
				return num1.compareTo(num2);
			}else{
				return id1.toString().compareTo(id2.toString());
			}
			
		}
		
	}

	public void writeGraph(Graph graph, String outfile) throws IOException {
		
		Writer writer = new BufferedWriter(new FileWriter(outfile));
		
		// Copying the vertex set into a list gives it a fixed, sortable order.
		List list = new ArrayList(graph.getVertexSet());
		IDComparator cmp = new IDComparator();
		Collections.sort(list, cmp);
		
		for(int i=0;i<list.size();i++){
			Vertex vi=(Vertex)list.get(i);	
			
			writer.write(vi.getID()+"\n");
		}
		
		// For n vertices this makes n×n isEdgeExist calls, and each row ends with a tab before its
		// newline.
		for(int i=0;i<list.size();i++){
			for(int j=0;j<list.size();j++){
				Vertex vi=(Vertex)list.get(i);
				Vertex vj=(Vertex)list.get(j);
				if(graph.isEdgeExist(vi, vj)){
					writer.write("1"+"\t");
				}else{
					writer.write("0"+"\t");
				}
			}
			
			writer.write("\n");	
		}
		writer.close();
		
	}
	
	

	public static void main(String[] args) throws IOException {
		
		String infile = "data/KarateClub.txt";	
		String outfile = "data/KarateClub_Matrix.txt";

		// The sample graph uses string vertices, so its IDs sort by text.
		Graph graph=NaiveFileGraphReader.readUndirectedGraph(infile,GlobalEnvValue.STRING_VERTEX);
		
		MatrixWriter graphWriter = new MatrixWriter();
		graphWriter.writeGraph(graph, outfile);
		
	}

}
