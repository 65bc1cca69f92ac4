/*
 * Computes the number of shared neighbours divided by the square root of the product of the two
 * neighbour-set sizes.
 */
package org.garlaren.algorithm.similar;

import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.vertex.Vertex;

/**
 * The similarity between two vertices: vertex1 and vertex2 defined by:<p>
 * The denominator is the Sqrt(vertex1.deg*vertex2.deg)
 */
public class CosineSimilarity extends AbstractVertexSimilarity{

	public double getVertexSimilarity(Vertex v1, Vertex v2)throws IllegalArgumentException {

		Set set1=getAdjVertexSet(v1);
		Set set2=getAdjVertexSet(v2);
		
		Set minSet,maxSet;
		if(set1.size() < set2.size()){
			minSet=set1;
			maxSet=set2;
		}else{
			minSet=set2;
			maxSet=set1;
		}
		
		// Counts shared neighbours by probing the larger set with each member of the smaller one.
		int insection=0;
		Iterator iter=minSet.iterator();
		while(iter.hasNext()){
			Object obj=iter.next();
			if(maxSet.contains(obj)){
				insection++;
			}
		}
		
		double denominator=Math.sqrt(minSet.size()*maxSet.size());
		
		// An empty neighbour set makes the product 0, and that case is rejected.
		if(denominator<=0){
			throw new IllegalArgumentException("The denominator can not be zero.");
		}

		// Sets of size 2 and 8 sharing one vertex give 1/sqrt(16) = 0.25.
		return insection/denominator;
	}

}
