/*
 * Chooses seed vertices from an array: each unreached entry starts a breadth-first walk bounded by
 * 2^level hops, and vertices that walk reaches are skipped later. createBfs resets the static sets
 * that bfs fills and isMarked reads.
 */
package org.garlaren.layout.grip;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class BFS
{
	private static String disKey = "disKey";
	private static HashSet markedSet;
	private static HashSet visitedSet;

	/**
	 * False until createBfs first runs; afterwards reports whether the vertex was chosen as a seed
	 * in the latest call.
	 */
	public static boolean isMarked(Vertex v)
	{
		if (markedSet != null)
		{
			return markedSet.contains(v);
		} else
			return false;
	}

	public static int createBfs(Graph graph, Vertex[] misf, int prevSize, int level)
	{
		int nodeSize = 0;
		// Level 3 gives depthLimit 8, so vertices up to 7 hops from a seed are reached.
		int depthLimit = (int) Math.pow(2, level);
		markedSet = new HashSet();
		visitedSet = new HashSet();
		for (int i = 0; i < prevSize; i++)
		{
			Vertex v = misf[i];
			if (!markedSet.contains(v) && !visitedSet.contains(v))
			{
				bfs(graph, v, depthLimit);
				markedSet.add(v);
				nodeSize++;
			}
		}
		return nodeSize;
	}

	public static void bfs(Graph graph, Vertex root, int depthLimit)
	{
		int curDis = 0;
		HashSet oldNodeSet = new HashSet();
		Queue queue = new LinkedList();
		root.setData(disKey, 0);
		oldNodeSet.add(root);
		queue.add(root);
		visitedSet.add(root);
		while (curDis < depthLimit && queue.size() > 0)
		{
			Vertex v = (Vertex) queue.remove();
			// consider adj vertex of it.
			Iterator iter = v.getEdges();
			int distance = (Integer) v.getData(disKey);
			while (iter.hasNext())
			{
				Edge e = (Edge) iter.next();
				Vertex adj = e.getAdjVertex(v);
				if (!oldNodeSet.contains(adj))
				{
					// v has adj, v dis val = prev Val + 1
					// update curDis
					curDis = distance + 1;
					// Neighbors at depthLimit hops are left out of oldNodeSet and the queue;
					// curDis reaching the limit also ends the outer loop.
					if (curDis < depthLimit)
					{
						visitedSet.add(adj);
						oldNodeSet.add(adj);
						queue.add(adj);
						adj.setData(disKey, curDis);
					}
				}
			}
		}
	}
	
}
