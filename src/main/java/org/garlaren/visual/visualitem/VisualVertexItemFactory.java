/*
 * Stores a vertex's visual item in the vertex's data under GlobalEnvValue.VISUAL_VERTEX_ITEM and
 * reads it back. If no item is stored, getVisualItem returns a new circle item but does not store
 * it, so later calls each build another one.
 */
package org.garlaren.visual.visualitem;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.utils.GlobalEnvValue;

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
		// A null item is ignored, any item already stored stays, and false is returned.
		if(shape!=null){
			v.setData(GlobalEnvValue.VISUAL_VERTEX_ITEM, shape);
			return true;
		}
		return false;
	}
		
	/**
	 * <p>
	 * get Vertex's VisualVertexItem. 
	 */
	public static VisualVertexItem getVisualItem(Vertex v, Layout layout){
		if(!v.isKeyContains(GlobalEnvValue.VISUAL_VERTEX_ITEM)){
			VisualVertexItem shape=new VertexCircleItem(v,layout);
			return shape;
		}else{
			// Assumes that whatever is stored under this key is a VisualVertexItem.
			VisualVertexItem shape = (VisualVertexItem) v.getData(GlobalEnvValue.VISUAL_VERTEX_ITEM);
			return shape;
		}
	}
}
