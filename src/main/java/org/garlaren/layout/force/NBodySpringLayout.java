/*
 * Runs the spring layout of the parent class but hands the repulsion term to an NBodyForce built
 * over this layout. initLayout resets the step count and forces, gives random positions only to
 * vertices without coordinates, and then creates the NBodyForce, so it must run before placement.
 * Each placement step first rebuilds the quad tree from the positions left by the previous step,
 * then clears every vertex force, adds repulsion per vertex and attraction per edge, and finally
 * moves each vertex.
 */
package org.garlaren.layout.force;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.force.nbody.NBodyForce;
import org.garlaren.utils.GlobalEnvValue;

public class NBodySpringLayout extends SpringLayout {

	public NBodySpringLayout(Dimension currentSize, Graph visibleGraph) {
		super(currentSize, visibleGraph);
	}

	/**
	 * Created in initLayout; placement and forceRepulsion both dereference it, so neither may be
	 * called before initLayout.
	 */
	private NBodyForce nbody;

	@Override
	public void initLayout() {
		this.stepCounter = 0;
		this.initForce();
		this.setVerticesRandomCoordinates();
		nbody = new NBodyForce(this);
	}

	public void setVerticesRandomCoordinates() {
		Iterator iter = this.visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			if (!v.isKeyContains(GlobalEnvValue.COORDINATES_KEY)) {
				Point2D coordinates = new Point2D.Double();
				this.moveVertex(v, coordinates);
				this.setRandomCoordinates(v, this.currentSize);
			}
		}
	}

	public void setRandomCoordinates(Vertex v, Dimension d) {
		if (!v.isKeyContains(GlobalEnvValue.COORDINATES_KEY)) {
			Point2D coordinates = new Point2D.Double();
			this.moveVertex(v, coordinates);
		}
		Point2D coordinates = (Point2D) v.getData(GlobalEnvValue.COORDINATES_KEY);
		double x = Math.random() * d.getWidth();
		double y = Math.random() * d.getHeight();
		coordinates.setLocation(x, y);
	}

	public void placement() {
		nbody.buildQuadTree();
		this.stepCounter++;
		Iterator iter = this.visibleGraph.getVertexSet().iterator();
		// 重置力统计
		resetVertexSpringForce();

		/*
		 * 排斥力：对于每一对节点，节点的朝向相对于对立的方向施加一个作用力，该作用力会随着节点间距离的增大而变小。
		 */
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			forceRepulsion(v);// 排斥力的计算
		}
		/*
		 * 吸引力：对于每一条边，相连节点的朝向对立方向施加一个作用力，该作用力会随着节点间距离的减小而变小.
		 */
		iter = this.visibleGraph.getEdgeIterator();
		while (iter.hasNext()) {
			Edge e = (Edge) iter.next();
			forceAttachment(e);// 吸引力的计算
		}

		/*
		 * 改变点位置
		 */
		iter = this.visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			calculatePosition(v);
		}
	}

	/*
	 * 排斥力：对于每一对节点，节点的朝向相对于对立的方向施加一个作用力，该作用力会随着节点间距离的增大而变小。
	 */
	public void forceRepulsion(Vertex v) {
		Force force = super.getFroce(v); // 获的当前结点的力的引用(已被初始化)
		// Clearing here is correct only because placement runs every repulsion call before the
		// edge loop; clearing later would wipe attraction already added to this vertex.
		force.xForce = 0.0;
		force.yForce = 0.0;
		/**
		 * 原算法复杂度为 跟节点数的平方成正比 .
		 */
		nbody.getRepulsionForce(v);
	}

}
