/*
 * Base for layouts that keep each vertex's position as a Point2D stored on the vertex itself under
 * GlobalEnvValue.COORDINATES_KEY, inside the currentSize area. Coordinate readers give a vertex a
 * random position the first time it has none. moveVertex clamps positions to the area when
 * isBounded is set. autoMoveVertex skips vertices in the stop set, so pinned vertices ignore
 * automatic placement while direct moveVertex calls still move them. getVertex finds the nearest
 * vertex within searchRadius pixels.
 */
package org.garlaren.layout;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.utils.GlobalEnvValue;

public abstract class AbstractLayout implements Layout {

    protected boolean isBounded = false;
    protected int searchRadius = 10;
    protected boolean amimatied = true;
    protected boolean isAccelerate = true;

    /**
     * Holds vertices excluded from automatic moves; adding one twice has no extra effect.
     */
    private HashSet stopAutoMoveSet = new HashSet();

    public AbstractLayout( Dimension currentSize, Graph visibleGraph ){
        this.currentSize = currentSize;
        this.visibleGraph = visibleGraph;
    }

    public boolean isAnimated(){

        return amimatied;
    }
    
    /**
	 *  See <code>Layout.isAccelerateAnimated().</code> 
	 */
    public boolean isAccelerateAnimated(){
    	return isAccelerate;
    }
    
    public boolean isAutoMove(Vertex vertex){
    	if(stopAutoMoveSet.contains(vertex)) return false;
    	return true;
    }
    
    public void stopAutoMove(Vertex vertex){
    	stopAutoMoveSet.add(vertex);
    }
    
    public void startAutoMove(Vertex vertex){
    	if(stopAutoMoveSet.contains(vertex)) {
    		 stopAutoMoveSet.remove(vertex);
    	}
    }
    
	/**
	 * see <code>autoMoveVertex(Vertex v, Point2D coordinates);</code>
	 */
	public void autoMoveVertex(Vertex v, double x, double y){
		// The stop set is checked only here; moveVertex itself never consults it.
		if(isAutoMove(v))
		moveVertex(v, x, y);	
	}
	
	public void autoMoveVertex(Vertex v, Point2D coordinates){
		if(isAutoMove(v))
		moveVertex(v, coordinates);	
	}
	
    public void setAnimated( boolean flag ){
        this.amimatied = flag;
    }

    public Graph getGraph(){
        return visibleGraph;
    }

    public Point2D getCoordinates( Vertex v ){

        return (Point2D)v.getData( GlobalEnvValue.COORDINATES_KEY );
    }

    /**
     * @param v
     * @return double
     * @see Layout#getCoordinatesX(Vertex)
     */
    public double getCoordinatesX( Vertex v ){
        Point2D coordinate =  (Point2D)v.getData( GlobalEnvValue.COORDINATES_KEY );
        // A vertex without a point gets a random one, and the recursive call then reads it; the
        // recursion stops after one step because setRandomCoordinates always stores a point.
        if ( coordinate == null ){
            setRandomCoordinates( v, currentSize);
            return  getCoordinatesX( v );
        }
        return coordinate.getX();
    }

    /**
     * @param v
     * @see Layout#getCoordinatesY(Vertex )
     */
    public double getCoordinatesY( Vertex v ){
        Point2D point  = (Point2D)v.getData( GlobalEnvValue.COORDINATES_KEY );
        if ( point == null ){
            setRandomCoordinates( v, currentSize );
            return getCoordinatesY( v );
        }
        return point.getY();
    }

    /**
     * set the coordinates of vertices without coordinates randomly;
     */
    public void setVerticesRandomCoordinates(){
        Iterator iter = visibleGraph.getVertexSet().iterator();
        while( iter.hasNext() ){
            Vertex v = (Vertex)iter.next();
            if( !(v.isKeyContains( GlobalEnvValue.COORDINATES_KEY )) )
                setRandomCoordinates( v, currentSize );
        }
    }

    public void setRandomCoordinates( Vertex v, Dimension d ){
        // An existing Point2D is reused and updated in place, so every holder of that object sees
        // the new location.
        if ( !v.isKeyContains( GlobalEnvValue.COORDINATES_KEY ) ){
            Point2D coordinates =  new Point2D.Double();
            v.setData( GlobalEnvValue.COORDINATES_KEY, coordinates );
        }
        Point2D coordinates =  (Point2D)v.getData( GlobalEnvValue.COORDINATES_KEY );
        // The int cast truncates to whole pixels, e.g. width 800 gives x from 0 to 799.
        int x = (int)( Math.random()*d.getWidth() );
        int y = (int)( Math.random()*d.getHeight() );
        coordinates.setLocation( x, y );
    }

    public Vertex getVertex( int x, int y ){
        return getVertex( x, y, searchRadius );
    }

    /**
     *
     * @see Layout#getVertex(int , int)
     */
    public Vertex getVertex( int x, int y, int maxDistance ){
        // Squared distances are compared to avoid a square root, e.g. radius 10 gives 100; a
        // vertex at dx 6, dy 8 has distance 100, which is not below 100, so it is not picked.
        int minDistance = maxDistance*maxDistance;

        Iterator iter = visibleGraph.getVertexSet().iterator();
        Vertex winner = null;
        while( iter.hasNext() ){
            Vertex v = (Vertex)iter.next();
            // Vertices without coordinates get random ones here as a side effect of the search.
            double dx = getCoordinatesX( v )-x;
            double dy = getCoordinatesY( v )-y;
            double dist = dx*dx+dy*dy;
            if( dist < minDistance ){
                // The limit shrinks to the nearest distance found so far, truncated to an int, so
                // the closest vertex wins and an equal later one does not replace it.
                minDistance = (int)dist;
                winner = v;
            }
        }
        return winner;
    }

    /**
     * Declared volatile so a Dimension replaced by setDimension is visible to other threads.
     */
    protected volatile Dimension currentSize;

    /**
     * @return Returns the currentSize.
     */
    public Dimension getDimension(){
        return currentSize;
    }
    /**
     * @param dim The currentSize to set.
     */
    public void setDimension( Dimension dim ){
        this.currentSize = dim;
    }

    protected volatile Graph visibleGraph;

    public void moveVertex(Vertex v, Point2D coordinates){
        int width = currentSize.width;
        int height = currentSize.height;
        double x = coordinates.getX();
        double y = coordinates.getY();

        // Out-of-range values are clamped, e.g. with width 800, x -5 becomes 0 and x 900 becomes
        // 800; exactly 0 stays 0.
        if( isBounded ){
            if ( x < width && x > 0 ){
                //do nothing
            }else{
                if( x >= width ) x = width;
                else x = 0;
            }
            if ( y < height && y > 0 ) {
                //do nothing
            }else{
                if( y >= height ) y = height;
                else y = 0;
            }
            coordinates.setLocation( x, y );
        }
        // The caller's Point2D object itself becomes the vertex's coordinate and is modified in
        // place when bounded.
        v.setData( GlobalEnvValue.COORDINATES_KEY, coordinates );
    }

    public void moveVertex( Vertex v, double x, double y ){
        // The existing Point2D is updated in place, so the vertex is expected to already hold a
        // coordinate point.
        Point2D coordinates = (Point2D)v.getData( GlobalEnvValue.COORDINATES_KEY );

        int width = currentSize.width;
        int height = currentSize.height;

        if( isBounded ){
            if ( x < width && x > 0 ){
                //do nothing
            }else{
                if( x >= width ) x = width;
                else x = 0;
            }
            if ( y < height && y > 0 ) {
                //do nothing
            }else{
                if( y >= height ) y = height;
                else y = 0;
            }
            coordinates.setLocation( x, y );
        }else{
            coordinates.setLocation( x, y );
        }
    }
    
    

}
