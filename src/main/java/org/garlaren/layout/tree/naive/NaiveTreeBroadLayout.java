/*
 * Lays out a tree by breadth-first traversal from the root. Each reached vertex gets its level as
 * its row and its order within that level as its column, and that cell is stored in the vertex's
 * data. Every visible vertex is then moved to its cell scaled by the meta length. The constructor
 * runs the whole layout, and placement reruns it only while the root-changed flag is set.
 */
package org.garlaren.layout.tree.naive;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.tree.RootTreeLayout;

/**
 * Naive tree layout algorithm, use the broad first travel algorithm.
 */
public class NaiveTreeBroadLayout extends RootTreeLayout {
    private boolean isRootChanged = false;
    /**
     * Grid spacing per cell, read by cacluateCoordiates, so a new value takes effect on the next
     * layout run.
     */
    private double len = 50.0;             //  meta length
    private String NAIVE_LAYOUT_TREE_BROAD_KEY = "NAIVE_LAYOUT_TREE_BROAD_KEY";
        
    public NaiveTreeBroadLayout(Dimension currentSize, Graph visibleGraph, Vertex root) {
        super(currentSize, visibleGraph, root);
        this.initLayout();
    }

    public void initLayout() {
        this.boardFirstTravel();
        this.cacluateCoordiates();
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


    public void boardFirstTravel(){
        int height = 1;
        HashSet visitedSet = new HashSet();
        List queue = new LinkedList();
        Vertex root = super.getRootVertex();
        queue.add(root);
        visitedSet.add(root);
        /**
         * Set up the levels for all nodes.
         */
        while(queue.size() > 0) {
            // At this point the queue holds exactly one level, so this local, which hides the meta
            // length field, is that level's vertex count; children added during the loop wait for
            // the next pass.
            int len = queue.size();
            int counter = 0;
            for(int i = 0; i < len; i++) {
                Vertex v = (Vertex)queue.remove(0);
                counter ++;
                // Columns restart at 1 on each level, e.g. a root with children A and B gives root
                // (1,1), A (1,2) and B (2,2).
                Position adjPos = new Position(counter, height);
                v.setData(NAIVE_LAYOUT_TREE_BROAD_KEY, adjPos);
                Iterator iter = v.getEdges();
                while(iter.hasNext()){
                    Edge edge = (Edge)iter.next();
                    Vertex adj = edge.getAdjVertex(v);
                    // The visited set stops a vertex from being queued twice when it is reached by
                    // a second edge, such as a child's edge back to its parent.
                    if(!visitedSet.contains(adj)) {
                        queue.add(adj);
                        visitedSet.add(adj);
                    }
                }
            }
            height ++;
        }
    }
    
    
    public void cacluateCoordiates(){
        Iterator iter = visibleGraph.getVertexSet().iterator();
        while(iter.hasNext()){
            Vertex vertex = (Vertex)iter.next();
            Position pos = (Position)vertex.getData(this.NAIVE_LAYOUT_TREE_BROAD_KEY);
            Point coor = new Point();
            // A vertex without a stored position is moved to the default point (0,0).
            if(pos != null) {
                // E.g. position (2,3) with meta length 50 gives the point (100,150).
                coor.setLocation(pos.x * len, pos.y * len);
            }
            this.moveVertex(vertex, coor);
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
		this.len = length;
	}
}
