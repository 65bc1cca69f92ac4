/*
 * Collects every vertex within h hops of a root, excluding the root, by breadth-first search
 * bounded by depth.
 */
package org.garlaren.algorithm.shortestpath;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class DistanceNeighbourhood
{
	public static Set getNeighbourVertices(Graph graph, Vertex root, int h)
	{
		Set neighbourSet = new HashSet();
		// Serves as both the visited set and each vertex's hop count. The root is entered at 0, so
		// it is never added to the result.
		Map distanceMap = new HashMap();
		List queue = new LinkedList();
		distanceMap.put(root, new Integer(0));
		queue.add(root);
		while(queue.size() > 0)
		{
			Vertex v = (Vertex)queue.remove(0);
			Iterator adjIter = v.getEdges();
			int disV = ((Integer)distanceMap.get(v)).intValue();
			
			while(adjIter.hasNext())
			{
				Edge edge = (Edge)adjIter.next();
				Vertex w = edge.getAdjVertex(v);
				if(false == distanceMap.containsKey(w))
				{
					int disW = disV + 1;
					// Vertices past h are neither recorded nor queued, so the search stops at
					// depth h and h ≤ 0 gives an empty set. With h=1 on a-b-c from a, the result
					// is {b}.
					if(disW <= h)
					{
						queue.add(w);
						distanceMap.put(w, new Integer(disW));
					    neighbourSet.add(w);
					}
				}
			}
		}
		
		return neighbourSet;
	}
}
