/*
 * Keeps one vertex's ID and its neighbours in an array list, and refuses both itself and any
 * neighbour already present.
 */
package org.garlaren.graph.compact;

import java.util.ArrayList;
import java.util.Iterator;

public class CompactUndirectedVertex implements CompactVertex 
{
	private int nodeID;
	private ArrayList adjNodes;
	
	public CompactUndirectedVertex(int id){
		this.nodeID = id;
		adjNodes = new ArrayList();
	}

	@Override
	public int getDegree() {
		return adjNodes.size();
	}

	@Override
	public int getID() {
		return nodeID;
	}

	@Override
	public Iterator getNeighbors() {
		return adjNodes.iterator();
	}

	@Override
	public boolean addAdjNode(CompactVertex compactVertex) {
		// Compares by identity, so only this same object counts as a self loop.
		if( this == compactVertex ){
			return false;
		}
		
		// The duplicate check scans the whole list, so adding k neighbours takes on the order of k
		// squared comparisons.
		Iterator iter = adjNodes.iterator();
		while(iter.hasNext()){
			CompactVertex v = (CompactVertex)iter.next();
			if(compactVertex.equals(v)){
				return false;
			}
		}
		adjNodes.add(compactVertex);
		return true;
	}
	
	@Override
	public void trimToSize(){
		adjNodes.trimToSize();
	}
}
