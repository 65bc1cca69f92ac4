/*
 * Builds the convex hull of a point set by gift wrapping, without changing the input list. getHull
 * copies the input and starts from the point with the smallest y. It then calls getNextMarchPoint
 * repeatedly, and each call picks the unused point that has no other candidate to its right, as
 * judged by the cross-product sign from getLeft. The walk stops on reaching a point already
 * collected or the start again. The test methods print sample inputs, the hull and, in some cases,
 * the input again; main runs test4.
 */
package org.garlaren.algorithm.geom;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class JarvisHull {	
	public static List<Point2D> getHull(List<Point2D> targetList){
		List<Point2D> resultList = new ArrayList<Point2D>();
		List<Point2D> targetListCopy = new ArrayList<Point2D>();
		targetListCopy.addAll(targetList);
		// A strict comparison keeps the first of several equally low points.
		Point2D minp = getMinYPoint(targetList);
		targetListCopy.add(minp);
		Point2D p = getNextMarchPoint(minp,targetListCopy,resultList);
		// The loop ends when the march returns to the start or to a point already collected.
		while(!resultList.contains(p) && !p.equals(minp)){
			resultList.add(p);
			p = getNextMarchPoint(p,targetListCopy,resultList);
		}
		// The stopping point is placed at both ends, so the result lists a closed polygon.
		resultList.add(0,p);
		resultList.add(p);
		return resultList;
	}
	
	/**
	 * 获得点集中y值最小的那个点，相同时取最先出现的一个。
	 * @param targetList 完整点集
	 * @return
	 */
	private static Point2D getMinYPoint(List<Point2D> targetList){
		Point2D p = targetList.get(0);
		for(int i=1;i<targetList.size();i++){
			if(p.getY()>targetList.get(i).getY()){
				p = targetList.get(i);
			}
		}
		return p;
	}
	
	/**
	 * 以p为移动中心，找到下一个下一个符合条件的待结点，并移动至那个点。
	 * @param p
	 * @param targetList 完整点集
	 * @param resultList
	 * @return
	 */
	private static Point2D getNextMarchPoint(Point2D p,List<Point2D> targetList,List<Point2D> resultList){
		// Index 0 is taken as the first candidate even if already collected, because the skip
		// check starts at index 1.
		Point2D result = targetList.get(0);//初始化其实的比较点
		for(int i=1;i<targetList.size();i++){
			if(resultList.contains(targetList.get(i))){//再比较当前点是否已在构造多边形的队列中
				continue;
			}
			int trunLeft = getLeft(p,result,targetList.get(i));
			// p-->result-->targetList[i]，为右转的情况
			if(trunLeft<0){
				result = targetList.get(i);
			}
			// p-->result和p-->targetList[i]共线的情况
			else if(trunLeft==0){
				if(!p.equals(targetList.get(i))){
					// 去除掉最开始和p点相同的点
					if(p.equals(result)){
						result = targetList.get(i);
						continue;
					}
					// 如果共线情况，取两点中X较大的点
					if(targetList.get(i).getX()>result.getX()){
						result = targetList.get(i);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 判断点p、p1、p2的位置关系
	 * @param p
	 * @param p1
	 * @param p2
	 * @return | p p1 p2右转为负 | 共线为0 | p p1 p2左转为正
	 */
	private static int getLeft(Point2D p,Point2D p1,Point2D p2){
		double x1 = p1.getX()-p.getX();
		double y1 = p1.getY()-p.getY();
		double x2 = p2.getX()-p.getX();
		double y2 = p2.getY()-p.getY();
		// This is the sign of the cross product, for example p=(0,0), p1=(1,0), p2=(0,1) gives
		// 1*1-0*0=1, a left turn.
		int result = (int) Math.signum(x1*y2 - y1*x2);
		return result;
	}
	
	/**
	 * Printing the target after the hull shows the input order is unchanged, because getHull works
	 * on a copy.
	 */
	public void test1(){
		Point2D p1 = new Point2D.Float(1,2);
		Point2D p2 = new Point2D.Float(2,2);
		Point2D p3 = new Point2D.Float(3,3);
		Point2D p4 = new Point2D.Float(3,0);
		Point2D p5 = new Point2D.Float(2,0);
		Point2D p6 = new Point2D.Float(1,0);
		List<Point2D> target = new ArrayList<Point2D>();
		target.add(p1);
		target.add(p2);
		target.add(p3);
		target.add(p4);
		target.add(p5);
		target.add(p6);
		
		for(int i=0;i<target.size();i++){
			System.out.println(target.get(i).getX()+":"+target.get(i).getY());
		}
		System.out.println("****************");
		List<Point2D> result = JarvisHull.getHull(target);
		for(int i=0;i<result.size();i++){
			System.out.println(result.get(i).getX()+":"+result.get(i).getY());
		}
		System.out.println("****************");
		for(int i=0;i<target.size();i++){
			System.out.println(target.get(i).getX()+":"+target.get(i).getY());
		}
	}
	
	public void test2(){
		Point2D p1 = new Point2D.Float(2,0);
		Point2D p2 = new Point2D.Float(4,2);
		Point2D p3 = new Point2D.Float(2,4);
		Point2D p4 = new Point2D.Float(0,2);
		Point2D p5 = new Point2D.Float(1,2);
		Point2D p6 = new Point2D.Float(3,1);
		Point2D p7 = new Point2D.Float(4,1);
		Point2D p8 = new Point2D.Float(2,1);
		List<Point2D> target = new ArrayList<Point2D>();
		target.add(p1);
		target.add(p2);
		target.add(p3);
		target.add(p4);
		target.add(p5);
		target.add(p6);
		target.add(p7);
		target.add(p8);
		
		for(int i=0;i<target.size();i++){
			System.out.println(target.get(i).getX()+":"+target.get(i).getY());
		}
		System.out.println("****************");
		List<Point2D> result = JarvisHull.getHull(target);
		for(int i=0;i<result.size();i++){
			System.out.println(result.get(i).getX()+":"+result.get(i).getY());
		}
		System.out.println("****************");
		for(int i=0;i<target.size();i++){
			System.out.println(target.get(i).getX()+":"+target.get(i).getY());
		}
	}
	
	public void test3(){
		Point2D p1 = new Point2D.Float(2,2);
		Point2D p2 = new Point2D.Float(4,0);
		Point2D p3 = new Point2D.Float(4,4);
		Point2D p4 = new Point2D.Float(0,4);
		List<Point2D> target = new ArrayList<Point2D>();
		target.add(p1);
		target.add(p2);
		target.add(p3);
		target.add(p4);
		
		for(int i=0;i<target.size();i++){
			System.out.println(target.get(i).getX()+":"+target.get(i).getY());
		}
		System.out.println("****************");
		List<Point2D> result = JarvisHull.getHull(target);
		for(int i=0;i<result.size();i++){
			System.out.println(result.get(i).getX()+":"+result.get(i).getY());
		}
	}
	
	/**
	 * This traces to [(1,0),(2,4),(0,2),(1,0)]. Start (1,0) picks (2,4), then (0,2) because (2,4)
	 * equals p and is replaced, then (1,0), which is the start, so the walk stops.
	 */
	public void test4(){
		Point2D p1 = new Point2D.Float(0,2);
		Point2D p2 = new Point2D.Float(1,0);
		Point2D p3 = new Point2D.Float(2,4);
		
		List<Point2D> target = new ArrayList<Point2D>();
		target.add(p3);
		target.add(p1);
		target.add(p2);
		
		for(int i=0;i<target.size();i++){
			System.out.println(target.get(i).getX()+":"+target.get(i).getY());
		}
		System.out.println("****************");
		List<Point2D> result = JarvisHull.getHull(target);
		for(int i=0;i<result.size();i++){
			System.out.println(result.get(i).getX()+":"+result.get(i).getY());
		}
	}
	
	public static void main(String[] args){
		JarvisHull jarvis = new JarvisHull();
		jarvis.test4();
	}
}
