package org.garlaren.graph.community;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.algorithm.converter.filter.RawSubgraphFilter;
import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * A community of vertices of a graph. The degrees are computed from the
 * current members, so they follow every insert and remove.
 */
public class VertexCommunityImpl implements VertexCommunity {

	private Graph graph;
	private Set vertexSet;

	/**
	 * construct a community holding the given vertices.
	 * @param graph the graph the vertices belong to.
	 * @param vertexSet the vertices of the community.
	 */
	public VertexCommunityImpl(Graph graph, Set vertexSet) {
		this.graph = graph;
		this.vertexSet = vertexSet;
	}

	/**
	 * construct a community of one vertex.
	 * @param graph the graph the vertex belongs to.
	 * @param vertex the only vertex of the community.
	 */
	public VertexCommunityImpl(Graph graph, Vertex vertex) {
		this(graph, new HashSet());
		vertexSet.add(vertex);
	}

	public boolean removeVertex(Vertex vertex) {
		return vertexSet.remove(vertex);
	}

	public boolean insertVertex(Vertex vertex) {
		return vertexSet.add(vertex);
	}

	public boolean isContained(Vertex vertex) {
		return vertexSet.contains(vertex);
	}

	public Graph getInduceSubgraph() {
		return RawSubgraphFilter.getInducedSubgraph(graph, vertexSet);
	}

	public int getInDegrees() {
		int inDegree = 0;
		Iterator iter = vertexSet.iterator();
		while (iter.hasNext()) {
			inDegree += getIntraLinks((Vertex) iter.next());
		}
		return inDegree;
	}

	public int getOutDegrees() {
		return getTotalDegrees() - getInDegrees();
	}

	public int getTotalDegrees() {
		int totalDegree = 0;
		Iterator iter = vertexSet.iterator();
		while (iter.hasNext()) {
			totalDegree += ((Vertex) iter.next()).getDegree();
		}
		return totalDegree;
	}

	public Iterator getVertexIterator() {
		return vertexSet.iterator();
	}

	public int getIntraLinks(Vertex v) {
		int counter = 0;
		Iterator iter = v.getEdges();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			if (vertexSet.contains(edge.getAdjVertex(v))) {
				counter++;
			}
		}
		return counter;
	}

	public int getVertexNum() {
		return vertexSet.size();
	}

	public Set getVertexSet() {
		return vertexSet;
	}

	public Set getIntraLinkSet() {
		Set linkSet = new HashSet();
		Iterator iter = vertexSet.iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			Iterator edgeIter = v.getEdges();
			while (edgeIter.hasNext()) {
				Edge edge = (Edge) edgeIter.next();
				if (vertexSet.contains(edge.getAdjVertex(v))) {
					linkSet.add(edge);
				}
			}
		}
		return linkSet;
	}

	public int getIntraLinkNum() {
		return getIntraLinkSet().size();
	}

	public Graph getBelongedGraph() {
		return graph;
	}
}
