/*
 * Unordered pair key: equals and hashCode ignore which object is i and which is j, so (a,b) and
 * (b,a) find the same map entry, and getAdj returns the opposite end.
 */
package org.garlaren.algorithm.community.cnm;

public class AdjClusterKey {
	public Object i;
	public Object j;
	public AdjClusterKey(Object i, Object j){
		this.i = i;
		this.j = j;
	}
	@Override
	public boolean equals(Object obj){
		AdjClusterKey other = (AdjClusterKey)obj;
		if(i.equals(other.i) && j.equals(other.j))
			return true;
		else if(i.equals(other.j) && j.equals(other.i))
			return true;
		return false;
	}
	public Object getAdj(Object obj){
		Object result = null;
		if(i.equals(obj))
			result = j;
		else if(j.equals(obj))
			result = i;
			
		// Null when obj equals neither end.
		return result;
	}
	@Override
	public int hashCode(){
		// Addition gives the same sum in either order, which keeps the hash consistent with the
		// symmetric equals.
		return i.hashCode() + j.hashCode();
	}
}
