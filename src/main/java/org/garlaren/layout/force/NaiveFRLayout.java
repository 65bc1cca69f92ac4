/*
 * Lays out the visible graph with a cooled force scheme: every vertex pair repels with k*k/d and
 * every edge pulls its ends together with d*d/k, so a lone connected pair balances at distance k.
 * Each placement call recomputes all forces, moves each vertex at most the current temperature
 * along its force, then lowers the temperature. initLayout must run first to set k, the
 * temperature and missing positions. The run ends after MAX_ITERATIONS rounds or once the
 * temperature drops below COLDEST_TEMP.
 */
package org.garlaren.layout.force;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.utils.GlobalEnvValue;

public class NaiveFRLayout extends DistanceForceLayout {

	public NaiveFRLayout(Dimension currentSize, Graph visibleGraph) {
		super(currentSize, visibleGraph);
	}

	protected int MAX_ITERATIONS = 1000;
	protected double springConstant, defaultSpringConstant = 50D;
	protected double temperature;
	protected int iterCounter;

	protected double EPSILON = 0.000001D;
	protected double COLDEST_TEMP = 0.000001D;

	/*
	 * 当迭代次数超过MAX_ITERATIONS或温度低于COLDEST_TEMP时停止迭代.
	 */
	public boolean isPlacementComplete() {
		if (iterCounter > MAX_ITERATIONS || temperature < COLDEST_TEMP)
			return true;
		return false;
	}

	public void initLayout() {
		this.iterCounter = 0;
		this.temperature = currentSize.getWidth() / 10D; // 温度
		if (visibleGraph.getVertexSet().size() > 0) {
			// k grows with the area per vertex: 800 by 600 with 48 vertices gives 0.4 *
			// sqrt(10000) = 40; an empty graph falls back to 50, which also avoids dividing by
			// zero.
			this.springConstant = 0.4 * Math.sqrt((currentSize.getHeight()
					* currentSize.getWidth() / visibleGraph.getVertexSet().size()));
		} else {
			springConstant = defaultSpringConstant; // k
		}
		this.initForce();
		this.setVerticesRandomCoordinates();
	}

	public void setVerticesRandomCoordinates() {
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			if (!v.isKeyContains(GlobalEnvValue.COORDINATES_KEY)) {
				Point2D coordinates = new Point2D.Double();
				this.moveVertex(v, coordinates);
				this.setRandomCoordinates(v, currentSize);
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
		// Repulsion must run first because forceRepulsion zeroes each vertex force before summing;
		// the edge loop then adds on top, and positions change only after all forces are known.
		this.iterCounter++;
		// 求斥力
		Iterator iter = this.visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			this.forceRepulsion(v);
		}
		// 求引力
		iter = this.visibleGraph.getEdgeIterator();
		while (iter.hasNext()) {
			Edge e = (Edge) iter.next();
			this.forceAttachment(e);
		}
		// 设置点
		iter = this.visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			this.calculatePosition(v);
		}
		// 降温
		this.cool();
	}

	/**
	 * 对Fr算法中的“斥力”的定义: 所有节点之间都要相互计算“斥力”.
	 */
	public void forceRepulsion(Vertex v) {
		Force disp = getFroce(v);
		if (disp == null) {// 数据未被初始化
			initVertexForce(v);
			disp = getFroce(v);
		}
		disp.xForce = 0.0;
		disp.yForce = 0.0;
		// The loop visits all other vertices, so a round is quadratic in the vertex count; with k
		// = 40 a neighbour at distance 20 adds 80 along the direction away from it.
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v2 = (Vertex) iter.next();
			if (v != v2) {
				double xDelta = getCoordinatesX(v) - getCoordinatesX(v2),
						yDelta = getCoordinatesY(v) - getCoordinatesY(v2);
				// 距离不小于EPSILON,防止除以零
				double delta = Math.max(EPSILON,//
						Math.sqrt(xDelta * xDelta + yDelta * yDelta));// distance
				// force = K * K / distance
				double force = getRepulsiveUnitForce(delta);
				disp.xForce += xDelta / delta * force;
				disp.yForce += yDelta / delta * force;
			}
		}
	}

	/**
	 * 对FR算法中“引力”的定义： 只有相连节节点之间施加“引力”
	 */
	public void forceAttachment(Edge e) {
		Vertex v1 = e.getFirstVertex();
		Vertex v2 = e.getSecondVertex();
		double xDelta = getCoordinatesX(v1) - getCoordinatesX(v2),
				yDelta = getCoordinatesY(v1) - getCoordinatesY(v2);
		double delta = Math.max(EPSILON,//
				Math.sqrt(xDelta * xDelta + yDelta * yDelta));// distance
		// 计算力
		double force = getAttractiveUnitForce(delta);
		// 取出先前定义的力
		Force disp1 = getFroce(v1);
		Force disp2 = getFroce(v2);
		// 改变力
		disp1.xForce -= xDelta / delta * force;
		disp1.yForce -= yDelta / delta * force;
		disp2.xForce += xDelta / delta * force;
		disp2.yForce += yDelta / delta * force;
	}

	/**
	 * 计算结点新坐标
	 * 
	 * 算法：dis=min(dis,temperature);
	 */
	public void calculatePosition(Vertex v) {
		Force disp = getFroce(v); // 获得最初算法中产生的力
		Point2D coordinates = getCoordinates(v);// 获得坐标
		if (coordinates == null) {
			// 坐标可能为空
			setRandomCoordinates(v, currentSize);
			coordinates = getCoordinates(v);
		}
		// 距离原点的距离
		double delta = Math.max(EPSILON, disp.getNorm());
		// Math.min(delta,this.temperature)为更新的距离(溶解温度)
		double newXDisp = disp.xForce / delta * Math.min(delta, temperature);
		double newYDisp = disp.yForce / delta * Math.min(delta, temperature);
		double x = coordinates.getX();
		double y = coordinates.getY();
		coordinates.setLocation(x + newXDisp, y + newYDisp);
		if (isBounded) {
			// A vertex ending within width/50 of an edge is put back at a random spot one to three
			// border widths inside; for a width of 800 that is 16 to 48 from the edge, on both
			// axes.
			double borderWidth = currentSize.getWidth() / 50D;
			double newXPos = coordinates.getX();
			if (newXPos < borderWidth) {
				newXPos = borderWidth + Math.random() * borderWidth * 2.0D;
			} else if (newXPos > currentSize.getWidth() - borderWidth) {
				newXPos = currentSize.getWidth() - borderWidth
						- Math.random() * borderWidth * 2.0D;
			}
			double newYPos = coordinates.getY();
			if (newYPos < borderWidth) {
				newYPos = borderWidth + Math.random() * borderWidth * 2.0D;
			} else if (newYPos > currentSize.getHeight() - borderWidth) {
				newYPos = currentSize.getHeight() - borderWidth
						- Math.random() * borderWidth * 2.0D;
			}
			coordinates.setLocation((int) newXPos, (int) newYPos);// bounding
		}
	}

	public void cool() {
		// The factor shrinks each round and reaches zero at iteration MAX_ITERATIONS, so the
		// temperature falls ever faster until isPlacementComplete stops the run.
		this.temperature *= (1.0D - (double) this.iterCounter / this.MAX_ITERATIONS);
	}

	public double getMetaLength() {
		return this.springConstant;
	}

	public void setMetaLenght(double length) {
		// initLayout recomputes springConstant from the area, so a value set here is replaced by
		// the next initLayout.
		this.springConstant = length;
	}

	public double getAttractiveUnitForce(double dis) {
		return dis * dis / this.springConstant;
	}

	public double getRepulsiveUnitForce(double dis) {
		return this.springConstant * this.springConstant / dis;
	}

}
