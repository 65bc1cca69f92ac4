/*
 * Paints a Swing panel into an off-screen image of the panel's current size and writes it with
 * ImageIO as JPEG or PNG. Both methods return true when the write completes and false if it
 * throws.
 */
package org.garlaren.visual.control;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * generate graph image and then write to file
 */
public class GraphImageWriter {

	public static boolean saveJpegImage(File file,JPanel panel)
	{
		Dimension dim = panel.getSize();
		int width = dim.width;
		int height = dim.height;
		// The image has no alpha channel. A panel that is 0 by 0, such as one not yet laid out,
		// makes this constructor throw IllegalArgumentException outside the try block.
		BufferedImage bi = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bi.createGraphics();
		panel.paint(g2);
		g2.dispose();
		try{
			ImageIO.write(bi, "jpeg", file);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	public static boolean savePngImage(File file,JPanel panel)
	{
		Dimension dim = panel.getSize();
		int width = dim.width;
		int height = dim.height;
		BufferedImage bi = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bi.createGraphics();
		panel.paint(g2);
		g2.dispose();
		try{
			ImageIO.write(bi, "png", file);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
}
