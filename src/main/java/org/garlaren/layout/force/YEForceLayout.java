/*
 * Lays out the graph with a temperature per vertex: repulsion L*L/d and edge attraction d*d/L give
 * the force, and each vertex's step is capped by its own temperature, which cools every round and
 * is nudged by how the direction of its movement changes. Temperature, current force, last step
 * and last cosine live in each vertex's data map under the keys below, so initLayout, which fills
 * them, must run before placement. The global temperature is the mean of the local ones; the run
 * ends when it falls to minTemper or after maxRound rounds.
 */
package org.garlaren.layout.force;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.AbstractLayout;

public class YEForceLayout extends AbstractLayout {

	public YEForceLayout(Dimension currentSize, Graph visibleGraph) {
		super(currentSize, visibleGraph);
	}

	/**
	 * Each key names a slot in every vertex's data map; values are read back with casts, so they
	 * must keep the types set in initVertex.
	 */
	private String LOCAL_TEMPER_KEY = "YEForceLayout_LOCAL_TEMPER";
	private String DISP_KEY = "YEForceLayout_DISP";
	private String OLD_DISP_KEY = "YEForceLayout_OLD_DISP";
	private String OLD_COS_KEY = "YEForceLayout_OLD_COS_KEY";// get(theta(u))

	private double maxTemper;
	private double minTemper;
	private double minTemperRate = 0.05;// 图的初始温度的百分比
	private double globalTemper = maxTemper;
	private double desireEdgeLen = 40D;
	private double edgeLengthSqr;
	private double EPSILON = 0.000001D;
	private int iterCounter = 0;
	private int maxRound = 150;

	private double coolRate = 0.95;

	public void initLayout() {
		iterCounter = 0;
		// 初始温度设定
		maxTemper = 1D * desireEdgeLen;
		// With the default length of 40 the start temperature is 40 and the stop threshold 5% of
		// it, 2.
		minTemper = minTemperRate * maxTemper;
		this.edgeLengthSqr = desireEdgeLen * desireEdgeLen;
		this.globalTemper = this.maxTemper;
		this.initVertex();
		this.setVerticesRandomCoordinates();
	}

	public void initVertex() {
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			// 设定局部温度
			v.setData(LOCAL_TEMPER_KEY, this.maxTemper);
			// 设定上一次的力
			Disp oldDisp = new Disp();
			v.setData(OLD_DISP_KEY, oldDisp);
			// 当前力
			Disp curDisp = new Disp();
			v.setData(DISP_KEY, curDisp);
			// 角度
			v.setData(OLD_COS_KEY, 1D);// 默认为1
		}
	}

	public boolean isPlacementComplete() {
		if (iterCounter > maxRound) {
			return true;
		}
		if (globalTemper <= minTemper) {
			return true;
		}
		return false;
	}

	public void placement() {
		this.iterCounter++;
		// Repulsion zeroes each force before summing, so it runs before the edge loop;
		// temperatures update before moving because updateLocalTemp compares the raw force with
		// the step stored by the previous move.
		Iterator iter = visibleGraph.getVertexSet().iterator();
		// 求得力
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			forceRepulsion(v);
		}
		iter = visibleGraph.getEdgeIterator();
		while (iter.hasNext()) {
			Edge e = (Edge) iter.next();
			forceAttachment(e);
		}
		// 更新所有节点的温度
		globalTemper = 0.0D;
		double graphSize = this.visibleGraph.getVertexSet().size();
		iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			// 局部降温
			updateLocalTemp(v);
			// 计算新坐标
			calculatePosition(v);
			// 获得局部温度
			double localTemper = (Double) (v.getData(LOCAL_TEMPER_KEY));
			globalTemper += localTemper;
		}
		globalTemper /= graphSize;
	}

	/**
	 * 温度的更新
	 * 
	 * @param v
	 */
	public void updateLocalTemp(Vertex v) {
		final double r = 0.15D;// 影响余弦改变时,温度变化的大小
		final double s = 3.0D;// 变化的大小 (当余弦连续同方向变化时,温度变化的大小)
		Disp disp = (Disp) v.getData(DISP_KEY);
		Disp oldDisp = (Disp) v.getData(OLD_DISP_KEY);
		double temper = (Double) v.getData(LOCAL_TEMPER_KEY);// 当前温度
		// The cooled value is stored only inside the branch below; when either vector is near
		// zero, as on the first round where the old step is still zero, the stored temperature
		// stays unchanged.
		temper *= this.coolRate;// 降温
		double dispMod = Math.sqrt(disp.x * disp.x + disp.y * disp.y);// 当前力的大小
		double oldDispMod = Math
				.sqrt(oldDisp.x * oldDisp.x + oldDisp.y * oldDisp.y);// 上一次力的大小
		if (dispMod > EPSILON && oldDispMod > EPSILON) {// 防止重合
			// 计算角度的余弦值(力的角度的变化率)
			double scalarProduct = disp.x * oldDisp.x + disp.y * oldDisp.y;
			double cos = scalarProduct / (dispMod * oldDispMod);
			// 计算错乱系数
			double oldCos = (Double) v.getData(OLD_COS_KEY);
			// The gain is cos * r * s (0.45) when this cosine has the same sign as the last one
			// and cos * r (0.15) otherwise: from 40, cooling gives 38, then cos 0.8 after 0.5
			// gives 38.36, while cos -0.8 after 0.5 gives 37.88.
			if (oldCos * cos > 0) {
				double heat = temper + cos * r * s;// 力的方向变化不大,温度变化大
				if (heat < 0) {// heat不能小于零
					heat = 0D;
				}
				v.setData(LOCAL_TEMPER_KEY, heat);// 设定局部温度
			} else {
				double heat = temper + cos * r;// 变化明显,温度变化小
				if (heat < 0) {// heat不能小于零
					heat = 0D;
				}
				v.setData(LOCAL_TEMPER_KEY, heat);// 设定局部温度
			}
			// 记录力的变化率
			v.setData(OLD_COS_KEY, cos);
		}
	}

	public void calculatePosition(Vertex v) {
		Disp disp = (Disp) v.getData(DISP_KEY); // 获得最初算法中产生的力
		double temperature = (Double) v.getData(LOCAL_TEMPER_KEY);
		System.out.println(temperature);
		Point2D coordinates = getCoordinates(v);
		if (coordinates == null) {
			setRandomCoordinates(v, currentSize);
			coordinates = getCoordinates(v);
		}
		double delta = Math.max(EPSILON, Math.sqrt(disp.x * disp.x + disp.y
				* disp.y));
		// The force is replaced in place by the actual step, its length capped by the local
		// temperature, and that step is copied to the old slot for the next round's cosine.
		disp.x = (disp.x / delta * Math.min(delta, temperature));
		disp.y = (disp.y / delta * Math.min(delta, temperature));
		double x = coordinates.getX();
		double y = coordinates.getY();
		coordinates.setLocation(x + disp.x, y + disp.y);
		// 记录这次的disp
		Disp oldDisp = (Disp) v.getData(OLD_DISP_KEY);
		oldDisp.x = disp.x;
		oldDisp.y = disp.y;
		if (isBounded) {
			// Positions within width/50 of an edge are reset to a random point one to three border
			// widths inside and truncated to integers.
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

	public void forceRepulsion(Vertex v) {
		Disp disp = ((Disp) v.getData(DISP_KEY));
		disp.x = 0D;
		disp.y = 0D;
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v2 = (Vertex) iter.next();
			if (v != v2) {
				double xDelta = getCoordinatesX(v) - getCoordinatesX(v2), // v - v2
						yDelta = getCoordinatesY(v) - getCoordinatesY(v2);
				double delta = Math.sqrt(xDelta * xDelta + yDelta * yDelta);
				if (delta < EPSILON) {
					delta = EPSILON;
				}
				// With L = 40 a neighbour at distance 20 adds 80 away from it; at distance 40 this
				// repulsion and the d*d/L edge pull both equal 40, so a lone edge settles at
				// length L.
				double force = this.edgeLengthSqr / delta;
				disp.x += (xDelta / delta * force);
				disp.y += (yDelta / delta * force);
			}
		}
	}

	public void forceAttachment(Edge e) {
		Vertex v1 = e.getFirstVertex();
		Vertex v2 = e.getSecondVertex();
		double xDelta = getCoordinatesX(v1) - getCoordinatesX(v2), yDelta = getCoordinatesY(v1)
				- getCoordinatesY(v2);
		double delta = Math.max(EPSILON, Math.sqrt(xDelta * xDelta + yDelta
				* yDelta));
		// force-- f(u,v)
		double force = delta * delta / this.desireEdgeLen;
		Disp disp1 = (Disp) v1.getData(DISP_KEY);
		Disp disp2 = (Disp) v2.getData(DISP_KEY);
		disp1.x -= (xDelta / delta * force); // disp(v) - delta
		disp1.y -= (yDelta / delta * force); // disp(v) - delta
		disp2.x += (xDelta / delta * force);
		disp2.y += (yDelta / delta * force);
	}

	/**
	 * Mutable vector kept in vertex data; the layout updates its fields in place instead of
	 * storing new objects.
	 */
	class Disp {

		double x = 0D;
		double y = 0D;

	}

	/**
	 * 得到新定义的长度
	 */
	public double getMetaLength() {
		return desireEdgeLen;
	}

	/**
	 * 设置最新的权重距离
	 */
	public void setMetaLenght(double length) {
		desireEdgeLen = length;
		// Repulsion reads the cached square, so it is recomputed here; the temperature bounds
		// change only at the next initLayout.
		edgeLengthSqr = desireEdgeLen * desireEdgeLen;
	}

}
