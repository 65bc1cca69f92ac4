/*
 * Computes a modularity score for a clustering of an undirected graph, with the graph and the
 * clusters each read from a file. getModularity calls readCommunities to load both, then hands the
 * graph and the communities to an NGModularity metric. readCommunities replaces the graph field
 * before building communities from it, so the communities and the scored graph share the same
 * vertex objects. Both file paths must be set before getModularity is called.
 */
package org.garlaren.extern;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.metric.global.GlobalQualityMetric;
import org.garlaren.algorithm.community.metric.global.NGModularity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.io.NaiveFileGraphReader;
import org.garlaren.utils.GlobalEnvValue;

public class Evaluation {
	private Graph graph = new UndigraphImpl();
	private String graphFile = ""; // 原始图边集体文件
	private String clusterFlie = "";// 图聚类结果边集体文件

	// 读入图文件和聚类文件，计算模块度；聚类文件每行一个社区，节点之间以空格分隔。
	public double getModularity() {
		// 1.计算社团子图
		Collection communityCollection =null;
		try {
			communityCollection = readCommunities();
		} catch (IOException e) {	
			e.printStackTrace();
		}

		// 2.确定评量方法
		GlobalQualityMetric gnModularity = new NGModularity();

		// 3.计算模块度
		double Q = gnModularity.getQualityScore(graph, communityCollection);
		return Q;		 		
	}

	private List<VertexCommunity> readCommunities() throws IOException {
		
		// The graph is reassigned here, before the cluster file is read, so that every vertex
		// looked up below comes from the graph the metric later scores.
		graph = NaiveFileGraphReader.readUndirectedGraph(graphFile,
				GlobalEnvValue.STRING_VERTEX);
		
		//以行为单位读取文件，常用于读面向行的格式化文件
		//读取属性文件  建立节点和分组关系
		FileInputStream file = new FileInputStream(new File(clusterFlie));
		BufferedReader reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));
		String tempString = null;
		List<Set> nodeSetList = new ArrayList<Set>();
		 // Each line becomes one community, in file order. Splitting on a single space means a
		 // line like "a  b" yields an empty token; that token, like any id for which getVertex
		 // gives null, is skipped. A blank line still adds an empty set.
		 while ((tempString = reader.readLine()) != null) {	            	          	 
			 String[] vertexs = tempString.split(" ");  
			 Set<Vertex> set = new HashSet<Vertex>();	
			 for(String id :vertexs){
				 Vertex v = graph.getVertex(id);//获取点
				 if (v != null) {
					 set.add(v);
				 }
			 }	          
			 nodeSetList.add(set);
		 }
		 List communityList = new ArrayList();
		 // Each vertex set is wrapped in a community bound to the same graph, keeping the file's
		 // line order.
		 for (int i = 0; i < nodeSetList.size(); i++) {
				 Set set = nodeSetList.get(i);
				 VertexCommunity community = new VertexCommunityImpl(
							graph, set);
				 communityList.add(community);
		}
		return communityList;
	}


	/**
	 * Sets both file paths first, since getModularity reads them, then prints the score.
	 */
	public static void main(String[] args) throws IOException   {
		Evaluation com = new Evaluation();
		com.setClusterFlie("c:/com.txt");
		com.setGraphFile("c:/graph1.txt");		
		System.out.println(com.getModularity());
	}

	public void setGraphFile(String graphFile) {
		this.graphFile = graphFile;
	}

	public String getGraphFile() {
		return graphFile;
	}

	public void setClusterFlie(String clusterFlie) {
		this.clusterFlie = clusterFlie;
	}

	public String getClusterFlie() {
		return clusterFlie;
	}
}
