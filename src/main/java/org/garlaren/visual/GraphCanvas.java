/*
 * Draws a graph onto a Swing panel, either straight to the panel or through an off-screen ARGB
 * image, taking positions and size from a Layout and drawing through a Renderer and a
 * ClusterRender. A GraphLayoutEngine wires it up by calling setGraph, setLayout and
 * setLayoutEngine, then setLayoutPickListener, which builds its pick listener from the engine, so
 * the engine must be set first. paintComponent picks the drawing target and hands it to
 * paintGraph, which draws edges, then vertices, then clusters. paintComponent is synchronized on
 * the canvas, the same lock the engine thread holds while it runs a placement step, so painting
 * and a placement step do not overlap.
 */
package org.garlaren.visual;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.swing.JPanel;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.layout.tree.RootTreeLayout;
import org.garlaren.visual.cluster.ClusterItem;
import org.garlaren.visual.cluster.Clusters;
import org.garlaren.visual.control.TreeVertexPickListener;
import org.garlaren.visual.control.VertexPickListener;
import org.garlaren.visual.control.edge.EdgeShader;
import org.garlaren.visual.control.mouse.CanvasMouseListener;
import org.garlaren.visual.control.vertex.VertexShader;
import org.garlaren.visual.renderer.Renderer;
import org.garlaren.visual.renderer.cluster.CardinalSplinClusterRenderImpl;
import org.garlaren.visual.renderer.cluster.ClusterRender;

/** A double-buffered JPanel that displays a Graph, mapped by a Layout
 * algorithm. A Renderer must also be set by the calling class
 * to determine how the vertex and edges will be drawn.
 * <p>
 * User mouse events are handled by the canvas based on the mouse
 * listener that has been set.
 * </p>
 * 
 */
public class GraphCanvas extends JPanel {

	private Graph graph;

	private Layout layout;

	/**
	 * When null, paintGraph stops before drawing any edge, vertex or cluster.
	 */
	private Renderer render = null;
	
	private VertexPickListener vertexPicked;

	private Color backGroundColor = Color.WHITE;

	// used for double-buffering
	private BufferedImage offScreenImage = null;

	private Graphics offScreenGraphics = null;
	
	private boolean isDoubleBuffered = true;
	
	/**
	 * Default cluster painter; setClusterRender replaces it.
	 */
	private ClusterRender clusterRender = new CardinalSplinClusterRenderImpl();
	
	/**
	 * Stays null until setClusters is called, and while null no clusters are drawn whatever
	 * isShowClusters says.
	 */
	private Clusters clusters = null;
	
	private LayoutEngine engine;
	
	/**
	 * Built up by zoom, where each call adds a scaling about a point on top of the scaling so far.
	 */
	protected AffineTransform transform = new AffineTransform();

	private boolean isRenderHits = false;

	private boolean isShowClusters = true;

	/**
	 * Lower bounds in pixels for the layout dimension when the panel is resized.
	 */
	private int minWidth = 10;
	private int minHeight = 10;
	
	/**
	 * Creates an instance of <code>GraphCanvas</code> with a white background.
	 */
	public GraphCanvas() {

		setBackground(backGroundColor);
	}

	public void setClusterRender(ClusterRender clusterRender) {
		this.clusterRender = clusterRender;
	}

	public void setLayoutEngine(LayoutEngine engine) {
		this.engine = engine;
		// The canvas takes the engine's layout so that painting and resizing use the same layout
		// the engine places.
		layout = engine.getLayout();
		
		// keep the layout dimension in step with the panel size
		addComponentListener(new ComponentAdapter() { 
			// Each call to setLayoutEngine adds another such listener; it reads the layout field
			// when the event fires, so a later setLayout is followed.
			public void componentResized(ComponentEvent e) {
				double width = getWidth();
				double height = getHeight();
				// Clamps the size before it reaches the layout; for example, a 5x300 panel gives a
				// 10x300 layout dimension.
				if (width < minWidth)
					width = minWidth;
				if (height < minHeight)
					height = minHeight;
				Dimension dim = layout.getDimension();
				// Resizes the layout's own Dimension object in place, so the layout sees the new
				// size without a setter.
				dim.setSize(width, height);
			}
		});
		
	}
	
	public boolean isClusterShown() {
		return isShowClusters;
	}

	public void setClusterShown(boolean shown) {
		this.isShowClusters = shown;
	}
	
	public LayoutEngine getLayoutEngine() {
		return engine;
	}
	
	public void setGraph(Graph graph) {
		this.graph = graph;
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	public void setRender(Renderer render) {
		this.render = render;
		repaint();
	}

	public void addCanvasMouseListener(CanvasMouseListener mouseListener) {
		addMouseListener(mouseListener);
		addMouseMotionListener(mouseListener);
		addMouseWheelListener(mouseListener);
	}

	public void setClusters(Clusters clusters) {
		this.clusters = clusters;
	}

	
	public void resizeOffScreenImage(Dimension dimension) {
		// Recreates the image only when its width or height differs from the requested size, so
		// repaints at a steady size reuse one image.
		if (offScreenImage == null || offScreenImage.getWidth() != dimension.width
				|| offScreenImage.getHeight() != dimension.height) {
			offScreenImage = new BufferedImage(dimension.width, dimension.height,
					BufferedImage.TYPE_INT_ARGB);
		}		
	}
	

	
	public synchronized void paintComponent(Graphics g) {

		Graphics2D g2 = (Graphics2D) g;

		super.paintComponent(g);

		if (isDoubleBuffered) {

			// The image is sized from the layout dimension rather than the panel, which the resize
			// listener keeps in step with the panel.
			Dimension dimension = layout.getDimension();
			
			// (re)create the off-screen image if the size changed
			resizeOffScreenImage(dimension);
			
			// A new Graphics for each frame; paintGraph disposes it when it finishes.
			offScreenGraphics = offScreenImage.getGraphics();

			// draw onto off-screen
			
			paintGraph(offScreenGraphics);

			// draw onto panel
			g2.drawImage(offScreenImage, 0, 0, null);
		} else {

			// Here super.paintComponent has already cleared the panel, so paintGraph skips its own
			// background fill.
			paintGraph(g);
		}

	}
	
	
	
	public void paintGraph(Graphics g) {

		if (isRenderHits) {
			setRenderHints(g);
		}
		
		Graphics2D g2 = (Graphics2D) g;

		Dimension d = layout.getDimension();

		// Only the off-screen image needs an explicit fill, since it still holds the previous
		// frame's pixels.
		if (isDoubleBuffered) {
			Color c = getBackground();
			g2.setColor(c);

			g2.fillRect(0, 0, d.width, d.height);
		}
		if (g2 == null) {
			System.out.println("G2 is null");
			return;
		}

		if (render == null) {
			g.dispose();
			return;
		}

		// Edges are drawn before vertices so vertices sit on top of their edges; hidden items are
		// skipped as EdgeShader and VertexShader decide.
		Iterator edgeIter = graph.getEdgeIterator();
		while (edgeIter.hasNext()) {
			Edge edge = (Edge) edgeIter.next();
			if (EdgeShader.isVisible(edge))
				render.paintEdge(g2, edge, layout);
		}

		Iterator vertexIter = graph.getVertexSet().iterator();
		while (vertexIter.hasNext()) {
			Vertex vertex = (Vertex) vertexIter.next();
			if (VertexShader.isVisible(vertex))
				render.paintVertex(g2, vertex, layout);
		}
		// repaint clusters
		if (clusters != null && isShowClusters) {
			// Clusters are drawn last, over the graph, and each item is refreshed against the
			// current graph before it is painted.
			Iterator iter = clusters.getClusterItems();
			while (iter.hasNext()) {
				ClusterItem clusterItem = (ClusterItem) iter.next();
				clusterItem.refreshCluster(graph);
				clusterRender.paintCluster(g, clusterItem, layout);
			}
		}
		
		// Disposes the Graphics passed in, which in buffered mode is the off-screen one.
		g.dispose();
	}

	/**
	 * Scales about p by translating to p, scaling, then translating back; for p=(100,50) and scale
	 * 2, (100,50) stays put and (110,50) moves to (120,50).
	 */
	public void zoom(Point2D p, double scale)   {
		double zx = p.getX();
		double zy = p.getY();
		transform.translate(zx, zy);
		transform.scale(scale, scale);
		transform.translate(-zx, -zy);
	}

	public void setLayoutPickListener(Layout layout) {
		// Tree layouts get the tree pick listener; both kinds are built from the engine field, and
		// each call adds one more listener to the panel.
		if (layout instanceof RootTreeLayout) {
			vertexPicked = new TreeVertexPickListener(this, engine);
		} else {
			vertexPicked = new VertexPickListener(this, engine);
		}
		addMouseListener(vertexPicked);
		addMouseMotionListener(vertexPicked);
	}

	
	/**
	 * Read at the start of each paintGraph; when true, setRenderHints is applied to that frame's
	 * Graphics.
	 */
	public void setRenderHits(boolean flag) {
		this.isRenderHits = flag;
	}

    public void setRenderHints(Graphics g)
     {
         if(g instanceof Graphics2D)
         {
             Graphics2D g2d = (Graphics2D)g;
             // Favours speed for rendering and colour conversion while turning antialiasing on.
             g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
             g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
             g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
         }
     }
}
