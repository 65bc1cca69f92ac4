package org.garlaren.visual.visualitem;

import java.awt.geom.Ellipse2D;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.control.vertex.VertexSizer;

/**
 * <p>
 * Class for specific VisualVertexItem.
 * <p>When you want to create this kind of VisualVertexItem you can use model like this:<pre> 
 * 				new VertexCircleItem(v, layout)
 * </pre>
 * */
public class VertexCircleItem extends AbstractVisualVertexItem{
	
	public VertexCircleItem(Vertex v, Layout layout) {
		super(v, layout);
		update();
	}
	
	/**
	 * <p>
	 * Update Vertex Information. 
	 */
	@Override
	public void update(){
		Ellipse2D shape = new Ellipse2D.Double();
		double radius=VertexSizer.getSize(v);
		shape.setFrameFromCenter(0, 0, radius, radius);
		this.shape=shape;	
	}
}
