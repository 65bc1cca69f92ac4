/*
 * Keeps an undirected graph in three structures that must stay in step: a set of Vertex objects, a
 * map from vertex ID to Vertex, and a set of edges, with each edge also registered on both
 * endpoints' adjacency lists. The add methods create missing endpoint vertices on demand. They
 * refuse an edge that already exists in either orientation, and refuse a self loop unless self
 * loops have been enabled. The remove methods undo all four registrations. The graph can be loaded
 * from and written to whitespace-separated text files, and it carries an optional key/value store
 * created on first write.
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

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.edge.UndirectedEdgeImpl;
import org.garlaren.graph.vertex.UndirectedVertexImpl;
import org.garlaren.graph.vertex.Vertex;

public class UndigraphImpl implements Graph {

	/**
	 * Holds the same Vertex objects as the values of vertexMap; every add and remove updates both
	 * together.
	 */
	private Set vertexSet;

	private Set edgeSet;

	private HashMap vertexMap;
	
	/**
	 * False after construction, so self loops are refused until setSelfLoopAllowed(true) is
	 * called.
	 */
	private boolean isSelfLoop;

	// 额外数据存储
	private HashMap graphDataMap;
	
	/**
	 * graphDataMap is left null here and created lazily by setData.
	 */
	public UndigraphImpl() {
		vertexSet = new HashSet();
		edgeSet = new HashSet();
		vertexMap = new  HashMap();
		isSelfLoop = false;
	}
	
	public Set getEdgeSet() {
		return edgeSet;
	}
	public Set getVertexSet() {
		return vertexSet;
	}

	/**
	 * Unknown IDs get vertices before the self-loop check, so addEdge("a", "a") with self loops
	 * off still leaves vertex "a" in the graph while returning false.
	 */
	public boolean addEdge(Object src, Object dst) {
		if (!vertexMap.containsKey(src)) {
			Vertex srcVertex = new UndirectedVertexImpl(this, src);
			vertexMap.put(src, srcVertex);
			vertexSet.add(srcVertex);
		}
		if (!vertexMap.containsKey(dst)) {
			Vertex dstVertex = new UndirectedVertexImpl(this, dst);
			vertexMap.put(dst, dstVertex);
			vertexSet.add(dstVertex);
		}

		Vertex fromVertex = (Vertex) vertexMap.get(src);
		Vertex toVertex = (Vertex) vertexMap.get(dst);
		
		// 若不允许自身环，则返回
		if (!isSelfLoop && fromVertex.equals(toVertex)) {
			return false;
		}
		
		// Scanning only the source's adjacency is enough because every edge is registered on both
		// endpoints; after addEdge(a, b), a later addEdge(b, a) matches the second test and
		// returns false.
		Iterator adjIter = fromVertex.getEdges();
		while (adjIter.hasNext()) {
			Edge edge = (Edge) adjIter.next();
			Vertex from = edge.getFirstVertex();
			Vertex to = edge.getSecondVertex();
			if (from == fromVertex && to == toVertex)
				return false;
			if (to == fromVertex && from == toVertex)
				return false;
		}
		Edge edge = new UndirectedEdgeImpl();
		edge.setFirstVertex(fromVertex);
		edge.setSecondVertex(toVertex);
		// The edge must be on both adjacency lists and in edgeSet, since getEdge, duplicate
		// detection and the remove methods each look in one of these places.
		fromVertex.addEdge(edge);
		toVertex.addEdge(edge);
		edgeSet.add(edge);
		return true;
	}

	public boolean isVertexExist(Vertex vertex) {
		return vertexSet.contains(vertex);
	}

	public boolean isVertexExist(Object vertexId) {
		return vertexMap.containsKey(vertexId);
	}
	
	public Vertex getVertex(Object vertexId) {
		return (Vertex) vertexMap.get(vertexId);
	}

	/**
	 * Membership is decided by vertexSet, meaning by the Vertex's equals and hashCode, and the map
	 * entry under its ID is then put.
	 */
	public boolean addVertex(Vertex vertex) {
		if (!vertexSet.contains(vertex)) {
			vertexMap.put(vertex.getID(), vertex);
			vertexSet.add(vertex);
			return true;
		}
		else {
			return false;
		}
	}

	public boolean addVertex(Object id) {
		if (!vertexMap.containsKey(id)) {
			Vertex srcVertex = new UndirectedVertexImpl(this, id);
			vertexMap.put(id, srcVertex);
			vertexSet.add(srcVertex);
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isEdgeExist(Vertex v1, Vertex v2) {
		Edge edge = getEdge(v1, v2);
		if (edge == null) {
			return false;
		}
		return true;
	}

	/**
	 * Unknown IDs return false before any lookup, so getEdge never receives a null vertex from
	 * here.
	 */
	public boolean isEdgeExist(Object fromId, Object toId) {
		if (!isVertexExist(fromId)) {
			return false;
		}

		if (!isVertexExist(toId)) {
			return false;
		}
		Vertex fromVertex = getVertex(fromId); 
		Vertex toVertex = getVertex(toId);
		Edge edge = getEdge(fromVertex, toVertex);
		if (edge == null) {
			return false;
		}
		
		return true;
	}


	public Edge getEdge(Object fromVertex, Object toVertex) {
		Vertex v1 = getVertex(fromVertex);
		Vertex v2 = getVertex(toVertex);
		if (v1 != null && v2 != null) {
			return getEdge(v1, v2);
		}
		else {
			return null;
		}
	}
	
	/**
	 * Endpoints are compared by reference, in both orientations, so a vertex equal to but not the
	 * same object as a stored one finds no edge.
	 */
	public Edge getEdge(Vertex fromVertex, Vertex toVertex) {
		
		if (!vertexSet.contains(fromVertex)) {
			return null;
		}

		if (!vertexSet.contains(toVertex)) {
			return null;
		}
		
		Iterator adjIter = fromVertex.getEdges();
		while (adjIter.hasNext()) {
			Edge edge = (Edge) adjIter.next();
			Vertex from = edge.getFirstVertex();
			Vertex to = edge.getSecondVertex();
			if (from == fromVertex && to == toVertex)
				return edge;
			if (to == fromVertex && from == toVertex)
				return edge;
		}
		return null;
	}

	/**
	 * An unknown ID maps to null, which removeVertex(Vertex) turns into false.
	 */
	public boolean removeVertex(Object id) {
		Vertex vertex = (Vertex) vertexMap.get(id);
		return removeVertex(vertex);
	}

	/**
	 * Removal goes through the set iterator, so the traversal can continue after each deletion;
	 * beforeRemove and afterRemove bracket each removed vertex, and the return value counts the
	 * vertices the decider chose.
	 */
	public int removeVertexByTraverse(VertexRemoveDecider decider) {
		int number = 0;
		Iterator vertexIter = getVertexSet().iterator();
		while (vertexIter.hasNext()) {
			Vertex vertex = (Vertex) vertexIter.next();
			if (decider.isRemove(vertex)) {
				number++;
				decider.beforeRemove();
				Iterator iter = vertex.getEdges();
				while (iter.hasNext()) {
					Edge edge = (Edge) iter.next();
					Vertex adj = edge.getAdjVertex(vertex);
					adj.removeEdge(edge);
					// 删除图中当前遍历的边
			
					iter.remove();
					// Each incident edge is dropped from the neighbour's list, from this vertex's
					// list through the iterator, and from edgeSet.
					edgeSet.remove(edge);
				}
				// 删除图中当前遍历的顶点
				vertexIter.remove();
				// The vertex leaves vertexSet through the iterator above and leaves the ID map
				// here, keeping both structures aligned.
				vertexMap.remove(vertex.getID()); 
				decider.afterRemove();
			}
		}
		return number;
	}
	
	/**
	 * Any non-null argument yields true, whether or not the vertex was in the graph.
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
			// 删除图中当前遍历的边
	
			iter.remove();
			edgeSet.remove(edge);
		}
		vertexSet.remove(vertex);
		vertexMap.remove(vertex.getID());
		return true;
	}
	

	/**
	 * Walks the live edgeSet iterator and removes chosen edges through it; an edge is counted only
	 * when both endpoints report removing it from their lists.
	 */
	public int removeEdgeByTraverse(EdgeRemoveDecider decider) {
		int number = 0;
		int counter = 0;
		Iterator iter = getEdgeIterator();
		while (iter.hasNext()) {
			counter++;
			
			// counter is incremented before next(), so progress prints after the 10000th, 20000th
			// edge visited, and so on.
			if (counter % 10000 == 0) {
				System.out.println(counter);
			}
			
			Edge edge = (Edge) iter.next();
			if (decider.isRemove(edge)) {
				decider.beforeRemove();
				Vertex v1 = edge.getFirstVertex();
				Vertex v2 = edge.getSecondVertex();
				if (edgeSet.contains(edge)) {
					iter.remove();
					boolean flag1 = v1.removeEdge(edge);
					boolean flag2 = v2.removeEdge(edge);
					if (flag1 && flag2) {
						number ++;
					}
				}
				decider.afterRemove();
			}
		}
		return number;
	}
	
	/**
	 * An edge not in edgeSet returns false untouched; otherwise true requires both endpoints to
	 * confirm removal.
	 */
	public boolean removeEdge(Edge edge) {
		Vertex v1 = edge.getFirstVertex();
		Vertex v2 = edge.getSecondVertex();
		if (edgeSet.contains(edge)) {
			edgeSet.remove(edge);
			boolean flag1 = v1.removeEdge(edge);
			boolean flag2 = v2.removeEdge(edge);
			if (flag1 && flag2) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
		 
	}
	
	/**
	 * Same logic as the ID-based addEdge, but given vertices not yet in vertexSet are inserted
	 * as-is, keyed by their getID().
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
		 
		// 若不允许自身环，则返回
		if (!isSelfLoop && fromVertex.equals(toVertex)) {
			return false;
		}
		
		Iterator adjIter = fromVertex.getEdges();
		while (adjIter.hasNext()) {
			Edge edge = (Edge) adjIter.next();
			Vertex from = edge.getFirstVertex();
			Vertex to = edge.getSecondVertex();
			if (from == fromVertex && to == toVertex)
				return false;
			if (to == fromVertex && from == toVertex)
				return false;
		}
		Edge edge = new UndirectedEdgeImpl();
		edge.setFirstVertex(fromVertex);
		edge.setSecondVertex(toVertex);
		fromVertex.addEdge(edge);
		toVertex.addEdge(edge);
		edgeSet.add(edge);
		return true;
	}

	/**
	 * Each line is split on whitespace: the first two tokens become an edge, and any more are
	 * ignored, so "1 2 5" links "1" and "2". A single token adds an isolated vertex, and a blank
	 * line prints "Token error!". IDs are stored as Strings, and IOException is printed rather
	 * than thrown.
	 */
	public void readGraph(String infileName) {
		try {
			FileReader fr = new FileReader(infileName);
			BufferedReader reader = new BufferedReader(fr);
			String str;
			while ((str = reader.readLine()) != null) {
				StringTokenizer token = new StringTokenizer(str);
				if (token.countTokens() >= 2) {
					String id1 = token.nextToken();
					String id2 = token.nextToken();
					addEdge(id1.trim(), id2.trim());
				}
				else if (token.countTokens() == 1) {
					String id = token.nextToken();
					addVertex(id);
				}
				else {
					System.out.println("Token error!");
				}
			}

			reader.close();
			fr.close();
		} catch (IOException ioexp) {
			ioexp.printStackTrace();
		}
	}

	/**
	 * Writes one "first<TAB>second<TAB>1" line per edge, then the ID of each degree-zero vertex;
	 * readGraph reads this back, since the weight column is an ignored third token.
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
				// 输出边的信息
				writer.write(srcVertex.getID() + "\t" + dstVertex.getID() + "\t1" + "\r\n");
			}
			
			iter = vertexSet.iterator();
			
			while (iter.hasNext()) {
				Vertex v = (Vertex) iter.next();
				if (v.getDegree() == 0) {
					// 写入孤立的节点
					writer.write(v.getID() + "\n");  
				}
			}

			writer.close();
			fw.close();
		} catch (IOException ioexp) {
			ioexp.printStackTrace();
		}
	}

	/**
	 * One "ID<TAB>degree" line per vertex, in set iteration order.
	 */
	public void printDegree(String outfileName) {
		try {
			FileWriter fw = new FileWriter(outfileName);
			BufferedWriter writer = new BufferedWriter(fw);
			Iterator iter = vertexSet.iterator();
			while (iter.hasNext()) {
				Vertex vertex = (Vertex) iter.next();
				// 输出顶点的信息
				writer.write(vertex.getID() + "\t" + vertex.getDegree() + "\r\n");
			}
			writer.close();
			fw.close();
		} catch (IOException ioexp) {
			ioexp.printStackTrace();
		}
	}

	public boolean isDirected() {
		return false;
	}
	public Map getVertexMap() {
		return vertexMap;
	}
	
	/**
	 * Calling remove on this iterator removes the edge only from edgeSet, not from the endpoints'
	 * adjacency lists.
	 */
	public Iterator getEdgeIterator() {
		return edgeSet.iterator();
	}

	public Iterator getVertexIterator() {
		return vertexSet.iterator();
	}

	public int getVertexNumber() {
		return vertexSet.size();
	}

	public int getEdgeNumber() {
		return edgeSet.size();
	}

	public boolean isSelfLoopAllowed() {
		return isSelfLoop;
	}

	/**
	 * Affects only later addEdge calls; self loops already present stay.
	 */
	public void setSelfLoopAllowed(boolean flag) {
		isSelfLoop = flag;
	}
	
	/**
	 * Returns null until setData has been called at least once.
	 */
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
	
	/**
	 * The first call allocates the map, and later calls with the same key overwrite the earlier
	 * value.
	 */
	public void setData(Object key, Object value) {
		if (graphDataMap == null) {
			graphDataMap = new HashMap();
		}
		graphDataMap.put(key, value);
	}
}
