/*
 * Places every vertex of the visible graph evenly on a circle centred in the current size, all at
 * once in initLayout. Placement does nothing and isPlacementComplete always returns true, so no
 * steps follow. The radius doubles as the meta length.
 */
package org.garlaren.layout;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
 
public class CircleLayout extends AbstractLayout
{
	private double radius =  0;
	public void setRadius(double r){
		radius = r;
	}
	
	public double getRadius(){
		return radius;
	}
	
	public CircleLayout( Dimension currentSize, Graph visibleGraph ){
	        super( currentSize, visibleGraph );
	}
	
	public void initLayout(){
	        setVerticesRandomCoordinates();
	        //set coordinates for every vertex.
	        int height = currentSize.height;
	        int width = currentSize.width;
	        // A radius of zero or less becomes 45% of the shorter side and is kept for later
	        // calls. For example, 400x300 gives 135.
	        if(radius <= 0.0) radius = 0.45*(height < width? height:width);
	        Set vertexSet = visibleGraph.getVertexSet();
	        Iterator iter = vertexSet.iterator();
	
	        int setSize = vertexSet.size();
	        int counter = 0;
	        while(iter.hasNext()){
	            Vertex v = (Vertex)iter.next();
	            Point2D coordinates = getCoordinates(v);
	            //place the vertices evenly on the circle
	            double angle = 2*Math.PI*counter/setSize;
	            // Vertex k of n gets angle 2πk/n. With 4 vertices, radius 100 and a 400x300 size,
	            // vertex 1 gets angle π/2 and lands at (200, 250) after truncation to int.
	            int x = (int)(Math.cos(angle)*radius + width /2);
	            int y = (int)(Math.sin(angle)*radius + height/2);
	            coordinates.setLocation(x,y);
	            counter ++;
	        }
	    }
	
	    public void placement(){
	
	    }
	
	    public boolean isPlacementComplete(){
	
	        return true;
	    }
	    
	    public double  getMetaLength(){
	    	return radius;
	    }
	    
	    /**
		 *  See <code>Layout.setMetaLenght(double).</code>
		 */
	    public void setMetaLenght(double length){
	    	radius = length;
	    }	   
	
}
