package org.garlaren.visual.visualitem;

import java.awt.geom.GeneralPath;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.control.vertex.VertexSizer;

/**
 * <p>
 * Class for specific VisualVertexItem.
 * <p>When you want to create this kind of VisualVertexItem you can use model like this:<pre> 
 * 				new VertexTriangleItem(v, layout)
 * </pre>
 * */
public class VertexTriangleItem extends AbstractVisualVertexItem{
	
	public VertexTriangleItem(Vertex v,Layout layout){
		super(v,layout);
		update();
	}
	
	public void update(){
		double radius=VertexSizer.getSize(v);
		GeneralPath arrow=new GeneralPath();
		double sqrt3=1.7321;
		arrow.moveTo(0, (float)(-2*radius));
		arrow.lineTo((float)(sqrt3*radius),(float)(radius));
		arrow.lineTo((float)(-sqrt3*radius),(float)(radius));
		arrow.lineTo(0, (float)(-2*radius));
		shape = arrow;
	}
}
