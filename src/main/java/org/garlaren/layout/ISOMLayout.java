/*
 * Lays out the graph as a self-organizing map. initLayout seeds random coordinates and resets the
 * schedule. Each placement call draws a random point, finds the vertex nearest it, and pulls that
 * vertex and its neighbours within radius hops toward the point. The pull weakens with hop
 * distance and with the counter t, and the radius shrinks over time, so moves grow smaller and
 * more local. Hop counts pass from the breadth-first search to the move loop through vertex data
 * under DISTANCE_KEY. Placement is complete once t exceeds T_MAX.
 */
package org.garlaren.layout;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * self-organizing map
 * layout for graph
 *
 **/
public class ISOMLayout extends AbstractLayout{
    /**
     * the counter
     */
    private int t;

    /**
     * maximum number of iterations.
     */
    private int T_MAX = 2000;

    /**
     * Current neighbourhood size in hops. It starts at RADIUS_MAX, is lowered by placement and can
     * be replaced through setMetaLenght.
     */
    private double radius;

    /**
     * radius of neighborhood relation
     * on neighbor vertex of winner.
     */
    private int RADIUS_MAX;

    private int RADIUS_MIN;

    //cooling factor
    private double coolFactor;
    /**
     * the adaption of current winner.
     */
    private double maxAdaption;

    /**
     * minimal adaption.
     */
    private double minAdaption;

    /**
     * updated interval of radius
     */
    private int radiusInterval = 50;

    private String DISTANCE_KEY = "ISOM_LAYOUT_DISTANCE_KAY";

    private Point randVertcor = new Point();

    public ISOMLayout(Dimension currentSize, Graph visibleGraph){
        super(currentSize, visibleGraph);
    }


    /**
     * make adaption decrease exponentially as the counter grows.
     */
    private double getAdadption(){
        // With coolFactor 2 and maxAdaption 0.9, t=1000 gives exp(-1)*0.9 ≈ 0.33. At t=2000 it
        // gives about 0.12, still above the 0.1 floor.
        double cool = Math.exp(-1*coolFactor*(t/(double) T_MAX));
        return Math.max(minAdaption, cool*maxAdaption);
    }


    /**
     * @see org.garlaren.layout.Layout#initLayout()
     */
    public void initLayout(){
        // Placement reads these values, so they must be set before its first call. Calling
        // initLayout again restarts the whole schedule.
        t  = 1;
        RADIUS_MAX = 3;
        RADIUS_MIN = 1;
        radius = RADIUS_MAX;
        minAdaption = 0.1;
        maxAdaption = 0.9;
        coolFactor = 2;
        super.setVerticesRandomCoordinates();
    }

    /**
     * @see org.garlaren.layout.Layout#isPlacementComplete()
     */
    public boolean isPlacementComplete(){
        if (t <= T_MAX)
            return false;
        else
            return true;
    }

    /**
     * @see org.garlaren.layout.Layout#placement()
     */
    public void placement(){
        double alpha = getAdadption();

        //pick a random point and the vertex closest to it.
        setRandomCoordinates(randVertcor);
        Vertex w = getMinimalVertex(randVertcor);

        Set adjVertexSet = getRdaiusVertexSet(w);
        Iterator iter = adjVertexSet.iterator();
        while(iter.hasNext()){
            Vertex v = (Vertex)iter.next();
            // The hop count was just stored by getRdaiusVertexSet, so every vertex in the set has
            // one.
            int distance = getVertexDistance(v);

            Point2D coor = super.getCoordinates(v);
            double x = coor.getX()-randVertcor.getX();
            double y = coor.getY()-randVertcor.getY();
            //get correction coefficient.
            double cofficient = Math.pow(2,-1*distance)*alpha;
            // Each vertex covers alpha/2^distance of its gap to the random point. With alpha 0.9,
            // the winner (distance 0) moves 90% of the way and a neighbour at distance 1 moves
            // 45%.
            x *= cofficient;
            y *= cofficient;
            double coorX = coor.getX();
            double coorY = coor.getY();
            //update the coordinate of the vertex v.
            coor.setLocation(coorX-x,coorY-y);
        }

        //count plus one.
        t++;

        // With radiusInterval 50 and a start of 3, radius drops to 2 at t=50 and to 1 at t=100,
        // then stays at RADIUS_MIN.
        if(radius > RADIUS_MIN && t%radiusInterval == 0){
            radius--;
        }
    }

    /**
     * get the vertex sets whose distance to the vertex root is within
     * radius.
     */
    public Set getRdaiusVertexSet(Vertex root){
        // Works as a breadth-first search by levels. Each outer pass drains one level, so distance
        // is the hop count of the vertices being expanded. Neighbours are enqueued only while
        // distance is below radius, so the set holds root plus vertices up to radius hops away,
        // each tagged with its hop count.
        int distance = 0;
        Set visitedSet = new HashSet();
        LinkedList queue = new LinkedList();
        root.setData(DISTANCE_KEY, new Integer(distance));
        queue.add(root);
        visitedSet.add(root);
        while(queue.size() > 0 ){
            int len = queue.size();
            for(int i = 0; i < len; i++){
            Vertex adjVertex = (Vertex)queue.getFirst();
            queue.remove();
                Iterator edgeIter = adjVertex.getEdges();
                while(edgeIter.hasNext()){
                   Edge adjEdge  = (Edge)edgeIter.next();
                   Vertex v = adjEdge.getAdjVertex(adjVertex);
                   if(distance < radius  && !visitedSet.contains(v)){
                       //set distance.
                       v.setData(DISTANCE_KEY, new Integer(distance + 1));
                       queue.add(v);
                       visitedSet.add(v);
                   }
                }
            }
            distance++;
        }
        return visitedSet;
    }

    public int getVertexDistance(Vertex v){
        Integer dis = (Integer)v.getData(DISTANCE_KEY);
        return dis.intValue();
    }

    public Vertex getMinimalVertex(Point coor){
        Set vertexSet = visibleGraph.getVertexSet();
        Iterator iter = vertexSet.iterator();
        Vertex winner = null;
        // The first vertex always overwrites this start value, so the nearest vertex wins even if
        // it is farther than the height. With no vertices, null is returned.
        double miniDist = super.getDimension().getHeight();
        while (iter.hasNext()){
            Vertex v =(Vertex)iter.next();
            Point2D vCoor = getCoordinates(v);
            double distance = vCoor.distance(coor);
            if(winner == null ){
                winner = v;
                miniDist = distance;
            }else{
                if(distance < miniDist){
                    winner = v;
                    miniDist = distance;
                }
            }
        }
        return winner;
    }


    public void setRandomCoordinates(Point coor){
        // Uniform point in [0,width) x [0,height). It is written into the shared randVertcor, so
        // placement measures moves against the same sample used to pick the winner.
        double x = Math.random()*currentSize.getWidth();
        double y = Math.random()*currentSize.getHeight();
        coor.setLocation(x,y);
    }

	/**
	 *  See <code>Layout.getMetaLength().</code>
	 */
	public double getMetaLength(){
		return radius;
	}
    
    /**
	 *  See <code>Layout.setMetaLenght(double).</code>
	 */
    public void setMetaLenght(double length){
    	radius = length;
    }

}
