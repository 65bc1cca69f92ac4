/*
 * Computes fuzzy membership factors for each vertex found in any of the given communities, with
 * one factor per community that holds the vertex. The constructor first groups the communities by
 * vertex, then turns each group into FactorItem objects whose weights come from a
 * DiscreteObjEstimator fed with the vertex's intra-link counts. Both lookup methods only read the
 * finished map, so results are fixed once construction ends.
 */
package org.garlaren.algorithm.community.metric.individual.fuzzy;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.matrix.estimator.DiscreteObjEstimator;

public class DegreeBelongFactor implements FuzzyBelongFactor{
	/**
	 * Maps each vertex to the set of communities that contain it; filled only by
	 * initVertexBelongCommunityMap.
	 */
	private HashMap vertexAdjCommunityMap;

	/**
	 * Maps each vertex to its set of FactorItem objects, one per community in its
	 * vertexAdjCommunityMap entry.
	 */
	private HashMap vertexBelongFactorMap;
	
	private Collection communities;
	
	public DegreeBelongFactor(Collection communities){
		this.vertexAdjCommunityMap = new HashMap();
		this.vertexBelongFactorMap = new HashMap();
		this.communities = communities;
		// This must run before the next call, which iterates over the map built here.
		this.initVertexBelongCommunityMap();
		this.getBelongingFactors();
	}
	
	public Iterator getBelongingFactors(Vertex v){
		if( this.vertexBelongFactorMap.containsKey( v )
			 ){
			Set belongFactorSet = (Set)this.vertexBelongFactorMap.get( v );
			return belongFactorSet.iterator();
		}
		// A vertex in none of the communities gets null rather than an empty iterator, so callers
		// must check for it.
		return null;
	}
	
	public int getBelongingFactorNum(Vertex v){
		if( this.vertexBelongFactorMap.containsKey( v )
			){
			Set belongFactorSet = (Set)this.vertexBelongFactorMap.get( v );
			return belongFactorSet.size();
		}
		// Zero here means the vertex belongs to no community.
		return 0;
		
	}
	
	/**
	 * Get Vertex Belonging Factor.
	 *
	 */
	private void getBelongingFactors(){
		Iterator iter = this.vertexAdjCommunityMap.entrySet().iterator();
		while( iter.hasNext() ){
			Map.Entry entry = (Map.Entry)iter.next();
			Vertex vertex = (Vertex)entry.getKey();
			Set communitySet = (Set)entry.getValue();
			HashSet belongFactorSet = new HashSet();

			// A vertex whose only community contains just itself gets a factor of 1.0 and skips
			// the estimator.
			if( communitySet.size() == 1){
				Iterator adjComIter = communitySet.iterator();
				VertexCommunity adjCommunity = (VertexCommunity)adjComIter.next();
				if( adjCommunity.getVertexNum() == 1 ){
					FactorItem factorItem = new FactorItem( vertex, adjCommunity, 1.0 );
					belongFactorSet.add( factorItem );
					this.vertexBelongFactorMap.put( vertex, belongFactorSet );
					continue;
				}			
			}
			DiscreteObjEstimator estimator = new DiscreteObjEstimator();
			

			//======<1> Initialization estimator value>===========
			Iterator adjComIter = communitySet.iterator();
			while( adjComIter.hasNext() ){
				VertexCommunity adjCommunity = (VertexCommunity)adjComIter.next();
				// Each community is weighted by this vertex's intra-link count to it, so the
				// estimator's probabilities track where its links go.
				int links = adjCommunity.getIntraLinks( vertex );
				estimator.addValue( adjCommunity, links ) ;
			}
			
			//======<2> Initialization the vertex belonging factor >====
			adjComIter = communitySet.iterator();
			while( adjComIter.hasNext() ){
				VertexCommunity adjCommunity = (VertexCommunity)adjComIter.next();
				double factor = estimator.getProbability( adjCommunity );
				// A degree-zero vertex gets 1.0 for every community it is in, so two communities
				// give 1.0 and 1.0 rather than estimator values.
				if( vertex.getDegree() == 0 ){
					FactorItem factorItem = new FactorItem( vertex, adjCommunity, 1.0 );
					belongFactorSet.add( factorItem );
					continue;
				}
				FactorItem factorItem = new FactorItem( vertex, adjCommunity, factor );
				belongFactorSet.add( factorItem );
			
			}
			this.vertexBelongFactorMap.put( vertex, belongFactorSet );
		}
	}
	
	/**
	 * Init The vertex Community Map which the vertex is belong to vertex set of the Community.
	 *
	 */
	private void initVertexBelongCommunityMap(){
		Iterator iter = this.communities.iterator();
		while( iter.hasNext() ){
			VertexCommunity community = (VertexCommunity)iter.next();
			Iterator nodeIter = community.getVertexIterator();
			while( nodeIter.hasNext() ){
				Vertex v = (Vertex)nodeIter.next();
				// Because the value is a HashSet, a community listed twice in the collection is
				// recorded once for each vertex.
				if( ! this.vertexAdjCommunityMap.containsKey( v )  ){
					Set set = new HashSet();
					set.add( community );
					this.vertexAdjCommunityMap.put( v, set );
				}
				else{
					Set set = (Set)this.vertexAdjCommunityMap.get( v );
					set.add( community );
				}
			}
		}
	}

	

}
