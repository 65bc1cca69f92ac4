/*
 * Paints grid canvases into 100x100 images and sends them mouse presses directly. On a 4x4 grid
 * each cell is 25 px. The tests check the colour of wall and vertex cells and the coordinate text
 * stored in the GridMatrix for a clicked cell. That text reads (column + 1, rows - row), and
 * getData takes the row first.
 */
package org.garlaren.visual;

import static org.garlaren.TestGraphs.write;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.visual.grid.BuildFileReader;
import org.garlaren.visual.grid.GridCanvas;
import org.garlaren.visual.grid.GridMatrix;
import org.garlaren.visual.grid.NewGridCanvas;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 27: the grid canvas.
 */
public class GridCanvasTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The size is set before painting so cell sizes come from 100x100.
	 */
	private static BufferedImage paint(javax.swing.JPanel canvas) {
		canvas.setSize(100, 100);
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		canvas.paint(image.getGraphics());
		return image;
	}

	private static void click(javax.swing.JPanel canvas, int x, int y) {
		MouseEvent press = new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
		// Calls the canvas's first mouse listener directly rather than posting the event.
		canvas.getMouseListeners()[0].mousePressed(press);
	}

	@Test
	public void wallMapPaintsItsWallsVerticesAndClickedCells() throws Exception {
		// The 1 in the first row marks the top-left cell, which paints cyan at its centre (12,
		// 12).
		GridMatrix matrix = BuildFileReader.readGridItem(write(folder, "1 0 0 0\n0 0 0 0\n0 0 0 0\n0 0 0 0\n"));
		assertEquals(4, matrix.getRow());
		GridCanvas canvas = new GridCanvas(matrix, new Dimension(100, 100));
		Graph graph = new UndigraphImpl();
		graph.addVertex("p");
		Vertex v = graph.getVertex("p");
		// The shown flag, grid position, time and person are each stored on the vertex under the
		// canvas's data keys.
		v.setData(GridCanvas.isShown, Boolean.TRUE);
		v.setData(GridCanvas.gridX, Double.valueOf(2));
		v.setData(GridCanvas.gridY, Double.valueOf(1));
		v.setData(GridCanvas.time, "5");
		v.setData(GridCanvas.person, "p");
		canvas.setGraph(graph);
		BufferedImage image = paint(canvas);
		assertEquals(Color.CYAN.getRGB(), image.getRGB(12, 12));
		// (2, 1) on a map of 4 rows is drawn at x = 2 * 25, y = (4 - 1) * 25
		assertEquals(Color.RED.getRGB(), image.getRGB(50, 75));

		// The point (37, 62) falls in column 37/25=1, row 62/25=2, so the label is (1+1, 4-2) =
		// "(2,2)".
		click(canvas, 37, 62);
		assertEquals("(2,2)", matrix.getData(2, 1, GridCanvas.gridCoordinate));
	}

	@Test
	public void canvasesBuiltFromRowsAndColumnsPaintAndTakeClicks() throws Exception {
		GridCanvas canvas = new GridCanvas(4, 4, new Dimension(100, 100));
		paint(canvas);
		// The point (12, 87) is column 0, row 3, giving (0+1, 4-3) = "(1,1)" at data row 3, column
		// 0.
		click(canvas, 12, 87);
		assertEquals("(1,1)", canvas.getGridMatrix().getData(3, 0, GridCanvas.gridCoordinate));
		NewGridCanvas newCanvas = new NewGridCanvas(4, 4, new Dimension(100, 100));
		paint(newCanvas);
		// The point (87, 12) is column 3, row 0, giving (3+1, 4-0) = "(4,4)".
		click(newCanvas, 87, 12);
		assertEquals("(4,4)", newCanvas.getGridMatrix().getData(0, 3, GridCanvas.gridCoordinate));
	}
}
