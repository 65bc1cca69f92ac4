/*
 * Measures how well two vertex partitions of a graph agree, using information theory.
 * getBasicProbability fills the shared fields with each community's share of vertices and the
 * share of vertices that lie in each pair of communities, one community from each partition. The
 * other methods only read those fields, so getBasicProbability must run before
 * getMutualInformation, getHX, getHY or getHXGivenY. getSimilarity runs both steps and returns the
 * mutual information in bits.
 */
package org.garlaren.algorithm.community.similar.infor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.garlaren.algorithm.community.similar.PartitionSimilarity;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.math.MathUtil;

public class MutualInformation implements PartitionSimilarity {

	/**
	 * Maps each community of the first partition to its vertex count divided by the graph's vertex
	 * count; yProbability does the same for the second partition.
	 */
	private HashMap xProbability = new HashMap();
	
	private HashMap yProbability = new HashMap();
	
	/**
	 * Maps each vertex to its community in the first partition; a vertex listed in several
	 * communities keeps the one iterated last.
	 */
	private HashMap xNodeCommunityMap = new HashMap();
	
	private HashMap yNodeCommunityMap = new HashMap();
	
	/**
	 * Maps each pair of communities, one from each partition, to the share of vertices in both; it
	 * holds raw counts until the end of getBasicProbability.
	 */
	private HashMap jointMap = new HashMap();
	/**
	 * Key for jointMap that compares communities by identity; equals also accepts the swapped
	 * order, and the summed hash is the same for either order.
	 */
	class TwoCommunities{
		VertexCommunity community1;
		VertexCommunity community2;
		public TwoCommunities( VertexCommunity com1, VertexCommunity com2){
			this.community1 = com1;
			this.community2 = com2;
		}
		public int hashCode(){
			return this.community1.hashCode() + this.community2.hashCode();
		}
		public boolean equals( Object obj ){
			TwoCommunities twoCom = (TwoCommunities)obj;
			if( (this.community1 == twoCom.community1) && 
					(this.community2 == twoCom.community2)){
				return true;
			}
			if(  ( this.community2 == twoCom.community1 ) && 
					( this.community1 == twoCom.community2 ) ){
				return true;
			}
			return false;
		}
	}

	/**
	 * Get The MutualInformation similarity of two partitions.
	 * @param graph - The graph.
	 * @param partition0 - The first partition.
	 * @param partition1 - The second partition.
	 * @return the mutual information of two partitions.
	 */
	public double getSimilarity(Graph graph, Collection partition0,
			Collection partition1) {
		this.getBasicProbability( graph, partition0, partition1 );
		return this.getMutualInformation();
	}
	
	/**
	 * Get the mutual information of two partitions.
	 * @return the mutual information of this two partitions.
	 */
	public double getMutualInformation(){
		double sum = 0;
		Iterator jointMapIter = this.jointMap.entrySet().iterator();
		while( jointMapIter.hasNext() ){
			Map.Entry entry = (Map.Entry)jointMapIter.next();
			TwoCommunities twoComs = (TwoCommunities)entry.getKey();
			VertexCommunity x = twoComs.community1;
			VertexCommunity y = twoComs.community2;
			double px = ( (Double)this.xProbability.get( x ) ).doubleValue();
			double py = ( (Double)this.yProbability.get( y ) ).doubleValue();
			double pxy = ( (Double)entry.getValue() ).doubleValue();
			if( pxy == 0 ) continue;
			// Adds p(x,y)·log2(p(x,y)/(p(x)p(y))); for example p(x)=0.4, p(y)=0.5 and p(x,y)=0.3
			// give a ratio of 1.5 and add about 0.3·0.585 = 0.175 bits.
			double tmp = pxy/(px*py);
			sum += pxy * MathUtil.log2( tmp );
		}
		return sum;
	}
	
	/**
	 * Get the basic probability.
	 * @param graph -- graph
	 * @param partition0 -- The partition 1
	 * @param partition1 -- The partition 2
	 */
	public void getBasicProbability(Graph graph, Collection partition0,
			Collection partition1) {

		// Every probability below is divided by this count, so each partition should cover the
		// graph's vertices.
		int n = graph.getVertexNumber();
		this.xProbability = new HashMap();
		this.yProbability = new HashMap();
		this.xNodeCommunityMap = new HashMap();
		this.yNodeCommunityMap = new HashMap();
		//========== <1> The single probability distribution ==========
		Iterator iter = partition0.iterator();
		while( iter.hasNext() ){
			VertexCommunity community = (VertexCommunity)iter.next();
			double rate = (double)community.getVertexNum() /(double)n;
			this.xProbability.put( community, new Double( rate ) );
			Iterator comNodeIter = community.getVertexIterator();
			while( comNodeIter.hasNext() ){
				Vertex node = (Vertex)comNodeIter.next();
				this.xNodeCommunityMap.put( node, community );
			}
		}
		
		iter = partition1.iterator();
		while( iter.hasNext() ){
			VertexCommunity community = (VertexCommunity)iter.next();
			double rate = (double)community.getVertexNum() / (double)n;
			this.yProbability.put( community, new Double( rate ) );
			Iterator comNodeIter = community.getVertexIterator();
			while( comNodeIter.hasNext() ){
				Vertex node = (Vertex)comNodeIter.next();
				this.yNodeCommunityMap.put( node, community );
			}
		}
		
		//============ <2> The joint probability distribution ==========
		this.jointMap = new HashMap();
		// Each graph vertex adds one to the count of its community pair; a vertex missing from
		// either partition throws IllegalArgumentException.
		Iterator nodeIter = graph.getVertexIterator();
		while( nodeIter.hasNext() ){
			Vertex v = (Vertex)nodeIter.next();
			VertexCommunity xCom = (VertexCommunity)this.xNodeCommunityMap.get( v );
			VertexCommunity yCom = (VertexCommunity)this.yNodeCommunityMap.get( v );
			if( xCom == null ){
				System.out.println( "The X Com is null" );
				throw new IllegalArgumentException("The X Community is null.");
			}
			if( yCom == null ){
				throw new IllegalArgumentException("The Y Community is null.");
			}
			TwoCommunities twoComs = new TwoCommunities( xCom, yCom );
			if( ! this.jointMap.containsKey( twoComs ) ) {
				this.jointMap.put( twoComs, new Double( 1 ) );
			}
			else{
				double num = ( (Double)this.jointMap.get( twoComs )).doubleValue();
				num += 1;
				this.jointMap.put( twoComs, new Double( num ) );
			}
		}
		
		// Turns counts into probabilities; put only replaces the values of existing keys, which is
		// not a structural change, so this iteration stays valid.
		Iterator jointMapIter = this.jointMap.entrySet().iterator();
		while( jointMapIter.hasNext() ){
			Map.Entry entry = (Map.Entry)jointMapIter.next();
			TwoCommunities twoComs = (TwoCommunities)entry.getKey();
			double num = ( (Double)entry.getValue() ).doubleValue();
			// For example, 3 shared vertices in a 10-vertex graph give 0.3.
			double radio = num/(double)n;
			this.jointMap.put( twoComs, new Double( radio ) );
		}
	}
	
	/**
	 * Get the entropy of the first partition.
	 * @return H(X).
	 */
	public double getHX(){
		double sum = 0;
		Iterator iter = this.xProbability.values().iterator();
		while( iter.hasNext() ){
			double p = ( (Double)iter.next()).doubleValue();
			if( p == 0 ) continue;
			// For example, two communities each holding half the vertices give 0.5 + 0.5 = 1 bit.
			sum -= ( p*MathUtil.log2( p ) );			
		}
		return sum;
	}
	
	/**
	 * Get the entropy of the second partition.
	 * @return H(Y).
	 */
	public double getHY(){
		double sum = 0;
		Iterator iter = this.yProbability.values().iterator();
		while( iter.hasNext() ){
			double p = ( (Double)iter.next()).doubleValue();
			if( p == 0 ) continue;
			sum -= ( p*MathUtil.log2( p ) );			
		}
		return sum;
	}
	
	/**
	 * Get the Conditional Entropy H( X|Y ).
	 * @return H( X|Y ).
	 */
	public double getHXGivenY(){
		double sum = 0;
		Iterator jointMapIter = this.jointMap.entrySet().iterator();
		while( jointMapIter.hasNext() ){
			Map.Entry entry = (Map.Entry)jointMapIter.next();
			TwoCommunities twoComs = (TwoCommunities)entry.getKey();
			VertexCommunity yCom = twoComs.community2;
			double pxy = ( (Double)entry.getValue() ).doubleValue();
			if( pxy == 0 ) continue;
			double py = ( (Double)this.yProbability.get( yCom )).doubleValue();
			// Adds -p(x,y)·log2 p(x|y) with p(x|y)=p(x,y)/p(y); for example p(x,y)=0.3 and
			// p(y)=0.5 add 0.3·0.737 ≈ 0.221.
			double temp = pxy/py;
			sum -= pxy* MathUtil.log2( temp);
		}
		return sum;
	}
}
