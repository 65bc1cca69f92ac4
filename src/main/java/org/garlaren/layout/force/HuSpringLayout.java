/*
 * Spring-electrical layout whose step length adapts to the energy, the sum of squared force
 * lengths. Each step rebuilds the nbody quad tree, zeroes all forces, then for each vertex adds
 * edge attraction and nbody repulsion and at once moves it stepEdgeLength along its force
 * direction. The step shrinks when energy does not drop and grows after a run of drops. initLayout
 * must run before placement because it creates nbody. The run ends once more than maxStep steps
 * have been made.
 */
package org.garlaren.layout.force;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.force.nbody.NBodyForce;

/**
 * Spring-electrical layout with an adaptive step length driven by the system energy.
 */
public class HuSpringLayout extends DistanceForceLayout{

	private NBodyForce nbody;
	protected int stepCounter = 0,maxStep = 200;
	protected double desirableSpringLength = 20;
	protected double EPSILON = 1.0E-6D;
	protected double maxMoveLen = 4*desirableSpringLength;
	protected double stepEdgeLength = 20;
	/**
	 * Starting at the maximum makes the first step count as an energy decrease.
	 */
	protected double energy = Double.MAX_VALUE;
	protected double C = 0.3;
	/**
	 * Repulsion is C·K^(p+1)/d^p; with K = 20 and d = 20 it is 0.3 * 20 = 6.
	 */
	protected double p = 1.4;
	protected double progress = 0;
	/**
	 * Shrinking multiplies the step by 0.9, growing divides by it (about x1.11).
	 */
	protected double t = 0.9;
	
	public HuSpringLayout(Dimension currentSize, Graph visibleGraph) {
		super(currentSize, visibleGraph);
		initForce();
		energy = Double.MAX_VALUE;
	}

	@Override
	public double getRepulsiveUnitForce(double dis) {
		return C*Math.pow(desirableSpringLength,p+1)/Math.pow(dis,p);
	}

	@Override
	public double getAttractiveUnitForce(double dis) {
		// Example: d = 40 with K = 20 gives 80.
		return dis*dis/desirableSpringLength;
	}

	@Override
	public void initLayout() {
		stepCounter = 0;
		initForce();
		setVerticesRandomCoordinates();
		nbody = new NBodyForce(this);
	}

	@Override
	public void placement() {
		// The tree is rebuilt each step because positions moved during the last one.
		nbody.buildQuadTree();
		stepCounter++;
		double oldEnergy = energy;
		energy = 0;
		Iterator iter = visibleGraph.getVertexSet().iterator();
		resetVertexSpringForce();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			Iterator adjEdgeIter = v.getEdges();
			while(adjEdgeIter.hasNext()) {
				Edge edge = (Edge) adjEdgeIter.next();
				// Only v receives this pull; the other endpoint gets its own when its edges are
				// visited.
				forceAttachment(v, edge);
			}
			forceRepulsion(v);
			calculatePosition(v);
			Force force = getFroce(v);
			double norm = force.getNorm();
			energy += norm*norm;
		}
		updateEdgeLength(oldEnergy);
	}

	public void updateEdgeLength(double oldEnergy){
		// Example: four straight drops push progress past 3 and raise a step of 20 to about 22.2;
		// any rise or tie cuts it to 18 and resets the count.
		if(energy < oldEnergy){
			progress += 1;
			if(progress > 3d){
				progress = 0;
				stepEdgeLength /= t;
			}
		}else{
			progress = 0;
			stepEdgeLength *= t;
		}
	}
	
	public void forceAttachment(Vertex v1,Edge e) {
		Vertex v2 = e.getAdjVertex(v1);
		double xDelta = getCoordinatesX(v1) - getCoordinatesX(v2);
		double yDelta = getCoordinatesY(v1) - getCoordinatesY(v2);

		double delta = Math.max(EPSILON, Math.sqrt(xDelta * xDelta + yDelta
				* yDelta));
		
		double force = getAttractiveUnitForce(delta);
		double xForce = (xDelta / delta)*force;
		double yForce = (yDelta / delta)*force;
		
		Force sf1 = getFroce(v1);
		sf1.subForce(xForce, yForce);
	}
	
  public void calculatePosition(Vertex v) {
    Force force =  getFroce(v);
    Point2D coordinates =  super.getCoordinates(v);
    double x = coordinates.getX();
    double y = coordinates.getY();
    double forceNorm = force.getNorm();
    // no force: the vertex stays
    if (forceNorm == 0) {
      return;
    }
    x += stepEdgeLength*(force.xForce/forceNorm);
    y += stepEdgeLength*(force.yForce/forceNorm);
    autoMoveVertex(v, x, y);
  }
  
  public void resetVertexSpringForce(){
  	Iterator iter = visibleGraph.getVertexSet().iterator();
  	while(iter.hasNext()){
  		Vertex vertex = (Vertex) iter.next();
  	  Force springData = getFroce(vertex);
  	  springData.xForce = 0;
  	  springData.yForce = 0;
  	}
  }
  
	@Override
	public boolean isPlacementComplete() {
		if(stepCounter > maxStep){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public double getMetaLength() {
		return desirableSpringLength;
	}

	@Override
	public void setMetaLenght(double length) {
		desirableSpringLength = length;
		// maxMoveLen follows the spring length at a ratio of four.
		maxMoveLen = 4*desirableSpringLength;
	}

	public void forceRepulsion(Vertex v) {
		// nbody is created in initLayout and its tree is rebuilt at the start of each placement,
		// so this must run inside placement.
		nbody.getRepulsionForce(v);
	}
	
}
