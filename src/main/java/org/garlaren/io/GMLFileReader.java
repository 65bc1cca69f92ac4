/*
 * Builds a graph from a GML file by first loading every trimmed line into memory, then scanning
 * that list with a shared cursor. A "directed 1" line selects a directed graph, and anything else
 * an undirected one. Node blocks are read in order: each adds a vertex by its long id and attaches
 * its quoted label. The cursor is then reset, and edge blocks connect their source and target
 * vertices and may set a weight from a value line. readLines must fill the list before the other
 * scans run.
 */
package org.garlaren.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.garlaren.graph.DigraphImpl;
import org.garlaren.graph.EdgeWeighter;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.visual.control.vertex.VertexLabeler;

public class GMLFileReader implements NetworkFileReader{
	
	/**
	 * Lines are stored trimmed, so prefix checks such as startsWith("node") also match indented
	 * GML.
	 */
	ArrayList lines = new ArrayList();
	Graph graph;

	/**
	 * Cursor into lines; readLineAndMoveIndex advances it and resetIndex rewinds it to 0.
	 */
	int cuttentLineIndex = 0;
	
	public Graph readGraph(String infileName) throws IOException {
		
		BufferedReader reader = new BufferedReader(new FileReader(infileName));
		
		readLines(reader);
		
		reader.close();
		
		if(!isDirected()){
			graph = new UndigraphImpl();
		}else{
			graph = new DigraphImpl();
		}
		// The number of lines starting with "node" sets how many node blocks the loop below
		// consumes.
		int nodeNum = counterVertex();
		
		for (int i = 0; i < nodeNum; i++) 
		{
			String line;
			
			//首先在那些lines里面读一行,看他是不是以node开头，如果不是，就继续读
			while(true){
				// Skips forward to the next node block header, leaving line on that header so the
				// inner loop starts inside the block.
				line = readLineAndMoveIndex();
				
				if(line.startsWith("node"))break;
			}
			
			Object id = null;
			
			while(true){
				
				//而id标签在下面一行，因此还是读行,有可能读到最后了都没有id，但是
				//这种情况是不存在的,注意，目前仅仅是id为long的情况
				//如果节点为字符串，则下面这两行有问题
				
				//如果label在结果代码一句改为顶上是 String[] tokens = line.split(" ");那么label这个单词里面有个a就会出现不要的结果，
				//因此上面地代码中应该写为 String[] tokens = line.split("\\s+");
				//因为id可能有多个空格，空格的数量是不定的，因此需要用正则表达式//s+
				if(line.toLowerCase().startsWith("id"))
				{
					String[] tokens = line.split("\\s+");
					
					String idStr = tokens[1];
					
					//根据id构造顶点
					id = Long.parseLong(idStr);				
					graph.addVertex(id);
				}
				else if(line.toLowerCase().startsWith("label"))
				{
					//这里label必须不能为空
					int beginIndex = line.indexOf('\"');
					int endIndex = line.indexOf('\"',beginIndex+1);
					// Takes the text between the first two double quotes, e.g. label "Beak" gives
					// Beak.
					String nameStr = line.substring(beginIndex+1, endIndex);
					
					// A label is applied only after an id has been seen in the same block, and id
					// is cleared so a later label line cannot relabel the vertex.
					if(id!=null){
						Vertex v =graph.getVertex(id);
						VertexLabeler.setLabel(v,nameStr);
						id=null;
					}
					
				}
				else if(line.toLowerCase().startsWith("]"))
				{
					// A closing bracket ends the current node block; the outer loop then searches
					// for the next header.
					break;
					
				}
				line = readLineAndMoveIndex();
				if(line==null)break;
			}
			
			
		}
		
		readEdges();
		
		return graph;
	}
	
	public void readEdges(){
		String line;
		// The edge scan starts again from the first line, independent of where the node scan
		// stopped.
		this.resetIndex();
		
		while((line=readLineAndMoveIndex())!=null){
			
			if(!line.toLowerCase().startsWith("edge"))
			{
				continue;
			}
			Vertex v1 = null,v2=null;
			
			while(true){
				if(line.toLowerCase().startsWith("source"))
				{
					
					//如果label在结果代码一句改为顶上是 String[] tokens = line.split(" ");那么label这个单词里面有个a就会出现不要的结果，
					//因此上面地代码中应该写为 String[] tokens = line.split("\\s+");
					//因为id可能有多个空格，空格的数量是不定的，因此需要用正则表达式//s+
					
					String[] tokens = line.split("\\s+");
					String idStr = tokens[1];
					long id = Long.parseLong(idStr);
					v1 = graph.getVertex(id);
				}
				
				if(line.toLowerCase().startsWith("target"))
				{
					
					String[] tokens = line.split("\\s+");
					String idStr = tokens[1];
					
					//根据id构造顶点
					long id = Long.parseLong(idStr);
					
					v2 = graph.getVertex(id);
								
				}
				// This is checked on every line of the block, so it fires from the line that sets
				// the second endpoint onward.
				if(v1!=null && v2 != null){
					
					graph.addEdge(v1,v2);
					
				}
				
				if(line.toLowerCase().startsWith("value")){
					String[] tokens = line.split("\\s+");
					String wStr = tokens[1];
					
					double w;
					try{
						w = Double.parseDouble(wStr);
					}catch(Exception exp){
						//如果转换出错，就将边权重设置为无穷大
						w= Double.POSITIVE_INFINITY;
					}
					
					// The weight goes to the edge between the current v1 and v2, so a value line
					// is expected after both source and target.
					Edge e = graph.getEdge(v1, v2);
					EdgeWeighter.setEdgeWeight(e, w);
				}
				
				if(line.toLowerCase().startsWith("]")){
						
						break;
				}	

				line = readLineAndMoveIndex();
				if(line==null)break;
			}
					
		}
	}
	
	
	public int counterVertex(){
		
		int nodeNum=0;
		for (int i = 0; i < lines.size(); i++) 
		{
			String str = (String) lines.get(i);
			if(str.toLowerCase().startsWith("node"))
			{
				nodeNum++;
			}
		}
		return nodeNum;
	}
	
	public String readLineAndMoveIndex(){
		// Returns null past the end; the scanning loops treat null as end of input.
		if (cuttentLineIndex >= lines.size()) return null;
		
		//如果没有那么下面的程序就运行不到，因此能确保用户总是在能读取的范围内读取
		String temp = (String) lines.get(cuttentLineIndex);
		cuttentLineIndex ++;
	
		return temp;
		
	}
	
	public void goBackLine(){
		if (cuttentLineIndex<=0)return ;
		cuttentLineIndex--;
	}
	
	public void resetIndex(){
		
		cuttentLineIndex=0;
	}
	

	
	public void readLines(BufferedReader reader) throws IOException{
		String str;				
		while ( (str = reader.readLine()) != null) {
			lines.add(str.trim());
		}	
	}
	
	//确定是否是有向图
	public boolean isDirected(){
		
		for (int i = 0; i < lines.size(); i++) 
		{
			String str = (String) lines.get(i);
			// Only the first "directed" line counts: value "1" gives directed, any other value
			// undirected, and no such line also gives undirected.
			if(str.toLowerCase().startsWith("directed"))
			{
				String[] tokens = str.split("\\s+");	
				String typeStr = tokens[1];
								
				if(typeStr.equals("1"))
				{
					return true;
				}else
				{
					return false;
				}
			}
		}
		return false;
	}
	
	public void printLabels(Graph graph){
		// Prints one tab-separated pair of endpoint labels per edge.
		Iterator iter = graph.getEdgeIterator();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			
			String label1 = VertexLabeler.getLabel(v1);
			String label2 = VertexLabeler.getLabel(v2);
			
			System.out.println(label1+"\t"+label2);
		}
		
	}
	/**
	 * Reads a sample file and prints its direction, vertex count, edge count and edge labels.
	 */
	public static void main(String[] args) throws IOException {
		
		String path = "J:/我自己的东西/dataset/newman/dolphins/";
		String infileName = path + "dolphins.gml";
		
		GMLFileReader gmlReader = new GMLFileReader();
		
		Graph graph = gmlReader.readGraph(infileName);

		System.out.println(graph.isDirected());
		System.out.println(graph.getVertexSet().size());
		System.out.println(graph.getEdgeNumber());
		gmlReader.printLabels(graph);
		
	}

}
