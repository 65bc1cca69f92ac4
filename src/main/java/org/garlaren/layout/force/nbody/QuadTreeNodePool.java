package org.garlaren.layout.force.nbody;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of quad tree nodes, so that rebuilding the quad tree reuses them.
 */
public class QuadTreeNodePool {
	private List pool = new ArrayList();

	/**
	 * @return a cleared node: no value, no children, zero mass and centre.
	 */
	public QuadTreeNode getQuadTreeNode() {
		if (pool.isEmpty()) {
			return new QuadTreeNode();
		}
		QuadTreeNode node = (QuadTreeNode) pool.remove(pool.size() - 1);
		node.hasChildren = false;
		node.mass = 0;
		node.centerX = 0;
		node.centerY = 0;
		node.value = null;
		node.children = new QuadTreeNode[4];
		return node;
	}

	public void reclaim(QuadTreeNode node) {
		pool.add(node);
	}
}
