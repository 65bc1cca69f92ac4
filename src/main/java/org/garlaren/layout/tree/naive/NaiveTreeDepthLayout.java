/*
 * Lays out a tree by depth-first traversal from the root. Each vertex's row is one more than its
 * parent's, and its column is the next free slot on that row as counted in maxXMap, so columns
 * follow discovery order rather than subtree shape. Positions live in each vertex's data, and
 * cacluateCoordiates then scales every visible vertex's cell by the meta length. initLayout clears
 * the row counters before each traversal.
 */
package org.garlaren.layout.tree.naive;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.tree.RootTreeLayout;

/**
 * Naive tree layout algorithm, use the depth first travel algorithm.
 */
public class NaiveTreeDepthLayout extends RootTreeLayout {
    private boolean isRootChanged = false;
    private String NAIVE_LAYOUT_TREE_DEPTH_KEY = "NAIVE_LAYOUT_TREE_DEPTH_KEY";
    /**
     * Maps a row number to the highest column handed out on that row so far.
     */
    private HashMap maxXMap = new HashMap();	
    private int len = 50;	// meta distance between nodes
        
    public NaiveTreeDepthLayout(Dimension currentSize, Graph visibleGraph, Vertex root) {
        super(currentSize, visibleGraph, root);
        this.initLayout();
    }

    public void cacluateCoordiates(){
        Iterator iter = visibleGraph.getVertexSet().iterator();
        while(iter.hasNext()){
            Vertex vertex = (Vertex)iter.next();
            Position pos = (Position)vertex.getData(this.NAIVE_LAYOUT_TREE_DEPTH_KEY);
            Point coor = new Point();
            if(pos != null) {
                // The arithmetic is in int, e.g. position (3,2) with length 50 gives (150,100); a
                // vertex without a position stays at (0,0).
                coor.x = pos.x * len;
                coor.y = pos.y * len;
            }
            this.moveVertex(vertex, coor);
        }
    }
    
    public void initLayout() {
        // Without this clearing, a rerun would continue each row's column count from the previous
        // layout.
        maxXMap.clear();
        this.depthFirstTravel();
        this.cacluateCoordiates();
    }


    public void depthFirstTravel(){
        HashSet visitedSet = new HashSet();
        Stack stack = new Stack();
        Vertex root = super.getRootVertex();
        root.setData(NAIVE_LAYOUT_TREE_DEPTH_KEY, new Position(1,1));
        stack.add(root);
        visitedSet.add(root);
        // Row 1 holds only the root, because every other vertex gets its parent's row plus one.
        maxXMap.put(new Integer(1),  new Integer(1));
        while(stack.size()>0 ){
            // A vertex is numbered when it is pushed, not when it is popped, so siblings get
            // consecutive columns. The last sibling pushed is expanded first, so its children are
            // numbered before its siblings' children.
            Vertex v = (Vertex)stack.pop();
            Position fatherPos = (Position)v.getData(NAIVE_LAYOUT_TREE_DEPTH_KEY);
            Iterator edgeIter = v.getEdges();
            int height = fatherPos.y;
            height++;
            while(edgeIter.hasNext()) {
                Edge edge = (Edge)edgeIter.next();
                Vertex adjVertex = edge.getAdjVertex(v);
                if(!visitedSet.contains(adjVertex)) {
                    Integer heightObj = new Integer(height);
                    		int width;
                    // The first vertex seen on a row takes column 1, and each later one takes the
                    // stored maximum plus one.
                    if(!maxXMap.containsKey(heightObj)) {
                        maxXMap.put(heightObj, new Integer(1));
                        width = 1;
                    }else{
                		Integer widthObj = (Integer)maxXMap.get(heightObj);
                		width = widthObj.intValue();
                		width++;
                		maxXMap.put(heightObj, new Integer(width));
                    }
                    adjVertex.setData(NAIVE_LAYOUT_TREE_DEPTH_KEY, new Position(width, height));
                    visitedSet.add(adjVertex);
                    stack.add(adjVertex);
                }
            }
        }
    }


    public boolean isPlacementComplete() {
        return !isRootChanged;
    }

    public void placement() {
        if(this.isRootChanged) {
            initLayout();
            isRootChanged =false;
        }
    }



    class Position {
	int x = 0;
	int y = 0;
	public Position(int x, int y){
	    this.x = x;
	    this.y = y;
	}
    }

	// meta length
	public double getMetaLength(){
		return this.len;
	}

	public void setMetaLenght(double length){
		// The cast truncates toward zero, e.g. 50.7 becomes 50, because coordinates are computed
		// in int.
		this.len = (int)length;
	}
}
