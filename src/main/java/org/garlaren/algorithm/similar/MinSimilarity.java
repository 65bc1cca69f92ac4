/*
 * Computes the number of shared neighbours divided by the smaller neighbour-set size, giving a
 * value from 0 to 1.
 */
package org.garlaren.algorithm.similar;

import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.vertex.Vertex;

public class MinSimilarity extends AbstractVertexSimilarity{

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
		
		int insection=0;
		Iterator iter=minSet.iterator();
		while(iter.hasNext()){
			Object obj=iter.next();
			if(maxSet.contains(obj)){
				insection++;
			}
		}
		
		// Because of the earlier ordering this equals minSet.size(). Sizes 2 and 8 sharing one
		// vertex give 1/2 = 0.5.
		double denominator=Math.min(minSet.size(), maxSet.size());
		
		// The check is reached with 0 only when the smaller neighbour set is empty.
		if(denominator<=0){
			throw new IllegalArgumentException("The denominator can not be zero.");
		}

		return insection/denominator;
	}
}
