package org.garlaren.visual.visualitem;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;

/**
 * <p>
 * Factory Class for VisualVertexItem.
 * */
public class VisualVertexItemFactory {
	
	/**
	 * <p>
	 * set Vertex's VisualVertexItem. 
	 */
	public static boolean setVisualItem(Vertex v, VisualVertexItem shape){
		if(shape!=null){
			v.setData("VertexShaper", shape);
			return true;
		}
		return false;
	}
		
	/**
	 * <p>
	 * get Vertex's VisualVertexItem. 
	 */
	public static VisualVertexItem getVisualItem(Vertex v, Layout layout){
		if(!v.isKeyContains("VertexShaper")){
			VisualVertexItem shape=new VertexCircleItem(v,layout);
			return shape;
		}else{
			VisualVertexItem shape = (VisualVertexItem) v.getData("VertexShaper");
			return shape;
		}
	}
}
