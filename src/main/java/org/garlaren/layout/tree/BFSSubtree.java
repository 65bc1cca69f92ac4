package org.garlaren.layout.tree;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * Calculate the leaves amount of subtree given the root of subtree.
 * 
 *
 */
public class BFSSubtree
{
	private Vertex root;
	private String SUBTREE_LEAVES_KEY = "SUBTREE_LEAVES_KEY";
	private String DEPTH_KEY = "DEPTH_KEY";
	private String PARENT_EDGE_KEY = "PARENT_EDGE_KEY";
	private String SUBTREE_ADJ_EDGE = "SUBTREE_ADJ_EDGE";
	
	public BFSSubtree( Vertex root)
	{
		this.root = root;
	}
	
	/**
	 * Calculate the leaves amount of subtrees by traverse nodes of tree. Save in each vertex
	 */
	public void getLeaveNumByBFT()
	{
		int depth = 0;
		Stack stack = new Stack();
		HashSet visitedSet = new HashSet();
		LinkedList queue = new LinkedList();
		queue.add(root);
		visitedSet.add(root);
		root.setData( DEPTH_KEY, new Integer( depth));
		while( queue.size() != 0)
		{
			Vertex v = (Vertex)queue.remove(0);
			HashSet subtreeAdjSet = new HashSet();
			v.setData(this.SUBTREE_ADJ_EDGE,subtreeAdjSet);
			
			depth = this.getDepth(v);
			Iterator adjEdgeIter = v.getEdges();
			int adjNewEdge = 0;
			while(adjEdgeIter.hasNext())
			{
				Edge edge = (Edge)adjEdgeIter.next();
				Vertex adjVertex = edge.getAdjVertex(v);
				if( !visitedSet.contains(adjVertex))
				{
					adjVertex.setData(PARENT_EDGE_KEY, edge);
					adjVertex.setData( DEPTH_KEY, new Integer( (depth+1)));
							
					stack.push(adjVertex);
					visitedSet.add(adjVertex);
					queue.add(adjVertex);
					adjNewEdge++;
					this.insertSubtreeEdge(v, edge);
				}
			}
			
			if( adjNewEdge == 0)
			{
				v.setData(SUBTREE_LEAVES_KEY, new Integer(1));
			}
			else
			{
				v.setData(SUBTREE_LEAVES_KEY, new Integer(0));
			}
		}
		this.getSubtreeLeaves(stack);
	}
	
	public Iterator getSubtreeAdjEdges( Vertex v)
	{
		HashSet set = (HashSet)v.getData(SUBTREE_ADJ_EDGE);
		return set.iterator();
	}
	
	public void insertSubtreeEdge(Vertex v, Edge e)
	{
		HashSet set = (HashSet)v.getData(SUBTREE_ADJ_EDGE);
		set.add(e);
	}
	
	/**
	 * Return the parent vertex by the stored parent edge
	 * @param vertex
	 * @return
	 */
	public Vertex getParentVertex(Vertex vertex)
	{
		Edge e = (Edge)vertex.getData(PARENT_EDGE_KEY);
		Vertex parent = e.getAdjVertex(vertex);
		
		return parent;
	}
	
	public int getDepth( Vertex v)
	{
		return ((Integer)(v.getData(DEPTH_KEY))).intValue();
	}
	
	/**
	 * Add the leaves amount of subtree of vertex who is popped out of stack to its parent
	 * @param stack
	 */
	public void getSubtreeLeaves( Stack stack)
	{
		while(stack.size()> 0)
		{
			Vertex v = (Vertex)stack.pop();
			Vertex parent = this.getParentVertex( v);
			int vSubtree = this.getSubtreeLeaves( v);
			int parentSubtree =  this.getSubtreeLeaves(parent);
			int newParentSize = vSubtree + parentSubtree;
			parent.setData(SUBTREE_LEAVES_KEY, new Integer(newParentSize));
		}
	}
	
	/**
	 * Whether vertex is leaf node
	 * @param v
	 * @return
	 */
	public boolean isLeaf( Vertex v)
	{
		HashSet set = (HashSet)v.getData(SUBTREE_ADJ_EDGE);
		if( set.size() == 0)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Return the leaves amount of subtree rooted by vertex
	 * @param v
	 * @return
	 */
	public int getSubtreeLeaves(Vertex v)
	{
		return ((Integer)v.getData(SUBTREE_LEAVES_KEY)).intValue();
	}

}
