/*
 * Collects timed positions in insertion order and returns them sorted by ascending time on
 * request.
 */
package org.garlaren.visual.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PathTrace {
	private ArrayList tracePath = new ArrayList();
	
	class TimePosCompartator implements Comparator{

		//obj1 > obj2, return 1
		//obj1 = obj2, return 0
		//obj1 < obj2, return -1
		public int compare(Object o1, Object o2) {
			TimePos obj1 = (TimePos)o1;
			TimePos obj2 = (TimePos)o2;
			if(obj1.time > obj2.time) return 1;
			else if(obj1.time == obj2.time) return 0;
			else return -1;
		}
		
	}
	
	public class TimePos{
		public double x;
		public double y;
		public int time;
		
		public TimePos(int t, double x, double y){
			time = t;
			this.x = x;
			this.y = y;
		}
	}
	
	public void insertTimePos(int time, double x, double y){
		TimePos tp = new TimePos(time, x, y);
		tracePath.add(tp);
	}
	
	public List getTracePath(){
		TimePosCompartator comparator = new TimePosCompartator();
		// Sorts the stored list in place and returns that same list, so callers share the internal
		// state, and equal times keep their insertion order because the sort is stable.
		Collections.sort(tracePath, comparator);
		return tracePath;
	}
}
