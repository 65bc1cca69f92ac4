/*
 * Moves vertices by a logarithmic spring model: pairs repel with c3/(d/L)^2 and edge ends attract
 * with c1*log(d/L/c2), where L is desirableSpringLength. Each placement step clears every vertex
 * force, adds repulsion per vertex and attraction per edge, then shifts each vertex by a scaled,
 * clamped share of its force through autoMoveVertex. The step count is shared state that
 * initLayout resets and isPlacementComplete compares with maxStep.
 */
package org.garlaren.layout.force;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class SpringLayout extends DistanceForceLayout {

	public SpringLayout(Dimension currentSize, Graph graph) {
		super(currentSize, graph);
		this.initForce();
	}

	public void initLayout() {
		stepCounter = 0;
		super.setVerticesRandomCoordinates();
	}

	public boolean isPlacementComplete() {
		// While animated the layout never reports completion; otherwise it stops after maxStep
		// (200) steps.
		if (isAnimated()) {
			return false;
		}
		if (stepCounter < maxStep) {
			return false;
		}
		return true;
	}

	public void placement() {
		// resetVertexSpringForce must run before the vertex loop, since forceRepulsion only adds
		// to the force and expects it to exist already.
		this.stepCounter++;
		Iterator iter = visibleGraph.getVertexSet().iterator();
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
		iter = visibleGraph.getEdgeIterator();
		while (iter.hasNext()) {
			Edge e = (Edge) iter.next();
			forceAttachment(e);// 吸引力的计算
		}

		/*
		 * 改变点位置
		 */
		iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			calculatePosition(v);
		}
	}

	public void resetVertexSpringForce() {
		Iterator iter = this.visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex vertex = (Vertex) iter.next();

			Force springData = this.getFroce(vertex);
			if (springData == null) {// 数据未被初始化
				this.initVertexForce(vertex);
				springData = this.getFroce(vertex);
			}
			springData.xForce = 0.0D;
			springData.yForce = 0.0D;
		}
	}

	/*
	 * 排斥力：对于每一对节点，节点的朝向相对于对立的方向施加一个作用力，该作用力会随着节点间距离的增大而变小。
	 */
	public void forceRepulsion(Vertex v) {
		Force springData = getFroce(v);// 获的当前结点的力的引用(已被初始化)
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex vertex = (Vertex) iter.next();// 另一个结点
			// Pairs for which v.isAdjustTo(vertex) holds are skipped, so they get no repulsion
			// from each other.
			if ((vertex == v) || v.isAdjustTo(vertex))
				continue;
			double xDelta = getCoordinatesX(v) - getCoordinatesX(vertex); // 横坐标的差距(x1-x2)
			double yDelta = getCoordinatesY(v) - getCoordinatesY(vertex); // 纵坐标的差距.(y1-y2)
			// 距离不小于EPSILON,防止除以零
			double delta = Math.max(EPSILON,//
					Math.sqrt(xDelta * xDelta + yDelta * yDelta));// distance
			// With L = 50 a vertex at distance 25 pushes with 1 / 0.5^2 = 4, and one at 100 with
			// 0.25.
			double force = this.getRepulsiveUnitForce(delta); // 斥力 = c3 / (distance / desirableSpringLength)的平方
			double xForce = xDelta / delta * force; // 该力的x轴的分量
			double yForce = yDelta / delta * force; // 该力的y轴的分量
			springData.addForce(xForce, yForce);// 改变之
		}
	}

	/*
	 * 吸引力：对于每一条边，相连节点的朝向对立方向施加一个作用力，该作用力会随着节点间距离的减小而变小.
	 */
	public void forceAttachment(Edge e) {
		// 求得两个结点
		Vertex v1 = e.getFirstVertex();
		Vertex v2 = e.getSecondVertex();
		double xDelta = getCoordinatesX(v1) - getCoordinatesX(v2); // (x1-x2)
		double yDelta = getCoordinatesY(v1) - getCoordinatesY(v2); // (y1-y2)
		// 同样的,距离不小于EPSILON,防止有同样坐标的点的比值运算为无穷大
		double delta = Math.max(EPSILON,//
				Math.sqrt(xDelta * xDelta + yDelta * yDelta));// distance
		// 计算弹力
		double force = getAttractiveUnitForce(delta); // 弹力 = c1 * log(distance / desirableSpringLength / c2)
		// The log is negative below L: at distance 25, 2 * log(0.5) is about -1.39, so subtracting
		// from v1 and adding to v2 pushes the ends apart; above L they are pulled together, and at
		// exactly L the force is zero.
		double xForce = xDelta / delta * force; // 该力的x轴的分量
		double yForce = yDelta / delta * force; // 该力的y轴的分量
		// 取出先前定义的力
		Force sf1 = getFroce(v1);
		Force sf2 = getFroce(v2);
		// 改变力
		sf1.subForce(xForce, yForce);// 一个力
		sf2.addForce(xForce, yForce);// 一个反作用力
	}

	/**
	 * 计算结点新坐标
	 * 
	 * 算法：每步的移动距离不超过maxMoveLen;
	 */
	public void calculatePosition(Vertex v) {
		Force force = getFroce(v); // 获得最初算法中产生的力
		Point2D coordinates = super.getCoordinates(v);// 获得坐标
		// 缩放力成一小部分
		double xforce = (int) (force.xForce * this.c4 * desirableSpringLength);
		double yforce = (int) (force.yForce * this.c4 * desirableSpringLength);
		// Each axis is clamped on its own to maxMoveLen, 200 by default.
		if (Math.abs(xforce) > maxMoveLen) {
			xforce = maxMoveLen * Math.signum(xforce);
		}
		if (Math.abs(yforce) > maxMoveLen) {
			yforce = maxMoveLen * Math.signum(yforce);
		}
		double x = coordinates.getX();
		double y = coordinates.getY();
		this.autoMoveVertex(v, (x + xforce), (y + yforce));
	}

	protected double desirableSpringLength = 50.0D;
	// 用于缩放每步的移动距离
	protected double c4 = 0.05D;
	protected int maxStep = 200; // 最大步数
	protected double maxMoveLen = 4.0 * this.desirableSpringLength; // 最大可移动距离
	protected int stepCounter = 0; // 步数

	public void setTensionCoefficient(double tension) {
		this.c4 = tension;
	}

	public double getTensionCoefficient() {
		return c4;
	}

	public double getMetaLength() {
		return this.desirableSpringLength;
	}

	public void setMetaLenght(double length) {
		this.desirableSpringLength = length;
		// maxMoveLen is tied to the spring length, so it is recomputed here to stay four times it.
		this.maxMoveLen = 4.0 * this.desirableSpringLength;
	}

	protected double c1 = 2D;
	protected double c2 = 1D;
	protected double c3 = 1D;
	protected double EPSILON = 1.0E-6D;

	/**
	 * 相互吸引的计算
	 * 
	 * 计算两个连接的结点之间的弹力
	 * **/
	public double getAttractiveUnitForce(double dis) {
		double forceDelta = dis / this.desirableSpringLength;
		double force = c1 * Math.log(forceDelta / c2);
		return force;
	}

	/**
	 * 排斥力的计算
	 * 
	 * 计算两个不相连的结点,它们之间的斥力
	 * **/
	public double getRepulsiveUnitForce(double dis) {
		double forceDelta = dis / this.desirableSpringLength;
		double force = c3 / (forceDelta * forceDelta);
		return force;
	}

}
