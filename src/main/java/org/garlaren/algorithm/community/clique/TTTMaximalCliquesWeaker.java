/*
 * Enumerates the maximal cliques of an undirected graph by pivoted backtracking, reporting only
 * those with at least the minimal size (default 3). Each public search resets the shared clique
 * state and counter. It then copies the vertex set into a subgraph set and a candidate set and
 * calls the matching expend overload. That overload grows cliqueSet one vertex at a time and
 * removes each vertex again on return. The size limit must be set before a search, and getCliques
 * reports the count from the most recent one.
 */
package org.garlaren.algorithm.community.clique;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.io.NaiveFileGraphReader;
import org.garlaren.utils.GlobalEnvValue;

/**
 * Lists the cliques of at least a given size, using a TTT style recursion
 * over a subgraph set and a candidate set.
 */
public class TTTMaximalCliquesWeaker implements MaximalCliques {

	private Graph graph;
	private List cliqueList = new ArrayList();
	/**
	 * Vertices of the clique being built. It is changed in place along the recursion, so a
	 * finished clique must be copied before it is kept.
	 */
	private Set cliqueSet;

	private int cliqueSize = 3;
	/**
	 * Number of cliques reported by the last search that met the size limit.
	 */
	private int counter = 0;
	private boolean isCliqueStored = true;

	public TTTMaximalCliquesWeaker(Graph graph) {
		this.graph = graph;
	}

	/**
	 * Find weaker connected maximal cliques of a given size or maximal
	 * connectivity
	 */
	public List findCommunityNodeSetList() {
		cliqueSet = new HashSet();
		cliqueList = new ArrayList();

		Set subgraph = new HashSet(graph.getVertexSet());
		Set candidate = new HashSet(graph.getVertexSet());

		counter = 0;
		expend(subgraph, candidate);
		return cliqueList;
	}

	/**
	 * Runs the list search, then wraps each vertex set in a community over the same graph, keeping
	 * the list order.
	 */
	public List<VertexCommunity> findCommunities() {
		List nodeSetList = findCommunityNodeSetList();

		List communityList = new ArrayList();
		for (int i = 0; i < nodeSetList.size(); i++) {
			Set set = (Set) nodeSetList.get(i);
			VertexCommunity community = new VertexCommunityImpl(graph, set);
			communityList.add(community);
		}
		return communityList;
	}

	/**
	 * Find weaker connected maximal cliques of a given size or maximal
	 * connectivity
	 */
	public void findCommunities(Writer writer) throws IOException {
		cliqueSet = new HashSet();
		cliqueList = new ArrayList();
		Set subgraph = new HashSet(graph.getVertexSet());
		Set candidate = new HashSet(graph.getVertexSet());
		counter = 0;
		expend(subgraph, candidate, writer);
	}

	/**
	 * Same recursion as the two-argument overload, but each qualifying clique is written as
	 * tab-separated vertex IDs followed by a newline, and nothing is added to cliqueList.
	 */
	public void expend(Set subgraph, Set candidate, Writer writer)
			throws IOException {
		if (subgraph.size() == 0) {
			// find one
			if (cliqueSet.size() >= cliqueSize) {
				// write this clique to the writer
				Iterator iter = cliqueSet.iterator();
				while (iter.hasNext()) {
					Vertex v = (Vertex) iter.next();
					writer.write(v.getID() + "\t");
				}
				writer.write("\n");
				counter++;
			}
			return;
		}

		Vertex u = (Vertex) subgraph.iterator().next();
		Set extU = new HashSet(candidate);

		Iterator iter = u.getEdges();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(u);
			extU.remove(adj);
		}

		Iterator qIter = extU.iterator();
		while (qIter.hasNext()) {
			Vertex q = (Vertex) qIter.next();
			cliqueSet.add(q);

			// generate subgraph and candidate set
			Set subgQ = new HashSet();
			Set candQ = new HashSet();
			Iterator qAdjIter = q.getEdges();
			while (qAdjIter.hasNext()) {
				Edge qAdjEdge = (Edge) qAdjIter.next();
				Vertex qAdj = qAdjEdge.getAdjVertex(q);
				if (subgraph.contains(qAdj)) {
					subgQ.add(qAdj);
				}
				if (candidate.contains(qAdj)) {
					candQ.add(qAdj);
				}
			}

			expend(subgQ, candQ, writer);
			candidate.remove(q);
			cliqueSet.remove(q);
		}
	}

	public void expend(Set subgraph, Set candidate) {
		// An empty subgraph means no vertex can extend cliqueSet, so it is maximal. For a triangle
		// a, b, c the recursion adds a, then b, then c, and then finds subgQ empty with size 3.
		if (subgraph.size() == 0) {
			// find one
			if (cliqueSet.size() >= cliqueSize) {
				if (isCliqueStored) {
					// create a new node set
					Set set = new HashSet(cliqueSet);
					cliqueList.add(set);
				}
				counter++;
			}
			return;
		}

		// Any vertex of subgraph serves as pivot u, and branching is limited to candidates not
		// adjacent to u. The pivot itself stays in extU while it is a candidate, since it is not
		// its own neighbour.
		Vertex u = (Vertex) subgraph.iterator().next();
		Set extU = new HashSet(candidate);

		Iterator iter = u.getEdges();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(u);
			extU.remove(adj);
		}

		// Iterating over the copy extU lets candidate shrink inside this loop without disturbing
		// the iteration.
		Iterator qIter = extU.iterator();
		while (qIter.hasNext()) {
			Vertex q = (Vertex) qIter.next();
			cliqueSet.add(q);

			// generate subgraph and candidate set
			Set subgQ = new HashSet();
			Set candQ = new HashSet();
			Iterator qAdjIter = q.getEdges();
			while (qAdjIter.hasNext()) {
				Edge qAdjEdge = (Edge) qAdjIter.next();
				Vertex qAdj = qAdjEdge.getAdjVertex(q);
				// Restricting both sets to neighbours of q keeps every deeper vertex adjacent to
				// all of cliqueSet.
				if (subgraph.contains(qAdj)) {
					subgQ.add(qAdj);
				}
				if (candidate.contains(qAdj)) {
					candQ.add(qAdj);
				}
			}

			expend(subgQ, candQ);
			// Dropping q from candidate after its branch stops later siblings from rebuilding the
			// same cliques. This changes the caller's set.
			candidate.remove(q);
			cliqueSet.remove(q);
		}

	}

	/**
	 * Cliques smaller than size are still explored but are neither counted nor stored.
	 */
	public void setMinimalCliqueSize(int size) {
		cliqueSize = size;
	}

	public int getCliques() {
		return counter;
	}

	public static void main(String[] args) throws IOException {

		String infileName = "data/np200504.txt";
		String path = "";

		String outfileName = "data/np200504_basic_ttt_weaker.txt";
		int size = 3;

		Graph graph = NaiveFileGraphReader.readUndirectedGraph(infileName,
				GlobalEnvValue.STRING_VERTEX);
		System.out.println("total size " + graph.getVertexSet().size() + "\t"
				+ graph.getEdgeNumber());

		// Wall-clock milliseconds around the list search; only the clique count is printed, not
		// the cliques.
		double oldTime = System.currentTimeMillis();
		System.out.println(oldTime);
		MaximalCliques cliques = new TTTMaximalCliquesWeaker(graph);

		cliques.setMinimalCliqueSize(size);

		try {
			cliques.findCommunityNodeSetList();
		} catch (Exception ioexp) {
			ioexp.printStackTrace();
		}
		double newTime = System.currentTimeMillis();
		System.out.println(newTime);
		double different = newTime - oldTime;
		System.out.println(different);

		System.out.println("clique size " + cliques.getCliques());

	}
}
