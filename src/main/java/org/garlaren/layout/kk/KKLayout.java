/*
 * Lays out a graph with a Kamada–Kawai style spring model. initLayout builds a VertexDistance,
 * which attaches to each vertex maps of desired length and spring constant for every vertex
 * reachable from it, then places all vertices at random. Each placement call stores the squared
 * gradient length of every vertex under deltaEnergy, picks the vertex with the largest value, and
 * moves it by one Newton step clamped to the drawing area. isPlacementComplete turns true once
 * counter exceeds 100.
 */
package org.garlaren.layout.kk;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.AbstractLayout;

/**
 * Kamada and Kawai layout algorithm.
 * 
 *
 */
public class KKLayout extends AbstractLayout
{
	/**
	 * Counts placement calls and is reset by initLayout, so isPlacementComplete turns true after
	 * the 101st call.
	 */
	private int counter = 0;
	private VertexDistance distance;
	
	/**
	 * Data key under which computerEnergy writes each vertex's value and chooseVertex reads it
	 * back.
	 */
	private String deltaEnergy = "kk_delta_energy";
	
	public KKLayout( Dimension currentSize, Graph visibleGraph)
	{
		super(currentSize,visibleGraph);
		// initLayout must run before placement, because computerEnergy and moveVertex read the
		// per-vertex maps it attaches.
		initLayout();
	}
	
	public void initLayout()
	{	
		counter = 0;
		distance = new VertexDistance(visibleGraph);
		// Attaches the distance, desirable-length and spring maps to each vertex's data; the
		// getters read them from there.
		distance.getVertexDistance();

		this.setVerticesRandomCoordinates();
	}

	public boolean isPlacementComplete()
	{
		if( counter > 100)
		{
			return true;
		}
		return false;
	}
	
	public void placement()
	{
		Iterator iter = visibleGraph.getVertexSet().iterator();
		
		// Calculate the Energy of each vertex
		while( iter.hasNext())
		{
			Vertex vertex = (Vertex)iter.next();
			this.computerEnergy(vertex);
		}
		
		// Choose the vertex with maximum energy decrease for the next placement 
		Vertex winner = this.chooseVertex();
		// no vertex can lower its energy: none moves
		if( winner != null)
			moveVertex(winner);
		counter++;
		
		
	}
	
	public void moveVertex(Vertex winner)
	{
		double gradX = 0;
		double gradY = 0;
		double hessXX = 0;
		double hessXY = 0;
		double hessYY = 0;
		
		double xm =  getCoordinatesX( winner);
		double ym =  getCoordinatesY( winner);
		
		HashMap desirableMap = distance.getDesirableDistanceMap(winner);
		HashMap springMap = distance.getSpringMap(winner);
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while( iter.hasNext())
		{
			Vertex v = (Vertex)iter.next();
			if( v!=winner)
			{
				double x = getCoordinatesX( v);
				double y = getCoordinatesY( v);
				
				Integer lObj = (Integer)desirableMap.get( v);
				// no path between the vertices: no spring between them
				if( lObj == null)
					continue;
				int desirable = lObj.intValue();
				
				Double kObj = (Double)springMap.get( v);
				double spring = kObj.doubleValue();
				
				double sum = (xm-x)*(xm-x) + (ym-y)*(ym-y);
				
				// Partial derivatives of the spring energy, k*(dx - l*dx/d), for spring k, desired
				// length l and actual distance d. For example, dx=200, dy=0, l=100, k=1 gives
				// gradX += 200-100 = 100, so the vertex is pulled back toward x.
				gradX += spring * (xm-x - desirable*(xm-x)/Math.pow(sum,0.5));
				gradY += spring * (ym-y - desirable*(ym-y)/Math.pow(sum,0.5));
				// Second derivatives, k*(1 - l*dy²/d³) and its mixed and y counterparts, which
				// form the 2x2 Hessian for the Newton step.
				hessXX += spring * ( 1-desirable*(ym-y)*(ym-y)/Math.pow(sum,1.5));
				hessXY += spring *desirable*(xm-x)*(ym-y)/Math.pow(sum,1.5);
				hessYY += spring * (1-desirable*(xm-x)*(xm-x)/Math.pow(sum,1.5));
			}
		}
		
		
		// deltaX and deltaY are the movement of vertex(X,Y)
		double deltaX = (gradY*hessXY - gradX*hessYY) / (hessXX*hessYY - hessXY*hessXY);
		// Both lines solve Hessian·delta = -gradient by Cramer's rule; the denominator here is the
		// negated determinant, so the numerator is written with its signs swapped to match.
		double deltaY = (gradY*hessXX - hessXY*gradX) / (hessXY*hessXY - hessXX*hessYY);
		
		System.out.println(deltaX+"$"+deltaY);

		
		Point2D coordinates = getCoordinates(winner);
		double x = coordinates.getX();
		double y = coordinates.getY();
		coordinates.setLocation(x+deltaX,y+deltaY);
		
		double newXPos = coordinates.getX();
		// Clamping keeps the vertex inside [0,width] by [0,height] even when the Newton step
		// overshoots.
		newXPos = Math.min(currentSize.width,Math.max(0,newXPos));
		double newYPos = coordinates.getY();
		newYPos = Math.min(currentSize.height,Math.max(0,newYPos));			
		
		coordinates.setLocation(newXPos,newYPos);
	}
	
	public void computerEnergy(Vertex v)
	{
		double sum = 0;
		double sumX = 0;
		double sumY = 0;
		
		// Coordiantes of vertex v
		double xm =  getCoordinatesX( v);
		double ym =  getCoordinatesY( v);
		
		HashMap springMap = distance.getSpringMap(v);
		HashMap desirableMap = distance.getDesirableDistanceMap(v);
		
		// Compute derivative of energy function
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while( iter.hasNext())
		{
			Vertex vertex = (Vertex)iter.next();
			if(v != vertex)
			{
				double x =  getCoordinatesX( vertex);
				double y =  getCoordinatesY( vertex);
				Integer lObj = (Integer)desirableMap.get( vertex);
				if( lObj == null)
					continue;
				int desirable = lObj.intValue();
				Double kObj = (Double)springMap.get( vertex);
				double spring = kObj.doubleValue();
				double distanceSq = (xm-x)*(xm-x) + (ym-y)*(ym-y);
				// Same gradient terms as moveVertex; sum becomes their squared length,
				// sumX²+sumY².
				sumX += spring*(xm-x - desirable*(xm-x)/Math.pow(distanceSq,0.5));
				sumY += spring*(ym-y - desirable*(ym-y)/Math.pow(distanceSq,0.5));
			}
			
			sum = sumX*sumX + sumY*sumY;
		}
		// store energy on each vertex
		v.setData(deltaEnergy, new Double(sum));
	}
	
	/**
	 * Choose vertex with maximum energy decrease
	 * @return
	 */
	public Vertex chooseVertex()
	{
		Vertex winner = null;
		// Starting at 0 means only a positive value can win, so if every value is 0 the method
		// returns null and nothing moves; on ties the first vertex in iteration order is kept.
		double maxEnergy = 0;
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while( iter.hasNext())
		{
			Vertex v = (Vertex)iter.next();
			Double energyObj = (Double)v.getData(deltaEnergy);
			// Expects computerEnergy to have already stored a value on every vertex, as placement
			// does before calling this.
			double energy = energyObj.doubleValue();
			if( energy > maxEnergy)
			{
				winner = v;
				maxEnergy = energy;
			}	
		}
		
		if( winner != null)
			System.out.println(winner.getID());
		
		return winner;
	}
	
	public double getMetaLength()
	{
		// Desired screen length for one unit of graph distance; VertexDistance multiplies it by
		// the hop count.
		return distance.desirableLen;
	}
	
	public void setMetaLenght(double length)
	{
	}

}
