/*
 * Enumerates the maximal cliques of an undirected graph with a pivoting Bron–Kerbosch search, and
 * either keeps them as vertex sets or writes each one to a writer as a tab-separated line of
 * vertex IDs. Both recursive expend variants share cliqueSet as the clique being built, and
 * cliqueCounter counts the cliques that reach cliqueSize. The list mode also wraps each found set
 * in a VertexCommunityImpl. Each entry point resets the shared state before searching, so
 * setMinimalCliqueSize must be called before it.
 */
package org.garlaren.algorithm.community.clique;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.core.KCoreByMoveEdge;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.io.NaiveFileGraphReader;
import org.garlaren.utils.GlobalEnvValue;

/**
 * Ye_Qi algorithm
 * improved version of the Clique of Bron_Kerbosch
 */
public class YeQiMaximalCliques implements MaximalCliques {

	private Graph graph;
	private List cliqueList = new ArrayList();
	private Set cliqueSet;

	/**
	 * Smallest clique size that is recorded; smaller maximal cliques are still explored but
	 * dropped.
	 */
	private int cliqueSize = 3;
	private int cliqueCounter = 0;
	private boolean isCliqueStored = true;

	/**
	 * constructor for the object
	 * 
	 * @param graph
	 */
	public YeQiMaximalCliques(Graph graph) {
		this.graph = graph;
	}

	/**
	 * Orders vertices by descending degree: a degree-5 vertex against a degree-3 one returns -1,
	 * so the degree-5 vertex sorts first.
	 */
	class DegreeComparator implements Comparator {
		public int compare(Object a, Object b) {
			Vertex d1, d2;
			d1 = (Vertex) a;
			d2 = (Vertex) b;
			if (d1.getDegree() > d2.getDegree()) {
				return (-1);
			} else if (d1.getDegree() < d2.getDegree()) {
				return (1);
			} else {
				return (0);
			}
		}
	}

	/**
	 * batch mode, computing all the cliques at a time
	 * 
	 * @return
	 */
	public List findCommunityNodeSetList() {
		cliqueSet = new HashSet();
		cliqueList = new ArrayList();
		cliqueCounter = 0;
		Set candidate = new HashSet();
		Set subgraph = new HashSet();

		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			int degree = v.getDegree();
			// A member of a clique of k vertices has at least k − 1 neighbours, so with the
			// default size 3 only vertices of degree 2 or more can belong to a reported clique.
			if (degree >= cliqueSize - 1) {
				candidate.add(v);
				subgraph.add(v);
			}
		}

		expend(subgraph, candidate);

		return cliqueList;
	}

	public List<VertexCommunity> findCommunities() {
		List nodeSetList = findCommunityNodeSetList();
		List communityList = new ArrayList();
		// Each stored vertex set becomes a community tied to the same graph.
		for (int i = 0; i < nodeSetList.size(); i++) {
			Set set = (Set) nodeSetList.get(i);
			VertexCommunity community = new VertexCommunityImpl(graph, set);
			communityList.add(community);
		}
		return communityList;
	}

	/**
	 * batch mode, compute all the cliques and write to external file
	 * 
	 * @param writer
	 * @throws IOException
	 */
	public void findCommunities(Writer writer) throws IOException {
		cliqueSet = new HashSet();
		cliqueList = new ArrayList();

		// vertices sorted by descending degree
		List degreeList = new ArrayList(graph.getVertexSet());
		DegreeComparator cmp = new DegreeComparator();
		Collections.sort(degreeList, cmp);

		cliqueCounter = 0;
		Set subgraph = new HashSet(graph.getVertexSet());
		Set candidate = new HashSet(graph.getVertexSet());
		expend(subgraph, candidate, writer);
	}

	public void expend(Set subgraph, Set candidate, Writer writer)
			throws IOException {
		// An empty subgraph means no remaining vertex is adjacent to all of cliqueSet, so
		// cliqueSet is maximal.
		if (subgraph.size() == 0) {
			// find one
			if (cliqueSet.size() >= cliqueSize) {

				// add this clique to the file
				Iterator iter = cliqueSet.iterator();
				while (iter.hasNext()) {
					Vertex v = (Vertex) iter.next();
					writer.write(v.getID() + "\t");
				}
				writer.write("\n");
				cliqueCounter++;
			}
			return;
		}

		// The pivot u is chosen because every maximal clique extending cliqueSet holds u or a
		// non-neighbour of u, so only candidates outside u's neighbourhood need a branch; u stays
		// in extU unless it has a self edge.
		Vertex u = (Vertex) subgraph.iterator().next();
		Set extU = new HashSet(candidate);

		Iterator iter = u.getEdges();
		while (iter.hasNext()) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(u);
			extU.remove(adj);
		}

		// The loop runs over the copy extU, so removing q from candidate below does not disturb
		// it.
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
				// Keeping only q's neighbours in both sets keeps every later addition adjacent to
				// all of cliqueSet.
				if (subgraph.contains(qAdj)) {
					subgQ.add(qAdj);
				}
				if (candidate.contains(qAdj)) {
					candQ.add(qAdj);
				}
			}

			expend(subgQ, candQ, writer);
			// Removing q after its branch stops later siblings from finding cliques with q again;
			// this changes the caller's candidate set.
			candidate.remove(q);
			cliqueSet.remove(q);
		}
	}

	/**
	 * Runs the same search as the writer variant, but when isCliqueStored is set it collects each
	 * clique into cliqueList.
	 */
	public void expend(Set subgraph, Set candidate) {
		if (subgraph.size() == 0) {
			// find one
			if (cliqueSet.size() >= cliqueSize) {
				if (isCliqueStored) {
					// create a new clique set
					Set clique = new HashSet(cliqueSet);
					cliqueList.add(clique);
				}
				cliqueCounter++;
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

			expend(subgQ, candQ);
			candidate.remove(q);
			cliqueSet.remove(q);
		}
	}

	public void setMinimalCliqueSize(int size) {
		cliqueSize = size;
	}

	/**
	 * Returns the count from the last run, which includes cliques counted but not stored.
	 */
	public int getCliques() {
		return cliqueCounter;
	}

	/**
	 * @param args
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		String path = "K:\\1汕头2009 4月\\流失相关\\新流失用户套餐评估\\";
		String infileName = path + "共同出现超过500次的套餐.txt";
		String outfileName = path + "共同出现超过500次的套餐_3cliques.txt";
		int size = 3;

		Graph graph = NaiveFileGraphReader.readUndirectedGraph(infileName,
				GlobalEnvValue.STRING_VERTEX);
		System.out.println("total size " + graph.getVertexSet().size() + "\t"
				+ graph.getEdgeNumber());

		// Wall-clock start, used to report the elapsed milliseconds after the search.
		double oldTime = System.currentTimeMillis();
		System.out.println("old time " + oldTime);

		// K-core
		KCoreByMoveEdge.getKCore(graph, size - 1);

		// The graph passes through the k-core call with size − 1 before the search.
		MaximalCliques cliques = new YeQiMaximalCliques(graph);
		cliques.setMinimalCliqueSize(size);

		try {
			Writer writer = new BufferedWriter(new FileWriter(outfileName));
			cliques.findCommunities(writer);
			writer.close();
		} catch (Exception ioexp) {
			ioexp.printStackTrace();
		}
		double newTime = System.currentTimeMillis();
		System.out.println("new Time " + newTime);
		double different = newTime - oldTime;
		System.out.println("millisecond " + different);
		System.out.println("clique size " + cliques.getCliques());
	}
}
