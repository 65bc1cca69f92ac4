/*
 * Finds, by breadth-first search from a root over vertex edges, nearby vertices belonging to a
 * given set, excluding the root itself. Vertices are tested when dequeued, so results come in
 * nondecreasing hop order. Two methods return up to three matches with hop distances, one of them
 * sampling randomly among all matches, and the third returns up to three plain vertices. Hop
 * counts are stored on each vertex under nodeDistKey, overwriting values from earlier calls.
 */
package org.garlaren.layout.grip;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class CloseNeighbors {
	private static int closeNodeNum = 3;
	private static int LocalNbrsNum = 3;
	private static String nodeDistKey = "nodeDistKey";

	/**
	 * Pairs a found vertex with its hop count from the root; as an inner class it needs an
	 * enclosing CloseNeighbors instance.
	 */
	public class NbrDis {
		public Vertex vertex;
		public int distGraph;

		public NbrDis(Vertex v, int dist) {
			vertex = v;
			distGraph = dist;
		}
	}

	public NbrDis[] getRandomLocalNeighbors(Graph graph, Vertex root, Set curLevelSet) {
		Random rand = new Random();
		List list = new LinkedList();
		HashSet oldNodeSet = new HashSet();
		Queue queue = new LinkedList();
		oldNodeSet.add(root);
		queue.add(root);
		root.setData(nodeDistKey, 0);
		// Unlike getLocalNeighbors, this walk never stops early, so it visits the root's whole
		// reachable component.
		while (queue.size() > 0) {
			Vertex v = (Vertex) queue.remove();
			int deep = (Integer) v.getData(nodeDistKey);
			if (v != root && curLevelSet.contains(v)) {
				NbrDis nd = new NbrDis(v, deep);
				list.add(nd);
			}
			// consider adj vertex of it.
			Iterator iter = v.getEdges();
			while (iter.hasNext()) {
				Edge e = (Edge) iter.next();
				Vertex adj = e.getAdjVertex(v);

				if (!oldNodeSet.contains(adj)) {
					adj.setData(nodeDistKey, deep + 1);
					oldNodeSet.add(adj);
					queue.add(adj);
				}
			}
		}
		if (list.size() == 0)
			System.out.println("Something terrible happen2!");

		// With five matches, picks draw an index from 0..4, then 0..3, then 0..2, removing each
		// pick, so three distinct entries return in random order.
		if (list.size() > LocalNbrsNum) {
			NbrDis[] nbrDis = new NbrDis[LocalNbrsNum];
			for (int i = 0; i < LocalNbrsNum; i++) {
				int size = list.size();
				int index = rand.nextInt(size);
				nbrDis[i] = (NbrDis) list.remove(index);
			}
			return nbrDis;
		} else {
			NbrDis[] nbrDis = new NbrDis[list.size()];
			for (int i = 0; i < list.size(); i++)
				nbrDis[i] = (NbrDis) list.get(i);
			return nbrDis;
		}
	}

	public NbrDis[] getLocalNeighbors(Graph graph, Vertex root, Set curLevelSet) {
		List list = new ArrayList();
		HashSet oldNodeSet = new HashSet();
		Queue queue = new LinkedList();
		oldNodeSet.add(root);
		queue.add(root);
		root.setData(nodeDistKey, 0);
		while (queue.size() > 0) {
			Vertex v = (Vertex) queue.remove();
			int deep = (Integer) v.getData(nodeDistKey);
			if (v != root && curLevelSet.contains(v)) {
				NbrDis nd = new NbrDis(v, deep);
				list.add(nd);
				// Stops at the third match, so the result holds the nearest three by hop count;
				// ties follow edge iteration order.
				if (list.size() >= LocalNbrsNum)
					break;
			}
			// consider adj vertex of it.
			Iterator iter = v.getEdges();
			while (iter.hasNext()) {
				Edge e = (Edge) iter.next();
				Vertex adj = e.getAdjVertex(v);

				if (!oldNodeSet.contains(adj)) {
					adj.setData(nodeDistKey, deep + 1);
					oldNodeSet.add(adj);
					queue.add(adj);
				}
			}
		}
		// An empty set yields a printed message and a zero-length array, not null.
		if (list.size() == 0)
			System.out.println("Something terrible happen2!");
		NbrDis[] nbrDis = new NbrDis[list.size()];
		for (int i = 0; i < list.size(); i++)
			nbrDis[i] = (NbrDis) list.get(i);
		return nbrDis;
	}

	/**
	 * Same walk without hop counts, capped at closeNodeNum matches from placedSet.
	 */
	public Vertex[] getNeighbors(Graph graph, Vertex root, Set placedSet) {
		List list = new ArrayList();
		HashSet oldNodeSet = new HashSet();
		Queue queue = new LinkedList();
		oldNodeSet.add(root);
		queue.add(root);
		while (queue.size() > 0) {
			Vertex v = (Vertex) queue.remove();
			if (v != root && placedSet.contains(v)) {
				list.add(v);
				if (list.size() >= closeNodeNum)
					break;
			}
			// consider adj vertex of it.
			Iterator iter = v.getEdges();
			while (iter.hasNext()) {
				Edge e = (Edge) iter.next();
				Vertex adj = e.getAdjVertex(v);

				if (!oldNodeSet.contains(adj)) {
					oldNodeSet.add(adj);
					queue.add(adj);
				}
			}
		}
		if (list.size() == 0)
			System.out.println("Something terrible happen!");
		Vertex[] v = new Vertex[list.size()];
		for (int i = 0; i < list.size(); i++)
			v[i] = (Vertex) list.get(i);
		return v;
	}
}
