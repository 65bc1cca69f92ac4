/*
 * Lays out the graph by simulated annealing. initLayout lists the vertices, seeds random
 * coordinates and records the starting energy. Each placement call moves one random vertex by a
 * random offset and keeps the move if energy falls, or otherwise with probability
 * exp((old-new)/temperature); it then cools by 2%. Energy sums inverse-square vertex repulsion,
 * inverse-square distances to the four borders and squared edge lengths.
 */
package org.garlaren.layout;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;


/**
 * simulated annealing layout.
 *
 */
public class SALayout extends AbstractLayout
{
	private double lastEnergy;
	private double temperature = 2000;
	private double MIN_TEMPTERATURE = 10;
	//space to search  the new location.
	private double radius = 400;
	private int counterInterval  = 5;
	private int counter = 0;
	/**
	 * Filled by initLayout. getRandomVerte and the pairwise energy term index into it, so
	 * initLayout must run before placement.
	 */
	private ArrayList vertexList = new ArrayList();
	private double randX;
	private double randY;
    private Random rand = new Random();


	public SALayout(Dimension currentSize,Graph visibleGraph) {
		super(currentSize,visibleGraph);
	}

	public void initLayout(){
		//set all vertex
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while(iter.hasNext()){
				Vertex vertex = (Vertex)iter.next();
				vertexList.add(vertex);
		}
		//set random coordinates for all vertex.
		super.setVerticesRandomCoordinates();
		lastEnergy = getEnergy();
	}

	public boolean isPlacementComplete(){
		if(temperature < MIN_TEMPTERATURE) return true;
		return false;
	}

	public void getRandomRadius(){
		double alpha = Math.random()*2*Math.PI;
		// Each component gets its own random fraction of radius, scaled by the cosine or sine of
		// one angle, so the offset stays inside a disc of that radius.
		randX = Math.cos(alpha)*radius*Math.random();
		randY = Math.sin(alpha)*radius*Math.random();
	}

	public void placement(){
		Vertex v = getRandomVerte();
		Point2D coor = getCoordinates(v);
		double x = coor.getX();
		double y = coor.getY();
		getRandomRadius();
		super.moveVertex(v,(int)(x+randX),(int)(y+randY));
		double newEnergy = getEnergy();
		if(newEnergy < lastEnergy) {
			lastEnergy = newEnergy;
		}else{
			// With lastEnergy 100, newEnergy 120 and temperature 2000, the exponent is -0.01, so
			// the worse move is kept about 99% of the time; lower temperatures keep it less often.
			// A rejected move puts v back at its old coordinates truncated to int.
			double deltaEnergy = (lastEnergy-newEnergy)/temperature;
			double posibility = Math.pow(Math.E,deltaEnergy);
			if(Math.random() < posibility)
			lastEnergy = newEnergy;
			else super.moveVertex(v,(int)x,(int)y);
		}
		cooling();
	}

	public Vertex getRandomVerte(){
		int index = rand.nextInt(vertexList.size());
		return (Vertex)vertexList.get(index);
	}

	public void cooling(){
		// Going from 2000 to below 10 at this rate takes 263 placement calls.
		temperature *= 0.98;
	}


	/**
	 * reduce radius according to counter
	 */
	public void reduceRadius(){
		// Because counter is tested before it is incremented, radius drops by 20 on calls 1, 6, 11
		// and so on.
		if( counter%counterInterval == 0 ) radius -= 20;
		counter++;
	}


	public double getEnergy(){
		double gamma1 = 1;
		double gamma2 = 1;
		double gamma3 = 1;
		double result1 = 0;
		double result2 = 0;
		double result3 = 0;

		//compute the energy between vertices.
		for(int i=0; i<vertexList.size()-1; i++){
			for(int j=i+1; j<vertexList.size(); j++){
				Vertex v1 = (Vertex)vertexList.get(i);
				Vertex v2 = (Vertex)vertexList.get(j);
				Point2D coor1 =  getCoordinates(v1);
				Point2D coor2 =  getCoordinates(v2);
				double dis = coor1.distance(coor2);
				result1 += gamma1/(dis*dis);
			}
		}

		//compute the energy between vertices and boundary.
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while(iter.hasNext()){
			Vertex v = (Vertex)iter.next();
			Point2D coor = getCoordinates(v);
			double r = currentSize.getWidth()-coor.getX();
			double b = currentSize.getHeight()-coor.getY();
			double l = coor.getX();
			double t = coor.getY();
			result2 += gamma2*(Math.pow(r,-2)+Math.pow(l,-2)
			+Math.pow(t,-2)+Math.pow(b,-2));
		}

		//compute the energy of the edge lengths.
		iter = visibleGraph.getEdgeIterator();
		while(iter.hasNext()){
			Edge edge = (Edge)iter.next();
			Vertex v1 = edge.getFirstVertex();
			Vertex v2 = edge.getSecondVertex();
			Point2D coor1 = getCoordinates(v1);
			Point2D coor2 = getCoordinates(v2);
			double dis = coor1.distance(coor2);
			result3 += (gamma3*dis*dis);
		}

		double result = result1+result2+result3;
		return  result;
	}

	public double  getMetaLength(){
		return radius;
	}

	public void setMetaLenght(double length){
		radius = length;
	}
}
