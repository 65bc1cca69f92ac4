/*
 * Keeps, for each root vertex, a set of neighbours paired with a distance: saveNbrsDistance
 * creates the root's set on first use and adds to it, and getNbrs hands that set back as an
 * iterator.
 */
package org.garlaren.layout.grip.tmp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.vertex.Vertex;

/**
 * Cache connected vertex and distance between the original vertex  
 */
public class CurLevelLocalNbrs
{
	HashMap nbrMap = new HashMap();
	
	public void saveNbrsDistance(Vertex root, Vertex nbr, int distance)
	{
		if(nbrMap.containsKey(root))
		{
			Set nbrs = (Set)nbrMap.get(root);
			NbrDistance nbrDis = new NbrDistance(nbr,distance);
			// HashSet.add skips an entry equal to one already stored, so a repeated neighbour
			// keeps its first distance.
			nbrs.add(nbrDis);
		}
		else
		{
			Set nbrs = new HashSet();
			NbrDistance nbrDis = new NbrDistance(nbr,distance);
			nbrs.add(nbrDis);
			nbrMap.put(root,nbrs);
		}
	}
	
	public Iterator getNbrs(Vertex root)
	{
		if(nbrMap.containsKey(root))
		{
			Set nbrs = (Set)nbrMap.get(root);
			return nbrs.iterator();
		}
		// A root that was never saved gives null rather than an empty iterator.
		return null;
	}
	
	public class NbrDistance
	{
		public Vertex nbr;
		public int distance;
		
		public NbrDistance(Vertex v, int dis)
		{
			nbr = v;
			distance = dis;
		}
		
		/**
		 * Only the neighbours' IDs are compared; distance plays no part.
		 */
		public boolean equals(Object obj)
		{
			NbrDistance nbrDis = (NbrDistance)obj;
			if(nbr.getID().equals(nbrDis.nbr.getID()))
			{
				return true;
			}
			return false;
		}
		
		public int hashCode()
		{
			return nbr.hashCode();
		}
	}

}
