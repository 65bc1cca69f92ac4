package org.garlaren.layout;

import java.awt.Dimension;
import java.awt.geom.Point2D;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

public interface Layout {

    /**
     * get the graph this layout is applied.
     *
     * @return the graph this layout is applied
     */
    public Graph getGraph();

    /**
     * Set up the layout algorithm and coordinate the
     * position of vertex and edge.
     */
    public void initLayout();

    /**
     * @return boolean
     */
    public boolean isAnimated();
    
    /**
     * animation is accelerated.
     */
    public boolean isAccelerateAnimated();

    /**
     * @return boolean
     */
    public boolean isAutoMove(Vertex vertex);
    
    public void stopAutoMove(Vertex vertex);
    
    public void startAutoMove(Vertex vertex);

    /**
     * enable or disable the function of this layout.
     *
     * @param flag use true to enable, false to disable.
     *
     */
    public void setAnimated( boolean flag );

    /**
     *
     * do the different placement in steps, such as
     * every time move a pixel
     */
    public void placement();

    /**
     * true if placement is complete, otherwise false
     * @return boolean
     */
    public boolean isPlacementComplete();

    /**
     * get the coordinates of the vertex in layout.
     *
     * @param v vertex to get coordinate
     * @return Point2D the position of the element
     */
    public Point2D getCoordinates( Vertex v );

    /**
     * Get x position of the vertex
     * @param v vertex to get coordinate
     */
    public double getCoordinatesX( Vertex v );

    /**
     * Get y position of the vertex
     * @param v vertex to get coordinate
     */
    public double getCoordinatesY( Vertex v );

    /**
     * @param x
     * @param y
     * @return Vertex
     */
    public Vertex getVertex( int x, int y );


    /**
     * set the Vertex coordinates, the method maybe used by move the vertex.
     * @param v
     * @param x
     * @param y
     */
    public void moveVertex( Vertex v, double x, double y );
    
    public void moveVertex( Vertex v, Point2D coordinates );
    
    public void autoMoveVertex( Vertex v, double x, double y );
    
    public void autoMoveVertex( Vertex v, Point2D coordinates );

    /**
     * @return Returns the dimension.
     */
    public Dimension getDimension();

    /**
     * @param dim The dimension to set.
     */
    public void setDimension( Dimension dim );
    
    /**
	 * set the length between vertices. 
	 * 
	 */
    public void setMetaLenght(double length);
    
    /**
	 * return the length between vertices.
	 * 
	 */
    public double getMetaLength();
}
