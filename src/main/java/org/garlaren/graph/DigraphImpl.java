/*
 * Stores a directed graph as a set of vertices, a map from vertex id to vertex, and a set of
 * edges, with each edge also held in the edge lists of both its endpoints. Vertices come in by id,
 * which creates a DirectedVertexImpl, or as ready vertex objects. Edges are found, or rejected as
 * duplicates, by scanning the source vertex's edges. Removal updates both endpoint lists and both
 * collections, one item at a time or through a decider called on each vertex or edge. A text
 * format with one edge or one lone vertex per line is both written and read.
 */
package org.garlaren.graph;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.garlaren.graph.edge.DirectedEdgeImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.DirectedVertexImpl;
import org.garlaren.graph.vertex.Vertex;

public class DigraphImpl implements Graph {
	/**
	 * Holds every vertex object; the print methods and the traversal removal iterate over it.
	 */
	private Set vertexSet = new HashSet();

	/**
	 * Every edge added; each one is also in the edge lists of both its endpoints.
	 */
	private Set edgeSet = new HashSet();

	/**
	 * Maps a vertex id to its vertex, so lookups by id need no scan of vertexSet.
	 */
	private HashMap vertexMap = new HashMap();

	// 默认情况下不允许自环
	private boolean isSelfLoop = false;

	/**
	 * Created on the first setData call, so getData and isKeyContains must handle null.
	 */
	private HashMap graphDataMap;

	/**
	 * Missing endpoints are created before any check, so even a rejected self-loop such as
	 * addEdge("a","a") still leaves vertex a in the graph.
	 */
	public boolean addEdge(Object src, Object dst) {

		
		if (!vertexMap.containsKey(src)) {
			Vertex srcVertex = new DirectedVertexImpl(this, src);
		    vertexMap.put(src, srcVertex);
			vertexSet.add(srcVertex);
		}
		if (!vertexMap.containsKey(dst)) {
			Vertex dstVertex = new DirectedVertexImpl(this, dst);
			vertexMap.put(dst, dstVertex);
			vertexSet.add(dstVertex);
		}

		DirectedVertexImpl fromVertex = (DirectedVertexImpl) vertexMap.get(src);
		DirectedVertexImpl toVertex = (DirectedVertexImpl) vertexMap.get(dst);

		if (!isSelfLoop && fromVertex.equals(toVertex)) {
			return false;
		}

		// Rejects a duplicate by looking in the source's edges for one with the same ends in the
		// same order: adding a->b twice returns false the second time, but b->a is a distinct
		// edge.
		for (Iterator adjIter = fromVertex.getEdges(); adjIter.hasNext();) {
			DirectedEdgeImpl edge = (DirectedEdgeImpl) adjIter.next();
			Vertex from = edge.getFirstVertex();
			Vertex to = edge.getSecondVertex();
			if (from == fromVertex && to == toVertex) {
				return false;
			}
		}

		Edge edge = new DirectedEdgeImpl();
		edge.setFirstVertex(fromVertex);
		edge.setSecondVertex(toVertex);
		// Putting the edge in both endpoints' lists is what lets vertex removal reach it from
		// either end.
		fromVertex.addEdge(edge);
		toVertex.addEdge(edge);
		edgeSet.add(edge);

		return true;
	}

	// 移除一些符合特定条件的顶点
	public int removeVertexByTraverse(VertexRemoveDecider decider) {
		// Counts the vertices the decider picks.
		int number = 0;
			Iterator vertexIter = getVertexSet().iterator();
			while (vertexIter.hasNext()) {
				Vertex vertex = (Vertex) vertexIter.next();
				if (decider.isRemove(vertex) == true) {
					number++;
					// Before a vertex goes, each of its edges is dropped from the other endpoint,
					// from this vertex's list through the iterator, and from edgeSet, so no
					// remaining edge refers to the removed vertex.
					Iterator iter = vertex.getEdges();
					while (iter.hasNext()) {
						Edge edge = (Edge) iter.next();
						Vertex adj = edge.getAdjVertex(vertex);
						adj.removeEdge(edge);
						iter.remove();
						edgeSet.remove(edge);
					}
					// Removing through the set iterator keeps the ongoing traversal valid;
					// vertexMap is then cleared by the vertex id.
					vertexIter.remove();
					vertexMap.remove(vertex.getID());
				}
			}

		return number;
	}

	// 在图中删去一些满足特定条件的边
	public int removeEdgeByTraverse(EdgeRemoveDecider decider) {
		int number = 0;
		Iterator edgeIter = getEdgeIterator();
		while (edgeIter.hasNext()) {
			Edge edge = (Edge) edgeIter.next();
			if (decider.isRemove(edge) == true) {
				Vertex v1 = edge.getFirstVertex();
				Vertex v2 = edge.getSecondVertex();
				if (edgeSet.contains(edge)) {

					// Removes from edgeSet through the iterator being walked, which avoids a
					// concurrent modification error; the edge is then removed from both endpoints.
					edgeIter.remove();
					boolean flag1 = v1.removeEdge(edge);
					boolean flag2 = v2.removeEdge(edge);

					// An edge counts only if both endpoints report removing it.
					if (flag1 && flag2)
						number++;
				}
			}
		}
		return number;
	}

	/**
	 * Returns false for an edge not in edgeSet, and also when either endpoint reports the edge was
	 * not in its list, even though edgeSet has already dropped it.
	 */
	public boolean removeEdge(Edge edge) {
		Vertex v1 = edge.getFirstVertex();
		Vertex v2 = edge.getSecondVertex();
		if (edgeSet.contains(edge)) {
			edgeSet.remove(edge);
			boolean flag1 = v1.removeEdge(edge);
			boolean flag2 = v2.removeEdge(edge);
			if (flag1 && flag2)
				return true;
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Same steps as the id version, but a vertex object not yet in vertexSet is registered under
	 * its own id rather than a new vertex being created.
	 */
	public boolean addEdge(Vertex fromVertex, Vertex toVertex) {

		if (!vertexSet.contains(fromVertex)) {
			vertexMap.put(fromVertex.getID(), fromVertex);
			vertexSet.add(fromVertex);
		}
		if (!vertexSet.contains(toVertex)) {
			vertexMap.put(toVertex.getID(), toVertex);
			vertexSet.add(toVertex);
		}
		if (!isSelfLoop && fromVertex.equals(toVertex)) {
			return false;
		}

		for (Iterator adjIter = fromVertex.getEdges(); adjIter.hasNext();) {
			Edge edge = (Edge) adjIter.next();
			Vertex from = edge.getFirstVertex();
			Vertex to = edge.getSecondVertex();
			if (from == fromVertex && to == toVertex) {
				return false;
			}
		}
		Edge edge = new DirectedEdgeImpl();
		edge.setFirstVertex(fromVertex);
		edge.setSecondVertex(toVertex);
		fromVertex.addEdge(edge);
		toVertex.addEdge(edge);
		edgeSet.add(edge);

		return true;

	}

	public boolean addVertex(Vertex vertex) {
		if (!vertexSet.contains(vertex)) {

			vertexMap.put(vertex.getID(), vertex);
			vertexSet.add(vertex);
			return true;
		}
		return false;
	}

	/**
	 * Returns false only for null; any other vertex has its edges detached, is dropped from both
	 * collections, and true is returned.
	 */
	public boolean removeVertex(Vertex vertex) {
		if (vertex == null) {
			return false;
		}
		Iterator iter = vertex.getEdges();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(vertex);
			adj.removeEdge(edge);
			iter.remove();
			edgeSet.remove(edge);
		}
		vertexSet.remove(vertex);
		vertexMap.remove(vertex.getID());
		return true;
	}
		
	/**
	 * An unknown id gives null from vertexMap, so this returns false.
	 */
	public boolean removeVertex(Object id) {
		Vertex vertex =(Vertex)vertexMap.get(id);
		return removeVertex(vertex); 
	}

	/**
	 * Returns false for an id already present, leaving the existing vertex unchanged.
	 */
	public boolean addVertex(Object id) {
		if (!vertexMap.containsKey(id)) {
			Vertex srcVertex = new DirectedVertexImpl(this, id);
			vertexMap.put(id, srcVertex);
			vertexSet.add(srcVertex);
			return true;
		} else
			return false;
	}

	public Edge getEdge(Object fromVertex, Object toVertex) {
		Vertex v1 = getVertex(fromVertex);
		Vertex v2 = getVertex(toVertex);

		if (v1 != null && v2 != null) {
			return getEdge(v1, v2);
		} else {
			return null;
		}
	}

	/**
	 * Scans only the source's edges and compares endpoints by identity, so getEdge(a, b) and
	 * getEdge(b, a) give different results.
	 */
	public Edge getEdge(Vertex fromVertex, Vertex toVertex) {
		if (!vertexSet.contains(fromVertex)) {
			return null;
		}
		if (!vertexSet.contains(toVertex)) {
			return null;
		}

		for (Iterator adjIter = fromVertex.getEdges(); adjIter.hasNext();) {
			Edge edge = (Edge) adjIter.next();
			Vertex from = edge.getFirstVertex();
			Vertex to = edge.getSecondVertex();
			if (from == fromVertex && to == toVertex) {
				return edge;
			}
		}
		return null;
	}

	/**
	 * Returns the internal set itself, not a copy.
	 */
	public Set getEdgeSet() {
		return edgeSet;
	}

	public Vertex getVertex(Object vertexId) {
		return (Vertex) vertexMap.get(vertexId);
	}

	public Set getVertexSet() {
		return vertexSet;
	}

	public Object getData(Object key) {
		if (graphDataMap == null) {
			return null;
		}
		return graphDataMap.get(key);
	}

	public boolean isKeyContains(Object key) {
		if (graphDataMap == null) {
			return false;
		}
		return graphDataMap.containsKey(key);
	}

	public void setData(Object key, Object value) {
		if (graphDataMap == null) {
			graphDataMap = new HashMap();
		}
		graphDataMap.put(key, value);
	}  

	/*
	 * 返回true表示边存在，返回false表示不存在
	 */
	public boolean isEdgeExist(Vertex v1, Vertex v2) {
		if (getEdge(v1, v2) == null) {
			return false;
		}
		return true;
	}

	/*
	 * 返回true表示边存在，返回false顶点不存在或者边不存在
	 */
	public boolean isEdgeExist(Object fromId, Object toId) {
		// Checks both ids first so that unknown ids give false rather than reaching getEdge with
		// null vertices.
		if (isVertexExist(fromId) == false) {
			return false;
		}
		if (isVertexExist(toId) == false) {
			return false;
		}
		Vertex fromVertex = getVertex(fromId);
		Vertex toVertex = getVertex(toId);
		if (getEdge(fromVertex, toVertex) == null) {
			return false;
		}
		return true;
	}

	public boolean isVertexExist(Vertex vertex) {
		return vertexSet.contains(vertex);
	}

	public boolean isVertexExist(Object vertexId) {
		return vertexMap.containsKey(vertexId);
	}

	/*
	 * 打印出图中各顶点的度、入度和出度
	 */
	public void printDegree(String outfileName) {
		// Writes a tab-separated header, then one row per vertex in HashSet iteration order.
		String seperator = "\t";
		try {
			FileWriter fw = new FileWriter(outfileName);
			BufferedWriter writer = new BufferedWriter(fw);
			writer.write("id" + seperator + "degree" + seperator + "indegree"
					+ seperator + "outdegree" + "\n");
			Iterator iter = vertexSet.iterator();
			while (iter.hasNext()) {
				DirectedVertexImpl vertex = (DirectedVertexImpl) iter.next();
				writer.write(vertex.getID() + seperator + vertex.getDegree()
						+ seperator + vertex.getInDegree() + seperator
						+ vertex.getOutDegree() + "\n");
			}

			writer.close();
			fw.close();
		} catch (IOException ioexp) {
			ioexp.printStackTrace();
		}

	}

	/**
	 * Writes each edge as source id, tab, target id, then each vertex of degree 0 as a lone id,
	 * the layout readGraph reads back.
	 */
	public void printGraph(String outfileName) {
		try {
			FileWriter fw = new FileWriter(outfileName);
			BufferedWriter writer = new BufferedWriter(fw);
			Iterator iter = edgeSet.iterator();
			while (iter.hasNext()) {
				Edge edge = (Edge) iter.next();
				Vertex srcVertex = edge.getFirstVertex();
				Vertex dstVertex = edge.getSecondVertex();
				writer.write(srcVertex.getID() + "\t" + dstVertex.getID()
						+ "\r\n");
			}
			// Vertices with edges already appear in edge lines, so only those of degree 0 need a
			// line of their own.
			iter = vertexSet.iterator();
			while (iter.hasNext()) {
				Vertex v = (Vertex) iter.next();
				if (v.getDegree() == 0) {
					writer.write(v.getID() + "\n");
				}
			}

			writer.close();
			fw.close();
		} catch (IOException ioexp) {
			ioexp.printStackTrace();
		}

	}

	/*
	 * 每行含两个及以上顶点时取前两个作为一条有向边，只含一个顶点时加入该顶点
	 */
	public void readGraph(String infileName) {
		try {
			FileReader fr = new FileReader(infileName);
			BufferedReader reader = new BufferedReader(fr);
			String str;
			while ((str = reader.readLine()) != null) {
				// Splits on whitespace, so a line "a b c" adds only the edge a->b, and a blank
				// line prints an error message and is skipped.
				StringTokenizer token = new StringTokenizer(str);
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					addEdge(id1.trim(), id2.trim());
				} else if (token.countTokens() == 1) {
					String id = token.nextToken();
					// Goes through addVertex(Object), so an id already seen is ignored.
					addVertex(id);
				} else {
					System.out.println("Token error!");
				}
			}

			reader.close();
			fr.close();
		} catch (IOException ioexp) {
			ioexp.printStackTrace();
		}

	}

	public Map getVertexMap() {
		return vertexMap;
	}

	/**
	 * Always true here, since each edge keeps its first and second vertex as an ordered pair.
	 */
	public boolean isDirected() {
		return true; 
	}

	public Iterator getVertexIterator() {
		return vertexSet.iterator();
	}

	/*
	 * 得到图顶点数目
	 */
	public int getVertexNumber() {
		return vertexSet.size();
	}

	public Iterator getEdgeIterator() {
		return edgeSet.iterator();
	}

	/*
	 * 得到图边数目
	 */
	public int getEdgeNumber() {
		return edgeSet.size();
	}

	public boolean isSelfLoopAllowed() {
		return isSelfLoop;
	}

	/**
	 * Affects only later addEdge calls; self-loops already added stay.
	 */
	public void setSelfLoopAllowed(boolean flag) {
		this.isSelfLoop = flag;
	}

}
