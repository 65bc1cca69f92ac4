package org.garlaren.graph.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;

public class DirectedVertexImpl implements DirectedVertex{
	
	private Object id ;// Identity of Vertex
	private HashMap vertexData = null;// User Attached Data, create on Demand
	private DirectedEdgeList edgeList = null;// Directed Adjacent List
	private Graph belongedGraph;// The graph that belongs to
	
	public DirectedVertexImpl(Graph graph) {
		this.edgeList = new DirectedEdgeList();
		this.belongedGraph = graph;
	}
	
	public DirectedVertexImpl(Graph graph, Object id) {
		this(graph);
		this.id = id;
	}
	
	/**
	 * Add an edge to this vertex
	 * @param edge
	 * @return
	 */
	public boolean addEdge(Edge edge){
		return this.edgeList.add(edge);
	}
	
	
	public boolean removeEdge(Edge edge) {
		return this.edgeList.remove(edge);
	}
	
	/**
	 * Gets a random out adjacent vertex of this vertex
	 * @return
	 */
	public Vertex getRandomOutAdjVertex(){
		
		Random rand = new Random();
		int len = this.edgeList.outEdgeList.size();
		int index = rand.nextInt(len);
		
		Edge edge = (Edge)this.edgeList.outEdgeList.get(index);
		Vertex v = edge.getAdjVertex(this);
		return v;
	}
	/**
	 * Gets a random outgoing edge of this vertex
	 * @return
	 */
	public Edge getRandomOutAdjEdge(){
		
		Random rand = new Random();
		int len = this.edgeList.outEdgeList.size();
		int index = rand.nextInt(len);
		
		Edge edge = (Edge)this.edgeList.outEdgeList.get(index);
		
		return edge;
	}
	
	/**
	 * The data map used by setData(), getData() and isKeyContains()
	 * is only created on demand
	 */
	public Object getData(Object key){
		if(vertexData == null) return null;
		else return vertexData.get(key);
	}
	
	/**
	 * Get the number of all edges
	 */
	public int getDegree(){
		return this.edgeList.size();
	}
	
	/**
	 * Get all edges
	 */
	public Iterator getEdges(){
		return  this.edgeList.iterator();
	}
	
	/**
	 * If this vertex is adjacent with v
	 */
	public boolean isAdjustTo(Vertex v) {
		for (int i=0; i<this.edgeList.inEdgeList.size();i++){
			Edge edge = (Edge)this.edgeList.inEdgeList.get(i);
			Vertex adjVertex = edge.getAdjVertex(this);
			if (adjVertex == v)
				return true;
		}
		
		for (int i=0; i<this.edgeList.outEdgeList.size();i++){
			Edge edge = (Edge)this.edgeList.outEdgeList.get(i);
			Vertex adjVertex = edge.getAdjVertex(this);
			if (adjVertex == v)
				return true;
		}
		return false;
	}
	
	public boolean isKeyContains(Object key){
		if (vertexData == null) return false;
		else return this.vertexData.containsKey(key);
	}
	
	public void setData(Object key, Object data){
		if (this.vertexData == null){
			this.vertexData = new HashMap();
		}
		this.vertexData.put(key, data);
	}
	
	/**
	 * If this vertex is pointed to v
	 */
	public boolean isPointedTo(Vertex v) {
		for (int i=0; i<this.edgeList.outEdgeList.size();i++){
			Edge edge = (Edge)this.edgeList.outEdgeList.get(i);
			Vertex dstVertex = edge.getSecondVertex();
			if (dstVertex == v)
				return true;
		}
		return false;
	}

	public void setID(Object id) {
		this.id = id;
	}
	
	public boolean isInEdge(Edge edge) {
		return this.edgeList.isInEdge(edge);
	}

	public boolean isOutEdge(Edge edge) {
		return this.edgeList.isOutEdge(edge);
	}
	
	public int getInDegree() {
		return this.edgeList.getInDegree();
	}

	public int getOutDegree() {
		return this.edgeList.getOutDegree();
	}

	public Iterator getOutEdges() {
		return this.edgeList.outEdgeList.iterator();
	}

	public Iterator getInEdges() {
		return this.edgeList.inEdgeList.iterator();
	}
	
	/**
	 * Gets the randombly adjacent vertex of this vertex
	 */
	public Vertex getRandomAdjVertex() {

		Random rand = new Random();
		int len = this.edgeList.size();
		int index = rand.nextInt(len);
		
		Edge edge = (Edge)this.edgeList.get(index);
		Vertex v = edge.getAdjVertex(this);
		return v;
	}
	
	public Edge getRandomAdjEdge() {
		Random rand = new Random();
		int len = this.edgeList.size();
		int index = rand.nextInt(len);
		
		Edge edge = (Edge)this.edgeList.get(index);
		return edge;
	}
	
	public Object getID() {
		return this.id;
	}
	
	public String toString() {
		return this.id.toString();
	}
	
	private class DirectedEdgeList{
		public List inEdgeList = null;// Incoming edges
		public List outEdgeList = null;// Out going edges
		
		public DirectedEdgeList(){
			this.inEdgeList = new ArrayList();
			this.outEdgeList = new ArrayList();
		}
		
		public int size(){
			return this.inEdgeList.size() + this.outEdgeList.size();
		}
		
		public Object get(int i){
			if (i < this.inEdgeList.size())
				return this.inEdgeList.get(i);
			int index = i - this.inEdgeList.size();
			return this.outEdgeList.get(index);
		}
		
		public boolean isEmpty(){
			if (this.size()==0) return true;
			else return false;
		}
		
		public boolean contains(Edge edge){
			if (this.isInEdge(edge))
				return this.inEdgeList.contains(edge);
			if (this.isOutEdge(edge))
				return this.outEdgeList.contains(edge);
			return false;
		}
		
		/**
		 * Get Edge Iterator
		 * Including Both Incoming and OutGoing
		 * @return
		 */
		public Iterator iterator(){
			return new DirectedEdgeIterator(this);
		}
		
		/**
		 * Add an Edge, May include InOut Or DirectedOnly
		 * @param edge
		 */
		public boolean add(Edge edge){
			//Check is in edge or out edge or both
			boolean flag = false;

			if (this.isInEdge(edge)){
				this.inEdgeList.add(edge);
				flag = true;
			}
			if (this.isOutEdge(edge)){
				this.outEdgeList.add(edge);
				flag = true;
			}
			return flag;
		}
		
		public int getInDegree(){
			return this.inEdgeList.size();
		}
		
		public int getOutDegree(){
			return this.outEdgeList.size();
		}

		public boolean remove(Edge edge){
			// A self loop is stored in both lists
			boolean removed = false;
			if (this.isInEdge(edge))
				removed = this.inEdgeList.remove(edge);
			if (this.isOutEdge(edge))
				removed = this.outEdgeList.remove(edge) || removed;
			return removed;
		}
		
		public void clear(){
			this.inEdgeList.clear();
			this.outEdgeList.clear();
		}
		
		public boolean isInEdge(Edge edge) {
			Vertex dst = edge.getSecondVertex();
			if (dst == DirectedVertexImpl.this)
				return true;
			return false;
		}

		public boolean isOutEdge(Edge edge) {
			Vertex src = edge.getFirstVertex();
			if (src == DirectedVertexImpl.this)
				return true;
			return false;
		}
	}// End of DirectedEdgeList
	
	private class DirectedEdgeIterator implements Iterator{
		
		DirectedEdgeList list ;
		int index = 0;
		boolean isInEdge = true;// Iterate the incoming edge or outgoing edge
		
		public DirectedEdgeIterator(DirectedEdgeList list){
			
			this.list = list;
			this.isInEdge = true;// Begin with incoming edge
			this.index  = 0;
		}
		public boolean hasNext() {
			if (index>=list.inEdgeList.size() && this.isInEdge == true){
				// Incoming edges exhausted, switch to outgoing edges
				this.index = 0;
				this.isInEdge = false;
				if (this.list.outEdgeList.size()>0)
					return true;
				return false;
			}
			if (index <list.inEdgeList.size() && this.isInEdge == true)
				return true;
			if (index <list.outEdgeList.size() && this.isInEdge == false)
				return true;
			if (index>=list.outEdgeList.size() && this.isInEdge == false){
				return false;
			}
			return false;
		}

		public Object next() {
			if (this.hasNext()==false)
				return null;
			if (this.isInEdge){
				Object o = this.list.inEdgeList.get(index);
				index++;
				return o;
			}
			Object o = this.list.outEdgeList.get(index);
			index++;
			return o;
		}

		public void remove() {
			if (this.isInEdge) {
				this.index--;
				this.list.inEdgeList.remove(index);
			}
			else{
				if (this.index == 0){
					int last = this.list.inEdgeList.size()-1;
					this.list.inEdgeList.remove(last);		
				}
				else{
					this.index--;
					this.list.outEdgeList.remove(index);		
				}
			}
		}
	}

	public Graph getBelongedGraph() {
		return this.belongedGraph;
	}

	public void randomizeEdges() {
		Collections.shuffle(this.edgeList.inEdgeList);
		Collections.shuffle(this.edgeList.outEdgeList);
	}
}
