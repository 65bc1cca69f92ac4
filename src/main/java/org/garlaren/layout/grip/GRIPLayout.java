package org.garlaren.layout.grip;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.AbstractLayout;

/**
 * Lays the graph out one MISF level per placement() call, from the top level (fewest vertices)
 * down to level 0, which holds every vertex. Callers keep calling placement() until
 * isPlacementComplete() returns true.
 */
public class GRIPLayout extends AbstractLayout {
	private boolean isComplete = false;
	private int rounds = 20;
	
	//optimal edge size
	private double edgeLength = 15.0;
	/**
	 * Computed once from the default edge length, so it is 15/6 = 2.5. A later setMetaLenght does
	 * not change the starting temperature.
	 */
	private double initTemperature = edgeLength/6;
	//node's paramater
	private static String TemperatureKey = "TemperatureKey";
	private static String OldCosKey = "OldCosKey";
	private static String OldDispKey = "OldDispKey";
	private static String DispKey = "DispKey";
	//the size of successive neighborhoods
	private List sizeList;
	//the set of nodes ordered by the MISF levels
	private Vertex[] misf;
	/**
	 * True until the first (top) level has been laid out. After that, only vertices new to a level
	 * get a position averaged from their neighbours.
	 */
	private boolean isStart;
	private Set placedSet;
	//the current level of the MISF
	private int levelCounter;
	//small value to avoid division by zero
	private double EPSILON = 0.000001;
	//get the neighbors within a distance
	private CloseNeighbors closeNbrs = new CloseNeighbors();
	//whether the KK step uses all local neighbors instead of random ones
	private boolean isKKLocal = false;
	/**
	 * Public because MISF writes each vertex's level under this key.
	 */
	public static String vertexLevelDepth = "vertexLevelDepth";
	
	/**
	 * Construct a Grip layout manager with size of Dimension
	 *  and the input graph
	 * @param currentSize
	 * @param visibleGraph
	 */
	public GRIPLayout(Dimension currentSize, Graph visibleGraph) {
		super(currentSize,visibleGraph);
	}
	
	 /** 
     * Initialize the algorithm
     * create the MISF from the Graph, compute
     * their sizes, and save the result
     */
	public void initLayout() {
		isComplete = false;
		isStart = true;
		placedSet = new HashSet();
		this.setVerticesRandomCoordinates();
		this.initParamaters();
		MISF misfObj = new MISF(this.visibleGraph);
		misfObj.createMisf();
		sizeList = misfObj.misfSizeList;
		misf = misfObj.misf;
		isStart = true;
		// Begins at the top level, which is the last and smallest entry of sizeList.
		levelCounter = sizeList.size() - 1;
	}

	/**
     * Move any vertex one step
     */
	@SuppressWarnings("unchecked")
	public void placement() {
		Set nodeCurLevel = new HashSet();
		// The vertices of level L occupy misf[0..size(L)-1]. Calling this again after completion
		// fails, because sizeList.get(-1) throws.
		int curLevelSize = (Integer) sizeList.get(levelCounter);
		//collect the vertices of the current level
		for (int i = 0 ; i < curLevelSize; i++) {
			Vertex v = misf[i];
			nodeCurLevel.add(v);
		} 
		System.out.println("**render level num is " + levelCounter);
		//if the placedSet is not initial
		if (!isStart) {
			// Indexes from the previous level's size up to the current size are the vertices that
			// first appear in this level.
			int preLevelSize = (Integer) sizeList.get(levelCounter + 1);
			//place the new vertex in terms of its three close neighbors
			for (int j = preLevelSize; j < curLevelSize; j++) {
				Vertex root = misf[j];
				Vertex[] neighbors = closeNbrs.getNeighbors(visibleGraph, root, placedSet);
				double avgX = 0;
				double avgY = 0;
				for (int temp = 0; temp < neighbors.length; temp++) {
					Vertex nbrVertex = neighbors[temp];
					double x = this.getCoordinatesX(nbrVertex);
					double y = this.getCoordinatesY(nbrVertex);
					avgX += x;
					avgY += y;
				}
				avgX /= neighbors.length;
				avgY /= neighbors.length;
				// Each new vertex is expected to have three placed close neighbours. Any other
				// count is still averaged, but it is reported.
				if (neighbors.length != 3) {
					System.out.println("Here is a problem");
				}
				// The cast truncates toward zero, so an average of 12.7 lands on 12.
				moveVertex(root, (int) avgX, (int) avgY);
			}
		}	
		for (int r = 0; r < rounds; r++) {
			for (int index= 0 ; index < curLevelSize; index++) {
				Vertex v = misf[index];
				setDispX(v, 0);
				setDispY(v, 0);
				// Levels above 0 use a spring force towards neighbours from the current level
				// only. Level 0 uses the attraction/repulsion force instead.
				if (levelCounter > 0) {
					CloseNeighbors.NbrDis[] neighbors = null;
					//randomly select neighbors or take all local neighbors, then use the KK formula
					if (!this.isKKLocal) {
						neighbors = closeNbrs.getRandomLocalNeighbors(this.visibleGraph, v, nodeCurLevel);
						KKForceLocal(v, neighbors);
					} else {
						neighbors = closeNbrs.getLocalNeighbors(this.visibleGraph, v, nodeCurLevel);
						KKForceLocal(v, neighbors);
					}
				}
				//The lowest level layout uses the FR formula
				else {
					CloseNeighbors.NbrDis[] neighbors = closeNbrs.getLocalNeighbors(this.visibleGraph, v, nodeCurLevel);
					FRForceLocal(v, neighbors);
				}
				// The temperature is updated from the raw force before the force is scaled. The
				// cosine ignores vector length, so scaling first would give the same result.
				updateLocalTemp(v);
				double temper = getTemperature(v);
				Disp disp = getDisp(v);
				double dispMod = Math.sqrt((disp.x * disp.x) + (disp.y * disp.y));
				// A step longer than 1 is shortened to the vertex's temperature. For example,
				// (30,40) has length 50, and with temperature 2.5 it becomes (1.5,2.0). Shorter
				// steps are applied unchanged.
				if (dispMod > 1) {
					disp.x = (temper * disp.x / dispMod);
					disp.y = (temper * disp.y / dispMod);
				}
				double x = getCoordinatesX(v);
				double y = getCoordinatesY(v);
				if (x < 10) {
					System.out.println("current level " + levelCounter);
				}
				moveVertex(v,x + disp.x,y + disp.y);
				// Kept so the next round can measure the angle between successive moves.
				updateOldDisp(v, disp.x, disp.y);
			}
		}
		// placedSet holds every vertex laid out so far. The first call adds the whole top level;
		// later calls add only the new vertices, since the rest are already in.
		if (isStart) {
			for (int j = 0; j < curLevelSize; j++) {
				Vertex v = misf[j];
				placedSet.add(v);
			}
			isStart = false;
		} else {
			int preLevelSize = (Integer) sizeList.get(levelCounter + 1);
			for (int j = preLevelSize; j < curLevelSize; j++) {
				Vertex v = misf[j];
				placedSet.add(v);
			}
		}
		// isComplete is set only after level 0 has been processed.
		levelCounter--;
		if(levelCounter < 0) {
			isComplete = true;
		}
	}
	
	  /**
     * Get the local kamada-kawai layout force
     * for Vertex root
     * @param root
     * @param neighbors
     */
	public void KKForceLocal(Vertex root, CloseNeighbors.NbrDis[] neighbors) {
		// Writes into the Disp object stored on the vertex, so the result is read back through
		// getDisp.
		Disp disp = getDisp(root);
		disp.x = 0.0;
		disp.y = 0.0;
		Point2D dstPoint = new Point2D.Double(0,0);
		Point2D rootPoint  = this.getCoordinates(root);
		//The sum of the neighbors spring forces on the vertex
		for (int i = 0; i < neighbors.length; i++) {
			dstPoint.setLocation(0, 0);
			Vertex nbr = neighbors[i].vertex;
			int distGraph = neighbors[i].distGraph;
			Point2D nbrPoint = getCoordinates(nbr);
			this.pointMinus(dstPoint, nbrPoint, rootPoint);
			double norm2 = this.normSquared(dstPoint);
		    // A neighbour at graph distance 2 with edgeLength 15 has an ideal distance of 30. At
		    // 60 apart the factor is 3600/900 - 1 = 3, which pulls root toward it. At 30 apart the
		    // factor is 0, and closer than that it pushes away. distGraph must be nonzero.
		    double force = (norm2 / (distGraph * distGraph * edgeLength * edgeLength)) - 1;
		    this.pointMult(dstPoint, force);
		    disp.x += dstPoint.getX();
		    disp.y += dstPoint.getY();
		}
	}
	
	/**
     * Get the local force for root
     * @param root
     * @param neighbors
     */
	public void FRForceLocal(Vertex root, CloseNeighbors.NbrDis[] neighbors) {
		setDispX(root, 0.0);
		setDispY(root, 0.0);
		Point2D.Double dstPoint = new Point2D.Double(0,0);
		Point2D rootPoint = getCoordinates(root);
		// Weights the repulsion relative to the attraction.
		double s = 0.05;
		//the attractive force of neighbors
		Disp disp = getDisp(root);
		disp.x = 0.0;
		disp.y = 0.0;
		//compute attractive forces as a function of 
		//the edge weight and distance
		Iterator iter = root.getEdges();
		// Attraction comes from every graph edge of root, including neighbours outside the local
		// set.
		while (iter.hasNext()) {
			dstPoint.x = 0;
			dstPoint.y = 0;
			Edge edge = (Edge)iter.next();
			Vertex adj = edge.getAdjVertex(root);
			Point2D adjPoint = this.getCoordinates(adj);
			this.pointMinus(dstPoint, adjPoint, rootPoint);
			double norm2 = this.normSquared(dstPoint);
			this.pointMult(dstPoint, norm2/(edgeLength * edgeLength));
			disp.x += dstPoint.x;
			disp.y += dstPoint.y;
		}
		//the repulsive force of the local neighbors
		for (int i = 0; i < neighbors.length; i++) {
			dstPoint.x = 0;
			dstPoint.y = 0;
			Vertex adjVertex = neighbors[i].vertex;
			Point2D adjPoint = this.getCoordinates(adjVertex);
			this.pointMinus(dstPoint, rootPoint, adjPoint);
			double norm2 = this.normSquared(dstPoint);
			// EPSILON puts a floor under the squared distance, which keeps vertices at identical
			// positions from producing an infinite repulsion.
			this.pointMult(dstPoint, s * edgeLength * edgeLength /Math.max(norm2, EPSILON));
			disp.x += dstPoint.x;
			disp.y += dstPoint.y;
		}
		
	}
	
	 /**
     * Scale a point by a constant
     * @param point
     * @param constant
     */
	public void pointMult(Point2D point, double constant) {
		double x = point.getX();
		double y = point.getY();
		x *= constant;
		y *= constant;
		point.setLocation(x, y);
	}
	
	//compute point.x^2 + point.y^2
	public double normSquared(Point2D point) {
		double result = 0;
		double x = point.getX();
		double y = point.getY();
		result += x * x;
		result += y * y;
		return result;
	}
	
	public double mod(Point point) {
		double result = 0;
		result += point.x * point.x;
		result += point.y * point.y;
		return Math.sqrt(result);
	}

	 /**
     * compute the subtraction of point two points
     * @param dstPoint
     * @param point1
     * @param point2
     */
	public void pointMinus(Point2D dstPoint, Point2D point1, Point2D point2) {
		double x = point1.getX() - point2.getX();
		double y = point1.getY() - point2.getY();
		dstPoint.setLocation(x, y);
	}
	
	 /**
     * Get the kamada-kawai layout force
     * for Vertex root
     * @param root
     * @param misf
     * @param misfSize
     * @param distGraph
     */
	public void KKForce(Vertex root, Vertex[] misf, int misfSize, double distGraph) {
		double sumX = 0;
		double sumY = 0;
		double rootX = getCoordinatesX(root);
		double rootY = getCoordinatesY(root);
		for (int i = 0; i < misfSize; i++) {
			Vertex v = misf[i];
			if (v != root) {
				double vX = getCoordinatesX(v);
				double vY = getCoordinatesY(v);
				double distR = getEuclideanDist(root, v); 
				double xDelta = vX - rootX;
				double yDelta = vY - rootY;
				double force = (distR / (distGraph * edgeLength)) - 1;
				sumX += force * (xDelta / distR);
				sumY += force * (yDelta / distR);
			}
		}
		setDispX(root, sumX);
		setDispY(root, sumY);
	}
	
	public void FRForce2(Vertex root) {
		double s = 0.05;
		Disp disp = (Disp) root.getData(DispKey);
		disp.x = 0.0;
		disp.y = 0.0;
		//repulsive force
		for (Iterator iter = visibleGraph.getVertexSet().iterator(); 
				iter.hasNext();) {
			Vertex v2 = (Vertex) iter.next();
			if (root != v2) {
				double xDelta = getCoordinatesX(root) - getCoordinatesX(v2);
				double yDelta = getCoordinatesY(root) - getCoordinatesY(v2);
				// The distance is floored at EPSILON so coincident vertices do not divide by zero.
				double delta = Math.max(EPSILON, Math.sqrt(xDelta * xDelta + 
						yDelta * yDelta));
				double force = s * (edgeLength * edgeLength) / delta;
				disp.x += (xDelta / delta) * force;
				disp.y += (yDelta / delta) * force;
			}
		}
		//attractive force
		for (Iterator iter = root.getEdges(); iter.hasNext(); ) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(root);
			double xDelta = getCoordinatesX(root) - getCoordinatesX(adj);
			double yDelta = getCoordinatesY(root) - getCoordinatesY(adj);
			double delta = Math.max(EPSILON, Math.sqrt(xDelta * xDelta + 
					yDelta * yDelta));
			double force = delta * delta / edgeLength;
			disp.x += (xDelta / delta) * force;
			disp.y += (yDelta / delta) * force;
		}
	}
	
	  /**
     * Get the local force for root
     * @param root
     * @param distGraph
     */
	public void FRForce(Vertex root, double distGraph) {
		double sumX = 0;
		double sumY = 0;
		//the strength of the repulsive forces relative to the attractive forces.
		double s = 0.05;
		double rootX = getCoordinatesX(root);
		double rootY = getCoordinatesY(root);
		//compute the attractive forces
		for (Iterator iter = root.getEdges(); iter.hasNext();) {
			Edge edge = (Edge) iter.next();
			Vertex adj = edge.getAdjVertex(root);
			double vX = getCoordinatesX(adj);
			double vY = getCoordinatesY(adj);
			double dis = getEuclideanDist(root, adj); 
			double head = (dis * dis) /(edgeLength * edgeLength);
			sumX += head * (vX - rootX);
			sumY += head * (vY - rootY);
		}
		for (Iterator iter = this.visibleGraph.getVertexSet().iterator(); 
				iter.hasNext();) {
			Vertex u = (Vertex) iter.next();
			if (u != root) {
				double uX = getCoordinatesX(u);
				double uY = getCoordinatesY(u);
				double dis = getEuclideanDist(root, u); 
				double head = (s * edgeLength * edgeLength) /(dis * dis);
				sumX += head * (rootX - uX);
				sumY += head * (rootY - uY);
			}
		}
		setDispX(root, sumX);
		setDispY(root, sumY);
	}
	
	public double getEuclideanDist(Vertex v, Vertex u) {
		double x1 = getCoordinatesX(v);
		double y1 = getCoordinatesY(v);
		double x2 = getCoordinatesX(u);
		double y2 = getCoordinatesY(u);
		double deltaX = x1 - x2 ;
		double deltaY = y1 - y2 ;
		return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
	}
	
	 /**
     * Update the local temperature of the vertex
     * adopt the "temperature cooling" scheme of simulated annealing
     * based on the global speed of the system
     * @param v
     */
	public void updateLocalTemp(Vertex v) {
		// r is the step by which the temperature changes; s multiplies that step when the
		// direction trend persists.
		double r = 0.15;
		double s = 3; 
		Disp disp = getDisp(v);
		Disp oldDisp = getOldDisp(v);
		double modDispNorm = Math.sqrt(disp.x * disp.x + disp.y * disp.y);
		double oldModDispNorm = Math.sqrt(oldDisp.x * oldDisp.x  + 
				oldDisp.y * oldDisp.y );
		double temper = getTemperature(v);
		// If either displacement is zero, as in the first round after initParamaters, the
		// temperature and oldCos are left unchanged.
		if ((modDispNorm > 0) && (oldModDispNorm > 0)) {
			double scalarProduct = disp.x * oldDisp.x + disp.y * oldDisp.y;
			double cos = scalarProduct / (modDispNorm * oldModDispNorm);
			double oldCos = getOldCos(v);
			// The temperature grows when the vertex keeps moving the same way and shrinks when it
			// reverses. With temperature 2.5 and cos 0.5: if oldCos is 1, the product is positive
			// and the result is 2.5 + 0.5·0.15·3 = 2.725; if oldCos is -1, the result is 2.5 +
			// 0.075 = 2.575.
			if ((oldCos * cos) > 0 ) {
				double heat = temper + cos * r * s;
				setTemperature(v, heat);
			} else {
				double heat = temper + cos * r;
				setTemperature(v, heat);
			}
			setOldCos(v, cos);
		} 
	}

	public boolean isPlacementComplete() {
		return isComplete;
	}
	
	/**
	 * oldCos starts at 1.0, so a first positive cosine counts as the same sign and gets the
	 * amplified step.
	 */
	public void initParamaters() {
		for (Iterator iter = this.visibleGraph.getVertexSet().iterator(); 
		iter.hasNext();) {
			Vertex v = (Vertex) iter.next();
			//initialize the temperature for each vertex
			v.setData(TemperatureKey, initTemperature);
			//initialize the angular deviation for each vertex
			v.setData(OldCosKey, 1.0);
			//initialize the displacement vector
			Disp oldDisp = new Disp(0,0);
			setOldDisp(v, oldDisp);
			this.setDispX(v, 0);
			this.setDispY(v, 0);
		}
	}
	
	public double getTemperature(Vertex v) {
		return (Double) v.getData(TemperatureKey);
	}
	
	public void setOldDisp(Vertex v, Disp disp) {
		v.setData(OldDispKey, disp);
	}
	
	public void updateOldDisp(Vertex v, double x, double y) {
		Disp oldDisp = getOldDisp(v);
		oldDisp.x = x;
		oldDisp.y = y;
	}
	
	public Disp getOldDisp(Vertex v) {
		return (Disp)v.getData(OldDispKey);
	}
	
	/**
	 * Creates and stores a zero Disp on first access. Callers then mutate the returned object in
	 * place.
	 */
	public Disp getDisp(Vertex v) {
		if (v.isKeyContains(DispKey)) {
			Disp disp = (Disp) v.getData(DispKey);
			return disp;
		} else {
			Disp disp = new Disp(0,0);
			v.setData(DispKey, disp);
			return disp;
		}
	}
	
	public double getOldCos(Vertex v) {
		return (Double)v.getData(OldCosKey);
	}
	
	public void setOldCos(Vertex v, double cos) {
		v.setData(OldCosKey, cos);
	}
	
	public void setDispX(Vertex v, double x) {
		if(v.isKeyContains(DispKey)) {
			Disp disp = (Disp) v.getData(DispKey);
			disp.x = x;
			// Stores the same object again; the stored reference already reflects the change.
			v.setData(DispKey, disp);
		}
		else {
			Disp disp = new Disp(0,0);
			disp.x = x;
			v.setData(DispKey, disp);
		}
	}
	
	public void setDispY(Vertex v, double y) {
		if(v.isKeyContains(DispKey)) {
			Disp disp = (Disp) v.getData(DispKey);
			disp.y = y;
			v.setData(DispKey, disp);
		}
		else {
			Disp disp = new Disp(0,0);
			disp.y = y;
			v.setData(DispKey, disp);
		}
	}
	
	public void setTemperature(Vertex v, double tempera) {
		v.setData(TemperatureKey, tempera);
	}
	
	//displacement vector of the vertice
	class Disp {
		//x coordinate displacement
		double x;
		//y coordinate displacement
		double y;
		
		public Disp(double x, double y) {
			this.x = x;
			this.y = y;
		}
	}

	@Override
	public double getMetaLength() {
		return edgeLength;
	}

	@Override
	public void setMetaLenght(double length) {
		this.edgeLength = length;
	}
}
