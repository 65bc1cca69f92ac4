/*
 * Draws a vertex as a square image centred on its position, with the vertex label drawn from that
 * centre point. The constructor calls update, which builds showImage from the source image. Both
 * drawItem variants paint only showImage, so update must run again after the vertex size changes.
 * One variant takes the position as arguments, and the other reads it from the layout.
 */
package org.garlaren.visual.visualitem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;

import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.control.vertex.VertexColorer;
import org.garlaren.visual.control.vertex.VertexLabeler;
import org.garlaren.visual.control.vertex.VertexSizer;

/**
 * <p>
 * Class for specific VisualVertexItem.
 * <p>When you want to create this kind of VisualVertexItem you can use model like this:<pre> 
 * 				new VertexImageItem(v, layout, image, imgObserver)
 * </pre>
 * */
public class VertexImageItem extends AbstractVisualVertexItem {

	private Image showImage;
	
	/**
	 * Holds the unscaled source. Each update rescales from this image rather than from showImage,
	 * so repeated resizing does not compound.
	 */
	private Image image;
	
	private ImageObserver imgObserver;
	
	public VertexImageItem(Vertex v, Layout layout, Image image,ImageObserver imgObserver) {
		super(v, layout);
		this.image=image;
		this.imgObserver=imgObserver;
		update();
	}

	/**
	 * <p>
	 *Display the vertex with a specific image.
	 */
	public void drawItem(Graphics2D g2,double x,double y) {
		// This resets the shared transform before translating, so the image's top-left lands at
		// half its size before the centre. For example, x=100 and width 20 give a left edge of 90.
		at.setToTranslation(0, 0);
		VertexColorer.getInteriorColor(v);
		VertexColorer.getBorderColor(v);
		double wide=showImage.getWidth(imgObserver);
		double height=showImage.getHeight(imgObserver);
		at.translate(x-wide/2, y-height/2);	
		g2.drawImage(showImage, at, imgObserver);
		//Vertex Labeling:
		Font oldFont=g2.getFont();		
		String label=VertexLabeler.getLabel(v);
        Font labelFont=VertexLabeler.getFont(v);
		g2.setFont(labelFont);
		Color labelColor = VertexLabeler.getLabelColor(v);
		g2.setColor(labelColor);
		// The label's baseline starts at the vertex centre, so the text runs right from the middle
		// of the image.
		g2.drawString(label, (int)x, (int)y);
		g2.setFont(oldFont);
	}
	

	@Override
	public void drawItem(Graphics2D g2) {
		// The position is read from the layout on each paint.
		double x=layout.getCoordinatesX(v);
        double y=layout.getCoordinatesY(v);
		at.setToTranslation(0, 0);
		VertexColorer.getInteriorColor(v);
		VertexColorer.getBorderColor(v);
		double wide=showImage.getWidth(imgObserver);
		double height=showImage.getHeight(imgObserver);
		at.translate(x-wide/2, y-height/2);	
		g2.drawImage(showImage, at, imgObserver);
		//Vertex Labeling:
		Font oldFont=g2.getFont();		
		String label=VertexLabeler.getLabel(v);
        Font labelFont=VertexLabeler.getFont(v);
		g2.setFont(labelFont);
		Color labelColor = VertexLabeler.getLabelColor(v);
		g2.setColor(labelColor);
		g2.drawString(label, (int)x, (int)y);
		g2.setFont(oldFont);
	}

	@Override
	public void update() {
		// A VertexSizer size of 8 gives 2*8+4=20, so the image is scaled to 20 by 20. SCALE_FAST
		// favours speed over smoothness.
		double size=(2*VertexSizer.getSize(v)+4);
        showImage=image.getScaledInstance((int)size, (int)size, Image.SCALE_FAST);
	}
}
