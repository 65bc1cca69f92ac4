/*
 * Runs a breadth-first pass from a root, storing on every other reached vertex its parent edge,
 * level and a counter, then folds the counters up the tree so each vertex holds the size of its
 * subtree. travel drives both steps; the getters read the stored data afterwards.
 */
package org.garlaren.layout.tree;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * Calculate the nodes amount of subtree given the root of subtree.  
 */
public class BroadFirstTravel
{
	private String parentEdgeKey = "radial_parent_edge_key";
	private String distanceKey = "radial_distance_key";
	private String subtreeCounterKey = "radial_substreeCounterKey";
	
	
	public BroadFirstTravel()
	{
	}
	
	/**
	 * Traversal the tree, and calculate the nodes amount by BFS and stack pushing
	 * @param root
	 * @return
	 */
	public int travel(Vertex root)
	{
		int depth = 0;
		
		Stack stack = new Stack();
		HashSet visitedSet = new HashSet();
		LinkedList queue = new LinkedList();
		
		// The root is reset to 1 but never pushed on the stack, so no parent lookup is made for it
		// during folding.
		root.setData(subtreeCounterKey, new Integer(1));
		
		queue.add(root);
		visitedSet.add(root);
		while(queue.size()!=0)
		{
			depth++;
			// len fixes the size of the current level, so vertices added in this pass wait for the
			// next; depth counts levels, and a lone root returns 1.
			int len = queue.size();
			for( int i=0; i<len; i++)
			{
				Vertex v = (Vertex)queue.remove(0);
				Iterator adjEdgeIter = v.getEdges();
				while(adjEdgeIter.hasNext())
				{
					Edge edge = (Edge)adjEdgeIter.next();
					Vertex adjVertex = edge.getAdjVertex(v);
					if( !visitedSet.contains(adjVertex))
					{
						adjVertex.setData(parentEdgeKey, edge);
						adjVertex.setData(distanceKey, new Integer( depth));
						adjVertex.setData(subtreeCounterKey,new Integer(1));
								
						stack.push(adjVertex);
						visitedSet.add(adjVertex);
						queue.add(adjVertex);
					}
				}
			}
		}
		
		// The stack holds vertices in discovery order, so each pops only after every vertex deeper
		// than it; with root r, child a and grandchild b, popping b makes a 2, then popping a
		// makes r 3.
		this.getSubtreeSize(stack);
		System.out.println("Depth "+depth);
		
		return depth;
	}
	
	/**
	 * Calculate the nodes amount of subtree of Vertex in the stack
	 * 
	 * @param stack
	 */
	public void getSubtreeSize( Stack stack)
	{
		while(stack.size()> 0)
		{
			Vertex v = (Vertex)stack.pop();
			Vertex parent = this.getParentVertex( v);
			Integer parentSubtree =  (Integer)parent.getData(subtreeCounterKey);
			Integer vSubtree = (Integer)v.getData(subtreeCounterKey);
			int newParentSize = parentSubtree.intValue() + vSubtree.intValue();
			parent.setData(subtreeCounterKey, new Integer(newParentSize));
		}
	}
	
	public int getSubtreeSize( Vertex v)
	{
		Integer size = (Integer)v.getData(subtreeCounterKey);
		return size.intValue();
	}
	
	
	
	public Vertex getParentVertex(Vertex vertex)
	{
		Edge e = (Edge)vertex.getData(parentEdgeKey);
		Vertex parent = e.getAdjVertex(vertex);
		
		return parent;
	}

}
