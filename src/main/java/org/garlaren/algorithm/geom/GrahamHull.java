/*
 * Reorders the given list in place into a closed convex polygon of the point set. sortCoorArray
 * moves the lowest point (smallest y, ties broken by larger x) to index 0. It then stores that
 * point in the shared static comparator and sorts the rest by their angle around it. getHull then
 * appends the first point again and walks the list, deleting each point that fails the
 * Rectangle.isLeft test against its neighbours. The list is left starting and ending with the
 * lowest point.
 */
package org.garlaren.algorithm.geom;

import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GrahamHull {
	
	static ComparatorImpl cmp = new ComparatorImpl();
	
	/**
	 * 获取点集的凸多边形
	 * 返回排好大小的coorArray，其是凸多边形的点
	 */
	public static void getHull(List coorList) {
		// The input must hold at least three points.
		if(coorList.size()<3){
			throw new IllegalArgumentException("Input must have at least 3 points");
		}
		//排序与寻找凸点
		sortCoorArray(coorList);
		int current = 1;
		// Closing the list lets the last sorted point be tested against the start; the loop stops
		// at size-1, so the appended copy is never itself tested or removed.
		coorList.add(coorList.get(0));
		Point2D prev = (Point2D)coorList.get(current-1), curr = (Point2D)coorList.get(current);
		while(current<coorList.size() - 1){
			Point2D next = (Point2D)coorList.get(current+1);
			
			//如果curr是凸点
			if(Rectangle.isLeft(prev, curr, next)){
				prev = curr;
				current++;
			} else {//最小单元不是凸点时
				coorList.remove(current);
				// Stepping back re-tests the previous point against its new successor; index 0 is
				// never stepped past because the lowest point is always kept.
				if(current>1)current--;
				prev = (Point2D)coorList.get(current-1);
			}
			curr = (Point2D)coorList.get(current);
		}
	}
	
	public static void sortCoorArray(List<Point2D> coorArray) {
		//寻找第一个凸点，即最低点，如有相同点y值，则选取x较大的点
		findLowest(coorArray);
		//根据最低点与其它各点之间的夹角从小到大排序
		//有相同夹角的点，选取距离最近的
		cmp.setLowest(coorArray.get(0));
		// The lowest point sorts first: compared against any other point, the area test gives zero
		// and the tie-break then returns -1, unless the two coincide.
		Collections.sort(coorArray, cmp);
	}
	
	//寻找第一个凸点，即最低点，如有相同点y值，则选取x较大的点
	public static void findLowest(List<Point2D> coorArray) {
		int lowest = 0;
		int len = coorArray.size();
		for (int i = 1; i < len; i++) {
			boolean judg = coorArray.get(i).getY()<coorArray.get(lowest).getY();
			boolean judg1 = coorArray.get(i).getY()==coorArray.get(lowest).getY() && coorArray.get(i).getX()>coorArray.get(lowest).getX();
			if (judg || judg1) {
				lowest = i;
			}
		}

		swap(coorArray, lowest, 0);
	}
	
	public static void swap(List<Point2D> list, int i, int j) {
		Point2D coor = list.get(j);
		list.set(j, list.get(i));
		list.set(i, coor);
	}
	
	//比较子类
	static class ComparatorImpl implements Comparator {
		/**
		 * This is static, so setLowest must run before every sort, and all instances share it.
		 */
		static Point2D lowest;
		public void setLowest(Point2D lowest) {
			ComparatorImpl.lowest = lowest;
		}
		public int compare(Object a, Object b) {
			Point2D coorA = (Point2D)a, coorB = (Point2D)b;
			//这里还需要解决比较重合点，即为比较距离最近的情况		
			if(Rectangle.getArea2(lowest, coorA, coorB)<0){
				return 1;			
			}else if(Rectangle.getArea2(lowest, coorA, coorB)>0){
				return -1;
			}else{
				// For points at the same angle, x and y are the differences in axis distance from
				// the lowest point; the result is 0 only when both are zero.
				double x = Math.abs(coorA.getX()-lowest.getX()) - Math.abs(coorB.getX()-lowest.getX());
				double y = Math.abs(coorA.getY()-lowest.getY()) - Math.abs(coorB.getY()-lowest.getY());
				if(x>=0&&y>=0){
					if(x<=0&&y<=0){
						return 0;
					}
					return 1;
				}else{
					return -1;
				}
			}
		}
	}
	
}
