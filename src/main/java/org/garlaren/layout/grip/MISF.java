package org.garlaren.layout.grip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

/**
 * Builds nested levels: level 0 is every vertex, and each higher level is a subset of the one
 * below. Each level is kept as a prefix of misf, and its length is recorded in misfSizeList.
 */
public class MISF {
	//misf vertex array
	public Vertex[] misf;
	//get the set size for each level
	public List misfSizeList = new ArrayList();
	//the input graph
	private Graph graph;
	//maximum level number
	private int maxLevelNum;
	//the terminating condition
	private int initVertexNum = 3;
	
	public MISF(Graph graph) {
		this.graph = graph;
	}
	
	    /**
	     * Create MISF from the graph
	     * During each iteration, a breadth-first traversal is performed from the
	     * vertices of the previous level, the vertices marked for the next level
	     * are moved to the front of the misf array and their sizes are recorded.
	     */
    @SuppressWarnings("unchecked")
	public void createMisf() {
		// This is the natural log, truncated: 100 vertices give 4 levels above level 0. Two or
		// fewer vertices give 0. An empty graph gives log(0) = -infinity, which casts to
		// Integer.MIN_VALUE. In both cases the loop is skipped.
		maxLevelNum = (int)Math.log(graph.getVertexSet().size());
    	initNodeLevel();
    	initMisf();
    	int preMisfSize = 0, curMisfSize = 0;
    	//initialize the misfSizeList
    	curMisfSize = graph.getVertexSet().size();
    	misfSizeList.add(curMisfSize);
    	//compute the MISF by breadth-first traversal
    	for (int level = 1; level <= maxLevelNum; level++) {
    		preMisfSize = (Integer) misfSizeList.get(level - 1);
    		curMisfSize = BFS.createBfs(graph, misf, preMisfSize, level);
    		misfSizeList.add(curMisfSize);
    		//must to modify the position of the new level vertex in the misf array
    		int misfIndex = 0;
    		// Moves the vertices marked by BFS to the front in their existing order. misfIndex
    		// never passes markedIndex. placement treats misf[0..curMisfSize-1] as this level, so
    		// the number of marked vertices must equal curMisfSize.
    		for (int markedIndex = 0; markedIndex < preMisfSize; markedIndex++) {
    			Vertex v = misf[markedIndex];
    			if (BFS.isMarked(v)) {
    				setVertexLevel(v, level);
    				swap(misfIndex, markedIndex);
    				misfIndex++;
    			}
    		}
    		// The top level is padded to three vertices. For example, if 2 vertices are marked,
    		// misf[2] joins the level and the recorded size becomes 3.
    		if (curMisfSize <= initVertexNum) {
    			for (int i = curMisfSize; i < initVertexNum; i++) {
    				Vertex v = misf[i];
    				setVertexLevel(v,level);
    			}
    			misfSizeList.set(level, initVertexNum);
    			return;
    		}
    	}
    }
    
   public void swap(int misIndex, int markedIndex) {
	   Vertex temp = misf[misIndex];
	   misf[misIndex] = misf[markedIndex];
	   misf[markedIndex] = temp;
   }
	
    /**
     * Initialize the MISF array
     */
    public void initMisf() {
    	int vertexSize = graph.getVertexSet().size();
    	misf = new Vertex[vertexSize];
    	int index = 0;
    	for (Iterator iter = graph.getVertexSet().iterator(); iter.hasNext();) {
    		Vertex v = (Vertex)iter.next();
    		misf[index++] = v;
    	}
    }
    
    /**
     * Initialize the level of the node
     * all node's level is set 0 at the beginning
     */
    public void initNodeLevel() {
    	for (Iterator iter = graph.getVertexSet().iterator(); iter.hasNext();) {
    		Vertex v = (Vertex)iter.next();
    		v.setData(GRIPLayout.vertexLevelDepth, 0);
    	}
    }

    /**
     * Set node v's level
     * @param v 
     * @param depth
     */
    public void setVertexLevel(Vertex v, int depth) {
    	v.setData(GRIPLayout.vertexLevelDepth, depth);
    }

    /**
     * Get node v's level
     * @param v 
     */
    public int getVertexLevel(Vertex v) {
    	return (Integer)v.getData(GRIPLayout.vertexLevelDepth);
    }

}
