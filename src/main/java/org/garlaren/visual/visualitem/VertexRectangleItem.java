package org.garlaren.visual.visualitem;

import java.awt.geom.Rectangle2D;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.control.vertex.VertexSizer;

/**
 * <p>
 * Class for specific VisualVertexItem.
 * <p>When you want to create this kind of VisualVertexItem you can use model like this:<pre> 
 * 				new VertexRectangleItem(v, layout)
 * </pre>
 * */
public class VertexRectangleItem extends AbstractVisualVertexItem{
	
	public VertexRectangleItem(Vertex v, Layout layout) {
		super(v, layout);
		update();
	}

	@Override
	public void update() {
		double radius=VertexSizer.getSize(v);
		double width=radius;
		double height=radius;
		Rectangle2D rec=new Rectangle2D.Double(-width, -height, 2*width, 2*height);
		rec.setFrameFromCenter(0, 0, radius, radius);		
		shape=rec;
	}
	
	
}
