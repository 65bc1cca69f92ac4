package org.garlaren.layout.force.nbody;

import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.force.DistanceForceLayout;
import org.garlaren.layout.force.Force;

public class NBodyForce implements NBody
{

	// force interface
	private DistanceForceLayout layout;
	// graph
	private Graph graph;
	private QuadTreeNode root;
	private QuadTreeNodePool quadTreeNodePool;

	// the area to the quad tree
	private double xMinDim;
	private double xMaxDim;
	private double yMinDim;
	private double yMaxDim;

	private static final double DEFAULT_THETA = 0.9f;
	// Min distance(deal with divide and zero)
	private double EPSILON = 0.000001;

	public NBodyForce(DistanceForceLayout layout) {
		this.layout = layout;
		graph = layout.getGraph();
		quadTreeNodePool = new QuadTreeNodePool();
		root = quadTreeNodePool.getQuadTreeNode();
	}

	public void buildQuadTree() {
		// The bounds have to be set before any insert, and the masses can only be averaged after
		// the last one.
		getSquareSize();
		clearQuadTree(root);
		root = quadTreeNodePool.getQuadTreeNode();
		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			intertQuadTree(v);
		}
		caculateMass(root);
	}

	public void intertQuadTree(Vertex vertex) {
		intertQuadTree(vertex, root, xMinDim, yMinDim, xMaxDim, yMaxDim);
	}

	private void intertQuadTree(Vertex vertex, QuadTreeNode node, double xMin, double yMin, double xMax, double yMax) {
		// If the quadrant is not at least of nontrivial size, then consider all
		// objects in it to be at the same location.
		if ((Math.abs(xMin - xMax) < EPSILON) || (Math.abs(yMin - yMax) < EPSILON)) {
			addMass(node, vertex);
			return;
		}
		// IF it has the children then just isert to the children
		if (node.hasChildren) {
			insertHelper(vertex, node, xMin, yMin, xMax, yMax);
		} else {
			// if it has value
			if (node.value != null) {
				// If the quadrant contains another object at exactly
				// the same location as obj, do not subdivide the
				// quadrant; just add the value to the previous object.
				if (isSameLocation(node.value, vertex)) {
					addMass(node, vertex);
				} else {
					// There is another object in this quadrant and
					// it's at a different location, so subdivide
					// the quadrant and add both objects to the new
					// subquadrants.
					Vertex v = node.value;
					node.value = null;
					insertHelper(v, node, xMin, yMin, xMax, yMax);
					// This must run after the old value is placed and before the new vertex is, so
					// that the first child is the only child. The counted vertices then follow the
					// value they matched.
					moveMass(node);
					insertHelper(vertex, node, xMin, yMin, xMax, yMax);
				}
			} else {
				node.value = vertex;
			}
		}
	}

	/**
	 * count a vertex that is not stored as the value of the node: until
	 * caculateMass, the center of the node sums the coordinates of such vertices
	 */
	private void addMass(QuadTreeNode node, Vertex vertex) {
		node.mass += 1;
		node.centerX += layout.getCoordinatesX(vertex);
		node.centerY += layout.getCoordinatesY(vertex);
	}

	/**
	 * the vertices counted at the place of the value of a subdivided node go
	 * down with the value into the only child it has yet
	 */
	private void moveMass(QuadTreeNode node) {
		for (int i = 0; i < node.children.length; i++) {
			if (node.children[i] != null) {
				node.children[i].mass += node.mass;
				node.children[i].centerX += node.centerX;
				node.children[i].centerY += node.centerY;
			}
		}
		node.mass = 0;
		node.centerX = 0;
		node.centerY = 0;
	}

	private boolean isSameLocation(Vertex f1, Vertex f2) {
		double dx = Math.abs(layout.getCoordinatesX(f1) - layout.getCoordinatesX(f2));
		double dy = Math.abs(layout.getCoordinatesY(f1) - layout.getCoordinatesY(f2));
		// Two vertices are treated as coincident when they are within 0.01 on each axis.
		if ((dx < 0.01) && (dy < 0.01)) {
			return true;
		}
		return false;
	}

	private void insertHelper(Vertex p, QuadTreeNode n, double x1, double y1, double x2, double y2) {
		double x = layout.getCoordinatesX(p);
		double y = layout.getCoordinatesY(p);
		double splitx = x1 + (x2 - x1) / 2.0;
		double splity = y1 + (y2 - y1) / 2.0;
		// Quadrant index: bit 0 marks the right half and bit 1 the upper half, and a point on a
		// split line goes to the higher side. For example, with bounds 0..10, the point (5, 2)
		// lands in quadrant 1.
		int i = (x >= splitx ? 1 : 0) + (y >= splity ? 2 : 0);
		if (n.children[i] == null) {
			n.children[i] = quadTreeNodePool.getQuadTreeNode();
			n.hasChildren = true;
		}
		// The child's bounds come from the same index bits, so they have to stay in step with the
		// index computed above and with the bounds used in forceHelper.
		x1 = ((i == 1) || (i == 3)) ? splitx : x1;
		x2 = ((i == 1) || (i == 3)) ? x2 : splitx;
		y1 = (i > 1) ? splity : y1;
		y2 = (i > 1) ? y2 : splity;
		intertQuadTree(p, n.children[i], x1, y1, x2, y2);
	}

	public void caculateMass(QuadTreeNode node) {
		// Before this pass, centerX holds a plain sum of coordinates from addMass. A child's
		// center is already an average once it has been visited, so it is weighted by its mass.
		// For example, a child of mass 2 at (3, 4) adds (6, 8).
		double centerXMass = node.centerX;
		double centerYMass = node.centerY;
		if (node.hasChildren) {
			for (int i = 0; i < node.children.length; i++) {
				if (node.children[i] != null) {
					caculateMass(node.children[i]);
					node.mass += node.children[i].mass;
					centerXMass += node.children[i].mass * node.children[i].centerX;
					centerYMass += node.children[i].mass * node.children[i].centerY;
				}
			}
		}
		if (node.value != null) {
			node.mass += 1;
			centerXMass += layout.getCoordinatesX(node.value);
			centerYMass += layout.getCoordinatesY(node.value);
		}
		node.centerX = (centerXMass / node.mass);
		node.centerY = (centerYMass / node.mass);
		if (((int) node.mass) == 0)
			System.out.println("Be careful the mass can not be 0");
	}

	public void getSquareSize() {
		double xMin = Double.MAX_VALUE;
		double yMin = Double.MAX_VALUE;
		double xMax = -Double.MAX_VALUE;
		double yMax = -Double.MAX_VALUE;
		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			double x = layout.getCoordinatesX(v);
			double y = layout.getCoordinatesY(v);
			if (x < xMin)
				xMin = x;
			if (y < yMin)
				yMin = y;

			if (x > xMax)
				xMax = x;
			if (y > yMax)
				yMax = y;
		}
		// The shorter side is stretched to make the area square, because the opening test only
		// looks at the width. For example, x in 0..10 and y in 0..4 gives yMax = 10.
		double dx = xMax - xMin;
		double dy = yMax - yMin;
		if (dx > dy) {
			yMax = yMin + dx;
		} else {
			xMax = xMin + dy;
		}
		setBounds(xMin, yMin, xMax, yMax);
	}

	private void setBounds(double xMin, double yMin, double xMax, double yMax) {
		xMinDim = xMin;
		yMinDim = yMin;
		xMaxDim = xMax;
		yMaxDim = yMax;
	}

	public void clearQuadTree(QuadTreeNode node) {
		// put the qualtree node to pool
		for (int i = 0; i < node.children.length; i++) {
			QuadTreeNode child = node.children[i];
			if (child != null) {
				quadTreeNodePool.reclaim(child);
			}
		}
		quadTreeNodePool.reclaim(node);
	}

	public void getRepulsionForce(Vertex v) {
		forceHelper(v, root, xMinDim, yMinDim, xMaxDim, yMaxDim);
	}

	// a leaf holding another vertex, or a cell that is far enough away,
	// acts as a single body; otherwise descend into the children
	public void forceHelper(Vertex vertex, QuadTreeNode n, double x1, double y1, double x2, double y2) {
		double dx = layout.getCoordinatesX(vertex) - n.centerX;
		double dy = layout.getCoordinatesY(vertex) - n.centerY;
		double r = Math.sqrt(dx * dx + dy * dy);
		boolean minDist = r < EPSILON;

		// A leaf holding this vertex itself matches neither branch and adds nothing.
		if ((!n.hasChildren && n.value != vertex)
				|| ((x2 - x1) / r < DEFAULT_THETA))
		{
			// A body at the vertex's own position is skipped to avoid dividing by a zero r.
			if (minDist)
				return;
			double force = layout.getRepulsiveUnitForce(r);
			Force itemforce = layout.getFroce(vertex);
			// (dx / r, dy / r) points away from the body, so the push is scaled by the body's
			// mass.
			itemforce.addForce(n.mass * (dx / r) * force, n.mass * (dy / r) * force);
		} else if (n.hasChildren) {
			double splitx = x1 + (x2 - x1) / 2.0;
			double splity = y1 + (y2 - y1) / 2.0;
			for (int i = 0; i < n.children.length; i++) {
				if (n.children[i] != null) {
					forceHelper(vertex, n.children[i], ((i == 1) || (i == 3)) ? splitx
									: x1, (i > 1) ? splity : y1, 
									((i == 1)
											|| (i == 3)) ? x2 : splitx,
									(i > 1) ? y2: splity);
				}
			}
			if (n.value != null && n.value != vertex) {
				if (minDist)
					return;
				double force = layout.getRepulsiveUnitForce(r);
				Force itemforce = layout.getFroce(vertex);
				itemforce.addForce(n.mass * (dx / r) * force, n.mass * (dy / r) * force);
			}
			return;
		}
	}
}
