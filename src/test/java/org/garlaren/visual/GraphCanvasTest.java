/*
 * Runs graph layouts through GraphLayoutEngine on a 400x400 canvas with a basic renderer. The
 * tests check painting and PNG writing, swapping to another layout, that a stopped engine leaves
 * positions alone, and that a right-click re-roots a radial tree. After start the tests poll
 * isPlacementComplete instead of assuming placement is done, and each test carries a 30 s timeout.
 */
package org.garlaren.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.CircleLayout;
import org.garlaren.layout.Layout;
import org.garlaren.layout.LayoutTest;
import org.garlaren.layout.force.GVALayout;
import org.garlaren.layout.tree.RadicalLayout;
import org.garlaren.layout.tree.animation.RadialPositionLayout;
import org.garlaren.visual.cluster.ClusterItemImpl;
import org.garlaren.visual.cluster.ClustersImpl;
import org.garlaren.visual.control.GraphImageWriter;
import org.garlaren.visual.control.TreeVertexPickListener;
import org.garlaren.visual.control.mouse.CanvasMouseListener;
import org.garlaren.visual.control.mouse.handler.VertexDragHandler;
import org.garlaren.visual.renderer.BasicRenderer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 26: the graph canvas.
 */
public class GraphCanvasTest {

	/**
	 * JUnit creates a fresh directory for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The size is set so that painting into a 400x400 image covers the whole canvas.
	 */
	private static GraphCanvas canvas() {
		GraphCanvas canvas = new GraphCanvas();
		canvas.setSize(400, 400);
		canvas.setRender(new BasicRenderer());
		return canvas;
	}

	/**
	 * Polls up to 1000 times at 10 ms, about 10 s, then fails with the layout's class name if
	 * placement never completed.
	 */
	private static void awaitPlacement(Layout layout) throws InterruptedException {
		for (int i = 0; i < 1000 && !layout.isPlacementComplete(); i++) {
			Thread.sleep(10);
		}
		assertTrue(layout.getClass().getSimpleName(), layout.isPlacementComplete());
		Thread.sleep(50);
	}

	/**
	 * Snapshots each vertex's coordinates as a Point2D.Double. Two snapshots are equal only if
	 * every vertex has the same x and y.
	 */
	private static Map positions(Layout layout) {
		Map map = new HashMap();
		for (Iterator iter = layout.getGraph().getVertexIterator(); iter.hasNext();) {
			Vertex v = (Vertex) iter.next();
			map.put(v, new Point2D.Double(layout.getCoordinatesX(v), layout.getCoordinatesY(v)));
		}
		return map;
	}

	@Test(timeout = 30000)
	public void canvasPaintsTheLaidOutGraphAndWritesAnImage() throws Exception {
		GraphCanvas canvas = canvas();
		Graph graph = LayoutTest.grid();
		Layout layout = new CircleLayout(new Dimension(400, 400), graph);
		GraphLayoutEngine engine = new GraphLayoutEngine(canvas, layout);
		// A 1 ms wait keeps the layout steps quick.
		engine.setWaitPeriod(1);
		ClustersImpl clusters = new ClustersImpl();
		ClusterItemImpl cluster = new ClusterItemImpl();
		// Vertices with ids 0 to 3 form one cluster, so clusters are drawn along with the graph.
		for (int i = 0; i < 4; i++) {
			cluster.addVertex(graph.getVertex(Integer.valueOf(i)));
		}
		clusters.addClusterItem(cluster);
		canvas.setClusters(clusters);
		// The mouse listener and drag handler are attached before the engine starts.
		CanvasMouseListener mouse = new CanvasMouseListener(canvas);
		mouse.addVertexHandler(new VertexDragHandler());
		canvas.addCanvasMouseListener(mouse);
		engine.start();
		awaitPlacement(layout);

		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		canvas.paint(image.getGraphics());
		int painted = 0;
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 400; y++) {
				// Drops the alpha byte and counts pixels that are not pure white.
				if ((image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
					painted++;
				}
			}
		}
		assertTrue(painted > 100);
		File file = folder.newFile("graph.png");
		// savePngImage reports success with true. The file read back must match the canvas's
		// 400x400 size.
		assertTrue(GraphImageWriter.savePngImage(file, canvas));
		BufferedImage written = ImageIO.read(file);
		assertEquals(400, written.getWidth());
		assertEquals(400, written.getHeight());
	}

	@Test(timeout = 30000)
	public void settingAnotherLayoutRunsIt() throws Exception {
		Graph graph = LayoutTest.grid();
		Layout circle = new CircleLayout(new Dimension(400, 400), graph);
		GraphLayoutEngine engine = new GraphLayoutEngine(canvas(), circle);
		engine.setWaitPeriod(1);
		engine.start();
		awaitPlacement(circle);
		Map before = positions(circle);
		Layout force = new GVALayout(new Dimension(400, 400), graph);
		// The new force layout uses the same graph, so the engine runs it in place of the circle
		// layout. The final positions must differ from the circle's.
		engine.setLayout(force);
		awaitPlacement(force);
		assertTrue(!before.equals(positions(force)));
	}

	/** the radial layout moves the tree to its places in 20 steps, here 40 ms apart. */
	@Test(timeout = 30000)
	public void stoppedEnginePlacesNoMore() throws Exception {
		Graph tree = LayoutTest.tree();
		Layout layout = new RadialPositionLayout(new Dimension(400, 400), tree, tree.getVertex(Integer.valueOf(1)));
		GraphLayoutEngine engine = new GraphLayoutEngine(canvas(), layout);
		engine.setWaitPeriod(40);
		engine.start();
		// Stops right after starting. A snapshot taken 100 ms later must equal one taken 300 ms
		// after that, a span in which about seven more 40 ms steps would otherwise have run.
		engine.stop();
		Thread.sleep(100);
		Map stopped = positions(layout);
		Thread.sleep(300);
		assertEquals(stopped, positions(layout));
	}

	@Test(timeout = 30000)
	public void rightClickOnAVertexMakesItTheRoot() throws Exception {
		Graph tree = LayoutTest.tree();
		GraphCanvas canvas = canvas();
		RadicalLayout layout = new RadicalLayout(new Dimension(400, 400), tree, tree.getVertex(Integer.valueOf(1)));
		GraphLayoutEngine engine = new GraphLayoutEngine(canvas, layout);
		engine.setWaitPeriod(1);
		engine.start();
		awaitPlacement(layout);
		Vertex leaf = tree.getVertex(Integer.valueOf(8));
		// The leaf's coordinates are truncated to ints to serve as the mouse point.
		int x = (int) layout.getCoordinatesX(leaf);
		int y = (int) layout.getCoordinatesY(leaf);
		MouseListener[] listeners = canvas.getMouseListeners();
		for (int i = 0; i < listeners.length; i++) {
			// Only TreeVertexPickListener instances among the canvas's listeners receive the
			// press, sent as a button-3 event with the button-3 mask.
			if (listeners[i] instanceof TreeVertexPickListener) {
				listeners[i].mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0,
						InputEvent.BUTTON3_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON3));
			}
		}
		awaitPlacement(layout);
		// After placement runs again, the picked leaf is the root and sits at (200, 200), the
		// centre of the 400x400 area.
		assertEquals(leaf, layout.getRootVertex());
		assertEquals(200, layout.getCoordinatesX(leaf), 1e-6);
		assertEquals(200, layout.getCoordinatesY(leaf), 1e-6);
	}
}
