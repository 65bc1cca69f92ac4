/*
 * Lays out a graph by moving each vertex, one at a time, along an impulse. The impulse is built
 * from a degree-weighted pull toward the barycenter, a random jitter, repulsion from every other
 * vertex and attraction along the vertex's own edges. Per-vertex state lives in the vertex data
 * map under three keys: last impulse, skew gauge and local temperature. initLayout must run before
 * placement because it creates those entries. Each vertex steps exactly its local temperature,
 * which grows or shrinks with the angle between its last two impulses; globalTemperature tracks
 * the average of these and ends the run together with the round limit.
 */
package org.garlaren.layout.force;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class GEMLayout extends ForceLayout{

	/**
	 * maxRound is set to 80 in the constructor; isPlacementComplete needs roundCounter to exceed
	 * it, so at most 81 rounds run.
	 */
	private int maxRound,roundCounter = 0;
	/**
	 * The constructor overwrites both values (256 and 3), so these initializers only matter before
	 * it runs.
	 */
	private double globalTemperature,minTemperature = 3;
	private double baryCenterX = 0,baryCenterY = 0;
	/**
	 * Sets the jitter range (a quarter of it) and, through its square, the scale of both repulsion
	 * and attraction.
	 */
	private double desireEdgeLen = 56;
	/**
	 * 最大吸引力
	 */
	private double MAXATTRACT = 1024 *1024;
	
	/**
	 * Must stay equal to desireEdgeLen squared (56*56 = 3136); setMetaLenght recomputes it.
	 */
	private double desireEdgeLenSqr = desireEdgeLen*desireEdgeLen;
	/**
	 * Replaced by 256 in the constructor; it is the starting and the maximum local temperature.
	 */
	private double maxTemperature = 128;
	
	/**
	 * 64/1024 = 0.0625 impulse per unit of distance from the barycenter, before the degree factor.
	 */
	private double gravitationalFactor = 64d/1024;
	/**
	 * 偏转角度
	 */
	private double oscillationAngle = Math.PI/2;
	/**
	 * 偏转角度变化
	 */
	private double rotationAngle = Math.PI/3;
	private double oscillationSensitivity = 0.3;
	private double rotationSenSensitivity = 0.01;
	/**
	 * cos(pi/4) ≈ 0.707, the threshold on |cosBeta| for treating two impulses as oscillating.
	 */
	private double oscillationCos;
	/**
	 * sin(pi/2 + pi/6) ≈ 0.866, so a skew is counted when the impulse turns between 60 and 120
	 * degrees either way.
	 */
	private double rotationSin;
	private ArrayList nodeList = new ArrayList();
	/**
	 * Distances and impulse lengths at or below this count as zero, which keeps them out of the
	 * divisions below.
	 */
	private double DELTA = 1e-6;
	private Random rand = new Random();
	private String NODE_SKEW_GAUGE = "NODE_SKEW_GAUGE",LAST_IMPULSE="LAST_IMPULSE",LOCAL_TEMPER="LOCAL_TEMPER";;
	
	public GEMLayout(Dimension currentSize, Graph visibleGraph) {
		super(currentSize, visibleGraph);
		maxRound = 80;
		globalTemperature = 256;
		minTemperature = 3;
		maxTemperature = 256;
		
		oscillationCos = Math.cos(oscillationAngle/2);
		rotationSin = Math.sin(Math.PI/2+rotationAngle/2);
		desireEdgeLenSqr = desireEdgeLen*desireEdgeLen;
	}

	@Override
	public void initLayout() {
		roundCounter = 0;
		setVerticesRandomCoordinates();
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			Force lastImpulse =  new Force();
			super.initVertexForce(v);
			v.setData(LAST_IMPULSE, lastImpulse);
			v.setData(NODE_SKEW_GAUGE, (double)0);
			// Every vertex starts at maxTemperature, so globalTemperature below begins as the
			// average local temperature.
			v.setData(LOCAL_TEMPER, maxTemperature);
			nodeList.add(v);
			// These sums are not divided here; computeImpulse recomputes the barycenter before
			// reading it.
			double x = getCoordinatesX(v);
			double y = getCoordinatesY(v);
			/**
			 * 重心
			 */
			baryCenterX += x;
			baryCenterY += y;
		}
		globalTemperature = maxTemperature;
	}

	@Override
	public boolean isPlacementComplete() {
		if(roundCounter > maxRound) {
			return true;
		}
		if(globalTemperature < minTemperature) {
			return true;
		}
		return false;
	}

	@Override
	public void placement() {
		// Each vertex's impulse is applied at once, so vertices later in the same round see the
		// moved positions of earlier ones.
		roundCounter++;
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while(iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			computeImpulse(v);
			updatePositionTemper(v);
		}
	}
	
	public double degreeTheta(Vertex v) {
		double degree = v.getDegree();
		// For example degree 3 gives 2.0; this strengthens the barycenter pull and weakens edge
		// attraction for well-connected vertices.
		double degreeFactor = 1.0+degree/3.0;
		return degreeFactor;
	}
	
	public Vertex chooseVertex() {
		int size = nodeList.size();
		// Random.nextInt throws IllegalArgumentException when the list is empty.
		int i = rand.nextInt(size);
		Vertex v = (Vertex) nodeList.get(i);
		return v;
	}
	
	public void computeImpulse(Vertex v) {
		//计算重心
		computeBaryCenter();
		// The Force object kept by the parent for this vertex is reused as the impulse and reset
		// here.
		Force curImpulse = super.getFroce(v);
		curImpulse.xForce = 0;
		curImpulse.yForce = 0;
		double x = getCoordinatesX(v);
		double y = getCoordinatesY(v);
		double degreeFactor = degreeTheta(v);
		double factor = gravitationalFactor*degreeFactor;
		// Example: a degree-3 vertex 100 units right of the barycenter gets 100 * 0.0625 * 2 =
		// 12.5 toward it.
		curImpulse.xForce = (baryCenterX - x)*factor;
		curImpulse.yForce = (baryCenterY - y)*factor;
		double randRange = desireEdgeLen/4;
		// With a length of 56 the jitter in each axis is uniform in [-14, 14).
		double randX = 2*randRange*Math.random() - randRange;
		double randY = 2*randRange*Math.random() - randRange;
		curImpulse.xForce += randX;
		curImpulse.yForce += randY;
		
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while(iter.hasNext()) {
			Vertex node = (Vertex) iter.next();
			if(node != v) {
				double uX = getCoordinatesX(node);
				double uY = getCoordinatesY(node);
				double deltaX = x - uX;
				double deltaY = y - uY;
				double deltaSqr = deltaX*deltaX + deltaY*deltaY;
				double deltaMod = Math.sqrt(deltaSqr);
				if(deltaMod > DELTA) {
					// Scaling the offset by L²/d² gives magnitude L²/d, so a vertex at distance 56
					// pushes with 56; coincident vertices push nothing.
					double repulsiveFactor = desireEdgeLenSqr / deltaSqr;
					curImpulse.xForce += deltaX*repulsiveFactor;
					curImpulse.yForce += deltaY*repulsiveFactor;
				}
			}
		}
		
		Iterator adjEdge = v.getEdges();
		while(adjEdge.hasNext()) {
			Edge edge = (Edge) adjEdge.next();
			Vertex adj = edge.getAdjVertex(v);
			double adjX = getCoordinatesX(adj);
			double adjY = getCoordinatesY(adj);
			double deltaX = x - adjX;
			double deltaY = y - adjY;
			double deltaSqr = deltaX*deltaX + deltaY*deltaY;
			double deltaMod = Math.sqrt(deltaSqr);
			if(deltaMod > DELTA) {
				// Magnitude is d³/(L²·degreeFactor) with n capped at MAXATTRACT; for d = 112 and
				// degree 3, n = 6272 and the pull is 112*6272/3136 = 224.
				double n = deltaSqr/degreeFactor;
				n = Math.min(n, MAXATTRACT);
				curImpulse.xForce -= deltaX*n/desireEdgeLenSqr;
				curImpulse.yForce -= deltaY*n/desireEdgeLenSqr;
			}
		}
		
	}
	
	public void computeBaryCenter() {
		Iterator iter = visibleGraph.getVertexSet().iterator();
		int size = visibleGraph.getVertexSet().size();
		baryCenterX = 0;
		baryCenterY = 0;
		while(iter.hasNext()) {
			Vertex node = (Vertex) iter.next();
			double x = getCoordinatesX(node);
			double y = getCoordinatesY(node);
			baryCenterX += x;
			baryCenterY += y;
		}
		baryCenterX = baryCenterX/size;
		baryCenterY = baryCenterY/size;
	}
	
	public void updatePositionTemper(Vertex v) {
		Force curImpulse = super.getFroce(v);
		Force lastImpulse = (Force) v.getData(LAST_IMPULSE);
		int nodeNum = visibleGraph.getVertexSet().size();
		double impulseMod = curImpulse.getNorm();
		double t = (Double) v.getData(LOCAL_TEMPER);
		if(impulseMod > DELTA) {
			//进行更新位置
			curImpulse.xForce *= t/impulseMod;
			curImpulse.yForce *= t/impulseMod;
			Point2D position = getCoordinates(v);
			double x = position.getX();
			double y = position.getY();
			// The point returned by getCoordinates is changed in place.
			position.setLocation(x+curImpulse.xForce,y+curImpulse.yForce);
			baryCenterX += curImpulse.xForce;
			baryCenterY += curImpulse.yForce;
			double lastImpulseMod = lastImpulse.getNorm();
			// The first move of a vertex only records its impulse; temperatures adapt from its
			// second move on.
			if(lastImpulseMod > DELTA) {
				// The old local temperature is removed here and the new one added back below, so
				// the global value shifts by (new - old)/n.
				globalTemperature -= t/nodeNum;
				//增减温度
				//the angle between the last and the current impulse
				double norms = lastImpulseMod*curImpulse.getNorm();
				// curImpulse now has length t; these are the dot and cross products divided by
				// both lengths.
				double cosBeta = (curImpulse.xForce*lastImpulse.xForce + curImpulse.yForce*lastImpulse.yForce)/norms;
				double sinBeta = (lastImpulse.xForce*curImpulse.yForce - lastImpulse.yForce*curImpulse.xForce)/norms;
				if(Math.abs(sinBeta) > rotationSin) {
					//偏转角超过最大值
					double d = (Double) v.getData(NODE_SKEW_GAUGE);
					d += (rotationSenSensitivity*Math.signum(sinBeta));
					v.setData(NODE_SKEW_GAUGE, d);
				}
				if(Math.abs(cosBeta) > oscillationCos) {
					//振荡
					t *= (1+oscillationSensitivity*cosBeta);
				}
				double d = (Double) v.getData(NODE_SKEW_GAUGE);
				// The accumulated skew damps the step, e.g. a gauge of 0.05 multiplies t by 0.95.
				t *= (1-Math.abs(d));
				t = Math.min(t, this.maxTemperature);
				v.setData(LOCAL_TEMPER, t);
				globalTemperature += t/nodeNum;
			}
			// The stored impulse is the rescaled one, of length t.
			lastImpulse.xForce  = curImpulse.xForce;
			lastImpulse.yForce  = curImpulse.yForce;
		}
	}


	@Override
	public double getMetaLength() {
		return desireEdgeLen;
	}

	@Override
	public void setMetaLenght(double length) {
		// The square is refreshed together with the length so both force terms see the new value.
		desireEdgeLen = length;
		desireEdgeLenSqr = desireEdgeLen*desireEdgeLen;
	}

}
