/*
 * Spring-electrical layout run in rounds of four phases: repulsion for every vertex, attraction
 * for every edge, a move for every vertex, then cooling. forceRepulsion runs first because it
 * creates or zeroes each vertex's Force, which forceAttachment then adds to and calculatePosition
 * reads. Repulsion acts only between vertices closer than twice springConstant, and each move is
 * capped by a temperature that shrinks every round. Coordinates are java.awt.Point objects, so
 * every stored position is a whole number. The run is complete once more than MAX_ITERATIONS
 * rounds have been made.
 */
package org.garlaren.layout.force;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.utils.GlobalEnvValue;

public class GridVariantFRLayout extends DistanceForceLayout {

	/**
	 * The max iterations.
	 */
	public int MAX_ITERATIONS = 120;

	/**
	 * The ideal distance k; initLayout sets it to 0.8 * sqrt(area / vertexCount), e.g. 800x600
	 * with 48 vertices gives 0.8 * 100 = 80.
	 */
	private double springConstant;
	private double defaultSpringConstant = 50;

	/**
	 * The temperature used to limit the movement of the vertices.
	 */
	private double temperature;

	/**
	 * Current iteration number.
	 */
	private int iterCounter;

	/**
	 * Floor for distances so that coincident vertices never cause a division by zero.
	 */
	private double EPSILON = 1.0E-6D;

	public GridVariantFRLayout(Dimension currentSize, Graph visibleGraph) {
		super(currentSize, visibleGraph);
	}

	@Override
	public boolean isPlacementComplete() {
		if (iterCounter > MAX_ITERATIONS) {
			return true;
		}
		return false;
	}

	@Override
	public void initLayout() {
		iterCounter = 0;
		// Example: a width of 800 allows moves of at most 80 in the first round.
		temperature = currentSize.getWidth() / 10;
		if (visibleGraph.getVertexSet().size() > 0) {
			springConstant = 0.8 * Math.sqrt((currentSize.getHeight() * currentSize
					.getWidth())
					/ visibleGraph.getVertexSet().size());
		} else {
			springConstant = defaultSpringConstant;
		}
		// Forces exist before placement; setVerticesRandomCoordinates only places vertices without
		// coordinates, so existing positions are kept.
		initForce();
		setVerticesRandomCoordinates();
	}

	@Override
	public void setVerticesRandomCoordinates() {
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			// Only vertices lacking a coordinates entry get a new Point and a random position.
			if (!v.isKeyContains(GlobalEnvValue.COORDINATES_KEY)) {
				Point coordinates = new Point();
				v.setData(GlobalEnvValue.COORDINATES_KEY, coordinates);
				setRandomCoordinates(v, currentSize);
			}
		}
	}

	@Override
	public void setRandomCoordinates(Vertex v, Dimension d) {
		if (!v.isKeyContains(GlobalEnvValue.COORDINATES_KEY)) {
			Point coordinates = new Point();
			v.setData(GlobalEnvValue.COORDINATES_KEY, coordinates);
		}
		Point coordinates = (Point) v.getData(GlobalEnvValue.COORDINATES_KEY);
		// Math.random() is below 1, so x lies in 0 .. width-1 after truncation.
		int x = (int) (Math.random() * d.getWidth());
		int y = (int) (Math.random() * d.getHeight());
		coordinates.x = x;
		coordinates.y = y;
	}

	@Override
	public void placement() {
		iterCounter++;
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			forceRepulsion(v);
		}
		// All repulsion is accumulated before any attraction, and both before any vertex moves, so
		// the whole round reads the same positions.
		iter = visibleGraph.getEdgeIterator();
		while (iter.hasNext()) {
			Edge e = (Edge) iter.next();
			forceAttachment(e);
		}

		iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();
			calculatePosition(v);
		}

		cool();
	}

	public void forceRepulsion(Vertex v) {
		Force disp = getFroce(v);
		// Creating the Force on demand lets a vertex added after initLayout still take part.
		if (disp == null) {
			super.initVertexForce(v);
			disp = getFroce(v);
		}
		disp.xForce = 0;
		disp.yForce = 0;
		Iterator iter = visibleGraph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v2 = (Vertex) iter.next();
			if (v != v2) {
				double xDelta = getCoordinatesX(v) - getCoordinatesX(v2);
				double yDelta = getCoordinatesY(v) - getCoordinatesY(v2);

				double delta = Math.max(EPSILON, Math.sqrt(xDelta * xDelta
						+ yDelta * yDelta));

				// Only pairs closer than 2k repel; e.g. with k = 80 and d = 40 the push is 6400/40
				// = 160, along the unit offset away from v2.
				if (2*springConstant > delta) {
					double force = springConstant * springConstant / delta;
					// Each ordered pair is visited, so both vertices of a pair get their own push.
					disp.addForce(xDelta / delta * force, yDelta / delta * force);
				}
			}
		}
	}

	public void forceAttachment(Edge e) {
		Vertex v1 = e.getFirstVertex();
		Vertex v2 = e.getSecondVertex();

		double xDelta = getCoordinatesX(v1) - getCoordinatesX(v2);
		double yDelta = getCoordinatesY(v1) - getCoordinatesY(v2);

		double delta = Math.max(EPSILON, Math.sqrt(xDelta * xDelta + yDelta
				* yDelta));
		// Attraction d²/k; with d = 160 and k = 80 it is 320, taken from v1 and given to v2 so
		// they move toward each other.
		double force = delta * delta / springConstant;

		Force disp1 = getFroce(v1);
		Force disp2 = getFroce(v2);

		disp1
				.subForce(xDelta / delta * force,
						yDelta / delta * force);
		disp2.addForce(xDelta / delta * force, yDelta / delta * force);

	}

	/** Changes vertex location based on temperature and vertex force data */
	public void calculatePosition(Vertex v) {
		Force disp = getFroce(v);
		Point2D coordinates = getCoordinates(v);
		if (coordinates == null) {
			setRandomCoordinates(v, currentSize);
			coordinates = getCoordinates(v);
		}

		double xDisp = 0, yDisp = 0, newXPos = 0, newYPos = 0;

		// The move follows the force's direction with length min(|F|, temperature); e.g. force
		// (300, 400) at temperature 80 moves (48, 64).
		double delta = Math.max(EPSILON, disp.getNorm());
		xDisp = (disp.xForce / delta) * Math.min(delta, temperature);
		yDisp = (disp.yForce / delta) * Math.min(delta, temperature);

		double x = coordinates.getX();
		double y = coordinates.getY();
		// Point rounds the new location to whole numbers, so a move shorter than half a unit in an
		// axis is lost.
		coordinates.setLocation(x + xDisp, y + yDisp);

		if (isBounded) {
			// Example: width 800 gives a border of 16, and a vertex past it is put back 16 to 48
			// units in from that side.
			double borderWidth = currentSize.getWidth() / 50.0;

			newXPos = coordinates.getX();
			if (newXPos < borderWidth) {
				newXPos = borderWidth + Math.random() * borderWidth * 2.0;
			} else if (newXPos > (currentSize.getWidth() - borderWidth)) {
				newXPos = currentSize.getWidth() - borderWidth
						- Math.random() * borderWidth * 2.0;
			}

			newYPos = coordinates.getY();
			if (newYPos < borderWidth) {
				newYPos = borderWidth + Math.random() * borderWidth * 2.0;
			} else if (newYPos > (currentSize.getHeight() - borderWidth)) {
				newYPos = currentSize.getHeight() - borderWidth
						- Math.random() * borderWidth * 2.0;
			}

			coordinates.setLocation((int) newXPos, (int) newYPos);
		}
	}

	private void cool() {
		// The factors multiply round after round; the round where iterCounter reaches 120 gives
		// factor 0, so temperature becomes 0 and vertices stop moving.
		temperature *= (1.0 - iterCounter / (double) MAX_ITERATIONS);
	}
	
	// Inner class for storing FRVertex related data

	/**
	 * This class is used to keep the data related to the vertex used by FR
	 * (Fruchterman-Reingold) Algorithm.
	 */
	public class FRVertexData {
		/**
		 * The FR x-cordinate.
		 */
		private double xCordinate;

		/**
		 * The FR y-cordinate.
		 */
		private double yCordinate;

		/**
		 * Returns the FR x-cordinate.
		 */
		public double getXDisp() {
			return xCordinate;
		}

		/**
		 * Returns the FR y-cordinate.
		 */
		public double getYDisp() {
			return yCordinate;
		}

		/**
		 * Sets the x and y cordinates of this vertex.
		 */
		public void setDisp(double x, double y) {
			this.xCordinate = x;
			this.yCordinate = y;
		}

		/**
		 * Increments the x and y cordinates of this vertex.
		 */
		public void incrementDisp(double x, double y) {
			this.xCordinate += x;
			this.yCordinate += y;
		}

		/**
		 * Decrements the x and y cordinates of this vertex.
		 */
		public void decrementDisp(double x, double y) {
			this.xCordinate -= x;
			this.yCordinate -= y;
		}

		/**
		 * Returns the squared displacement of this vertex.
		 */
		public double getDisp() {
			// This is the squared length of the stored vector, not the length.
			return (xCordinate * xCordinate) + (yCordinate * yCordinate);
		}
	}

	@Override
	public double getMetaLength() {
		return springConstant;
	}

	@Override
	public void setMetaLenght(double length) {
		// initLayout recomputes springConstant, so a value set before initLayout is overwritten.
		this.springConstant = length;
	}

	@Override
	public double getAttractiveUnitForce(double dis) {
		// Same formula as forceAttachment, which computes it inline.
		return dis*dis/springConstant;
	}

	@Override
	public double getRepulsiveUnitForce(double dis) {
		// Same formula as forceRepulsion, which computes it inline.
		return springConstant*springConstant/dis;
	}


}
