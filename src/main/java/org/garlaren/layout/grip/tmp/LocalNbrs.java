package org.garlaren.layout.grip.tmp;

import java.util.HashMap;
import java.util.Iterator;

import org.garlaren.graph.vertex.Vertex;

/**
 * Cache connected vertex and distance between the original vertex within specified levels.
 */
public class LocalNbrs
{
	HashMap nbrMap = new HashMap();
	
	public void saveNbrsDistance(Vertex root, Vertex nbr, int level, int distance)
	{
		
		
	}
	
	/**
	 * Get connected vertexes and distance between root by specified levels
	 * @param root
	 * @param level
	 * @return
	 */
	public Iterator getNbrs(Vertex root, int level)
	{
		
		
		return null;
	}
	
	/**
	 * Hash key consists of root vertex and level
	 */
	public class RootLevelKey
	{
		public Vertex root;
		public int level;
		
		public boolean equals(Object obj)
		{
			RootLevelKey rl = (RootLevelKey)obj;
			Object rootID = root.getID();
			Object objID = rl.root.getID();
			
			if( rl.level==level && rootID.equals(objID))
			{	
				return true;	
			}
			
			return false;
		}
		
		public int hashCode()
		{
			int result = root.hashCode();
			result += level;
			
			return result;
		}
	}
	
	/**
	 * Connected vertex and its distance from the root vertex.
	 */
	public class NbrDistance
	{
		public Vertex nbr;
		public int distance;
	}
}
