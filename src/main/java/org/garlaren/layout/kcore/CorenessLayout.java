/*
 * Arranges the visible vertices evenly on a circle of radius r around the centre of the area, all
 * within initLayout, so placement does nothing and placement reports complete at once.
 */
package org.garlaren.layout.kcore;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.AbstractLayout;

/**
 * K-core visiualization
 * 
 *
 */
public class CorenessLayout extends AbstractLayout
{
	/**
	 * Field initializers run after the superclass constructor, so the centre comes from the
	 * inherited size once and is never recomputed.
	 */
	private int centerX = (int) currentSize.getWidth()/2;
	private int centerY = (int) currentSize.getHeight()/2;
	private double r = 50;
	
	public CorenessLayout(Dimension currentSize, Graph visibleGraph)
	{
		super(currentSize,visibleGraph);
	}
	
	public double getMetaLength()
	{
		return r;
	}
	
	
	public void initLayout()
	{
		this.setVerticesRandomCoordinates();
		Iterator iter = visibleGraph.getVertexSet().iterator();
		int setSize = visibleGraph.getVertexSet().size();
		int counter = 0;
		while( iter.hasNext())
		{
			Vertex v = (Vertex)iter.next();
			Point2D coordinates = getCoordinates(v);
			// Vertices are spaced 2π/setSize apart in iteration order; with 4 vertices and r 50
			// the second lands at (centerX, centerY+50).
			double angle = 2*Math.PI*counter/setSize;
			int x = (int)(Math.cos(angle)*r + centerX);
			int y = (int)(Math.sin(angle)*r + centerY);
			
			coordinates.setLocation(x,y);
			counter++;
		}
	}

	public boolean isPlacementComplete()
	{
		return true;
	}
	
	public void placement()
	{
	}
	
	public void setMetaLenght(double length)
	{
		this.r = length;
	}
	

}
