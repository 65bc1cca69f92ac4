/*
 * Scores two vertices by summing 1/ln(degree) over their shared neighbours, so low-degree common
 * neighbours weigh more.
 */
package org.garlaren.algorithm.similar;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.vertex.Vertex;

/**
 * Adamic-Adar similarity calculation measure.
 */
public class AdamicAdarSimilarity extends AbstractVertexSimilarity{

	public double getVertexSimilarity(Vertex v1, Vertex v2)throws IllegalArgumentException {

		Set set1=getAdjVertexSet(v1);
		Set set2=getAdjVertexSet(v2);
		
		Set minSet,maxSet;
		// Scanning the smaller set and probing the larger one keeps the intersection cost at the
		// smaller size.
		if(set1.size() < set2.size()){
			minSet=set1;
			maxSet=set2;
		}else{
			minSet=set2;
			maxSet=set1;
		}
		
		//Collect the common neighbors of both vertices
		HashSet commNodeSet=new HashSet();
		Iterator iter=minSet.iterator();
		while(iter.hasNext()){
			Vertex z=(Vertex) iter.next();
			if(maxSet.contains(z)){
				commNodeSet.add(z);
			}
		}
		
		double result=0.0;
		
		iter=commNodeSet.iterator();
		while(iter.hasNext()){
			Vertex v=(Vertex) iter.next();
			// Common neighbours of degree 2 and 3 give 1/ln2 + 1/ln3 ≈ 1.443 + 0.910 ≈ 2.353.
			result+=1/Math.log(v.getDegree());
		}
	
		return result;
	}

}
