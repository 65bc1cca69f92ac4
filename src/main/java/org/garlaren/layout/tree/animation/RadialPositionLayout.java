/*
 * Lays a tree out radially around the center of the current size and animates the vertices there
 * from wherever they start. initLayout stores each vertex's current coordinates, computes radial
 * targets by giving each child a share of its parent's angular wedge, and stores those as final
 * points. Each placement call then advances the frame counter, and transition walks the tree from
 * the root, blending every vertex between its two stored points. Positions pass between methods
 * only through vertex data under the string keys held in the fields.
 */
package org.garlaren.layout.tree.animation;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.tree.BFSSubtree;
import org.garlaren.layout.tree.RootTreeLayout;

/**
 * Radial tree layout. Vertices are animated along polar coordinates from
 * their initial positions to their radial positions around the center.
 */
public class RadialPositionLayout extends RootTreeLayout {
    private BFSSubtree subtreeInfor;
    /**
     * Field initializers run after super(...) returns, so the center is taken once from the size
     * the superclass stored.
     */
    private int centerX = (int)this.currentSize.getWidth()/2;
    private int centerY = (int)this.currentSize.getHeight()/2;

    private double r0 = 50.0;
    /**
     * Children of a vertex at depth d are placed at radius r*(d+1): with 50, depth 0 gives 50 and
     * depth 1 gives 100.
     */
    private double r = r0;	// length between adajcent level

    /**
     * Number of placement calls in one animation; delta = step/totalStep rises by 0.05 per call
     * when this is 20.
     */
    private int totalStep = 20;
    private int step = 0;

    /**
     * Keys into each vertex's data map; the same strings must be used for writing and for reading
     * back.
     */
    private String InitialPosition = "InitialPosition";
    private String FinalPosition = "FinalPosition";
    private String currentPositonKey = "currentPositonKey";
    
    public RadialPositionLayout(Dimension currentSize,  Graph visibleGraph, Vertex root) {
        super(currentSize, visibleGraph, root);
        // These random coordinates become the initial positions once initLayout records them.
        this.setVerticesRandomCoordinates();
        this.isAccelerate = false;
    }



    public double getRadialPositionX(Vertex v){
        Point2D p = (Point2D)v.getData(currentPositonKey);
        return p.getX();
    }
    
    public double getRadialPositionY(Vertex v){
        Point2D p = (Point2D)v.getData(currentPositonKey);
        return p.getY();
    }
    
    /**
     * An existing point is updated in place, so the object stored under the key stays the same.
     */
    public void setRadialPosition(Vertex v, double x, double y){
        if(!v.isKeyContains(currentPositonKey)){
            Point2D p = new Point2D.Double();
            p.setLocation(x, y);
            v.setData(currentPositonKey, p);
        }else{
            Point2D p = (Point2D)v.getData(currentPositonKey);
            p.setLocation(x, y);
        }
    }

    /**
     * Snapshots current coordinates, truncated to int, as the animation's start points.
     */
    public void recordInitPositon(){
        Iterator iter = visibleGraph.getVertexSet().iterator();
        while(iter.hasNext()){
            Vertex v = (Vertex)iter.next();
            double x = this.getCoordinatesX(v);
            double y = this.getCoordinatesY(v);
            Point p = new Point((int)x, (int)y);
            v.setData(InitialPosition, p);
        }
    }

    public void recordFinalPosition(){
        Iterator iter = visibleGraph.getVertexSet().iterator();
        while(iter.hasNext()){
            Vertex v = (Vertex)iter.next();
            // a vertex the root does not reach has no radial position
            if(!v.isKeyContains(currentPositonKey)){
                continue;
            }
            double x = this.getRadialPositionX(v);
            double y = this.getRadialPositionY(v);
            Point p = new Point((int)x, (int)y);
            v.setData(FinalPosition, p);
        }
    }

        
    /**
     * With the FinalPosition key this reads every vertex's radial position; any other key stores
     * its current coordinates.
     */
    public void recordPosition(String key){
        Iterator iter = visibleGraph.getVertexSet().iterator();
        if(key.equals(FinalPosition)){
        	while(iter.hasNext()){
        		Vertex v = (Vertex)iter.next();
        		double x = this.getRadialPositionX(v);
        		double y = this.getRadialPositionY(v);
        		Point p = new Point((int)x, (int)y);
        		v.setData(key, p);
        	}	
        }else{
        	while(iter.hasNext()){
        		Vertex v = (Vertex)iter.next();
        		double x = this.getCoordinatesX(v);
        		double y = this.getCoordinatesY(v);
        		Point p = new Point((int)x, (int)y);
        		v.setData(key, p);
        	}
        }
    }
    
    public Point getInitPos(Vertex v){
        return (Point)v.getData(this.InitialPosition);
    }
    

    public Point getFinalPos(Vertex v){
        return (Point)v.getData(this.FinalPosition);
    }
    

    /**
     * Order matters: start points are captured before the targets are computed, and targets after;
     * resetting step restarts the animation.
     */
    public void initLayout() {
        step = 0;
        recordInitPositon();
        this.caculateTransformPostion();
        recordFinalPosition();
	}


    public void caculateTransformPostion(){
        // The leaf counting must run here, before radialPositions reads depths and subtree leaf
        // counts from this object.
        subtreeInfor = new BFSSubtree(this.getRootVertex());
        subtreeInfor.getLeaveNumByBFT();
        // v -> myl ~ myr
        radialPositions(rootVertex, 0, 2*Math.PI);
    }

    
    /**
     * Splits the wedge [alpha, beta] among v's children in proportion to their leaf counts,
     * placing each on its slice's bisector. Example: wedge 0..2π, k = 4, children with 1 and 3
     * leaves get 0..π/2 (placed at π/4) and π/2..2π (placed at 5π/4).
     */
    public void radialPositions(Vertex v, double alpha, double beta) {
        // v -> myl ~ myr
        if (v == rootVertex) {
            // Only the root is placed here; every other vertex is placed by its parent's loop
            // below.
            this.setRadialPosition(v, centerX, centerY);
        }
        int depth = subtreeInfor.getDepth(v);
        double theta =  alpha;
        double rd = r + r*depth;
        int k =  subtreeInfor.getSubtreeLeaves(v);
        
        for(Iterator iter = subtreeInfor.getSubtreeAdjEdges(v); iter.hasNext();) {
            Edge adjEdge =(Edge)iter.next(); 
            Vertex adjVertex = adjEdge.getAdjVertex(v);
            subtreeInfor.getDepth(adjVertex);
            
            double lambda = subtreeInfor.getSubtreeLeaves(adjVertex);
            double u = theta + ((lambda)/k)*(beta - alpha);
            
            double centerTheta = (theta + u)/2;
            int x = (int)(centerX + rd * Math.cos(centerTheta));
            int y = (int)(centerY + rd * Math.sin(centerTheta));
            this.setRadialPosition(adjVertex, x, y);
            // v1 -> theta - u 
            if (!subtreeInfor.isLeaf(adjVertex)) {
            	// Recursion passes the child's own slice, so grandchildren stay inside it.
            	this.radialPositions(adjVertex, theta, u);
            }
            // Advancing theta keeps the slices contiguous and non-overlapping.
            theta = u;
        }
    }
    
    public boolean isPlacementComplete() {
        if(step >= this.totalStep){
            return true;
        }
        return false;
	}    


    /**
     * One animation frame per call; the caller keeps calling until isPlacementComplete is true.
     */
    public void placement(){
        step ++;
        this.transition(this.rootVertex);
    }

	public boolean isAnimated(){
		return true;
	}

    public void transition(Vertex v){
        double delta = step/(double)totalStep;
        if(v == rootVertex){
            Point initPoint = this.getInitPos(v);
            // The root moves straight toward the center in Cartesian terms and lands on it when
            // delta reaches 1.
            double x = (initPoint.x - centerX)*(1-delta) + centerX;
            double y = (initPoint.y - centerY)*(1-delta) + centerY;
            this.moveVertex(v, (int)x, (int)y);
        }
        
        subtreeInfor.getDepth(v);
        
        for(Iterator iter = subtreeInfor.getSubtreeAdjEdges(v); iter.hasNext();) {
            Edge adjEdge =(Edge)iter.next(); 
            Vertex adjVertex = adjEdge.getAdjVertex(v);
            subtreeInfor.getDepth(adjVertex);
            
            // use polar cordinate , A = (r1,theta1), B = (r2, theta2)
            // A(t) = (theta1(1-t) + theta2*t, r1(1-t)+r2*t) 
            Point initPos = this.getInitPos(adjVertex);
            // A, (x' = 100, y' = 0)  centerx = centerY = 0
            double y1 = initPos.y - centerY;
            double x1 = initPos.x - centerX;
            // Angle and radius are blended linearly, so with A = (100, 0) and B = (0, -100) the
            // halfway point is at angle -π/4, radius 100.
            double theta1 = Math.atan2(y1, x1);
            double r1 = Math.sqrt(y1*y1 + x1*x1);
            
            
            Point lastPos = this.getFinalPos(adjVertex);
           //  B , (x' = 0, y' = -100) centerx = centerY = 0
            double y2 = lastPos.y - centerY;
            double x2 = lastPos.x - centerX;
            double theta2 = Math.atan2(y2, x2);
            double r2 = Math.sqrt(y2*y2 + x2*x2);
            
            
            double theta = theta1*(1-delta) + theta2*delta;
            // This local r shadows the ring-spacing field.
            double r = r1*(1-delta) + r2*delta;
            double x = r*Math.cos(theta)+centerX;
            double y = r*Math.sin(theta)+centerY;
            this.moveVertex(adjVertex, (int)x, (int)y);
            if (!subtreeInfor.isLeaf(adjVertex)) {
            	// The descent follows the same non-leaf edges as radialPositions, so each vertex
            	// placed there moves here.
            	this.transition(adjVertex);
            }
        }
    }


	public double getMetaLength(){
		return r;
	}

	/**
	 * A new spacing only takes effect the next time caculateTransformPostion runs.
	 */
	public void setMetaLenght(double length){
		r = length;
	}

}
