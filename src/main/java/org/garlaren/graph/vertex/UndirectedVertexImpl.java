/*
 * A vertex of an undirected graph that keeps all its incident edges in one list, so its degree and
 * its neighbours both come from that list. It also holds its graph, an identity, and a key-value
 * data map that is created on the first setData call. A Random is created on the first random pick
 * and then kept. Each random pick chooses a uniform index into the edge list, and getAdjVertex on
 * that edge gives the neighbour.
 */
package org.garlaren.graph.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;

public class UndirectedVertexImpl implements Vertex {

	private Object id ;// Identity of Node
	private List adjEdge;// The List of incidened edges, if is a undigraph, only have on set of list
	private HashMap vertexData = null;// The User Attached Data
	private Graph belongedGraph;
	private Random rand;// Is a cache of random
	
	public UndirectedVertexImpl(Graph graph) {
		this.adjEdge = new ArrayList();	
		this.belongedGraph = graph;
	}
	
	public UndirectedVertexImpl(Graph graph, Object id) {
		this(graph);			
		this.id = id;
	}

	public void setID(Object id) {
		this.id = id;
	}

	public Object getID() {
		return this.id;
	}
	
	/**
	 * With no edges, len is 0 and nextInt throws IllegalArgumentException. With 3 edges the index
	 * is 0, 1 or 2.
	 */
	public Vertex getRandomAdjVertex() {
		if (this.rand == null)
			this.rand = new Random();
		
		int len = this.adjEdge.size();
		int index = this.rand.nextInt(len);
		
		Edge edge = (Edge)this.adjEdge.get(index);
		Vertex v = edge.getAdjVertex(this);
		return v;
	}
	public Edge getRandomAdjEdge() {
		if (this.rand == null)
			this.rand = new Random();
		
		int len = this.adjEdge.size();
		int index = this.rand.nextInt(len);
		
		Edge edge = (Edge)this.adjEdge.get(index);
		return edge;
	}
	public void setData(Object key, Object value) {
		if (this.vertexData == null)
			this.vertexData = new HashMap();
		this.vertexData.put(key, value);
	}

	public Object getData(Object key) {
		if (this.vertexData == null)
			return null;
		else
			return this.vertexData.get(key);
	}

	public boolean isKeyContains(Object key) {
		if (this.vertexData == null)
			return false;
		else
			return this.vertexData.containsKey(key);
	}

	/**
	 * Duplicates are not checked. An edge added twice counts twice in getDegree and is twice as
	 * likely to be picked at random.
	 */
	public boolean addEdge(Edge edge) {
		return this.adjEdge.add(edge);
	}

	/**
	 * This removes only the first occurrence, matched by equals.
	 */
	public boolean removeEdge(Edge edge) {
		return this.adjEdge.remove(edge);
	}

	public Iterator getEdges() {
		return this.adjEdge.iterator();
	}

	public int getDegree() {
		return this.adjEdge.size();
	}

	/**
	 * Neighbours are matched by identity. A self loop makes the vertex adjacent to itself.
	 */
	public boolean isAdjustTo(Vertex v) {
		for (Iterator iter = this.adjEdge.iterator(); iter.hasNext();){
			Edge edge = (Edge)iter.next();
			Vertex adj = edge.getAdjVertex(this);
			if (adj==v)
				return true;
		}
		return false;
	}

	public Graph getBelongedGraph() {
		return this.belongedGraph;
	}

	/**
	 * This changes the order in which getEdges returns edges and in which index-based picks see
	 * them.
	 */
	public void randomizeEdges() {
		Collections.shuffle(adjEdge);
	}
	/**
	 * The constructor that takes only a graph leaves id null, so this throws NullPointerException
	 * until setID is called.
	 */
	public String toString() {
		return this.id.toString();
	}
}
