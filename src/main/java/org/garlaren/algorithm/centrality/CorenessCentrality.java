/*
 * Computes each vertex's core number with a bin-sort peeling pass. Vertices are first sorted by
 * degree in coreArray, then processed from low to high. Each processed vertex lowers the current
 * value of every higher-valued neighbour by one and moves that neighbour to the front of its bin,
 * which keeps the array sorted. coreNumMap holds the running value that ends as the core number,
 * posNumMap holds each vertex's slot in coreArray, and binIndex holds the start of each value's
 * bin.
 */
package org.garlaren.algorithm.centrality;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class CorenessCentrality implements VertexCentrality {

    private Map coreNumMap = new HashMap();

    private Map posNumMap = new HashMap();

    private int maxDegree = 0;

    private int[] binIndex;

    private int[] binSize;

    private Graph graph;

    public CorenessCentrality(Graph graph) {
        this.graph = graph;
    }

    public void computeAllNodeCentrality() {

        ArrayList coreArray = new ArrayList();
        Iterator iter = graph.getVertexSet().iterator();
        while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            setCoreness(v, v.getDegree());
            // Filling the list here gives it n slots, so set(index, v) below can place vertices by
            // position.
            coreArray.add(v);

            if (v.getDegree() > this.maxDegree) {
                maxDegree = v.getDegree();
            }
        }


        binSize = new int[maxDegree + 1];
        iter = graph.getVertexSet().iterator();
        while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            int degree = v.getDegree();
            binSize[degree]++;
        }

        // Turns the counts into start offsets: counts of 1, 2 and 3 for degrees 0, 1 and 2 become
        // starts 0, 1 and 3.
        int accumulateSize = 0;
        for (int i = 0; i < binSize.length; i++) {
            int size = binSize[i];
            binSize[i] = accumulateSize;
            accumulateSize += size;
        }

        binIndex = new int[maxDegree + 1];
        for (int i = 0; i < binSize.length; i++) {
            binIndex[i] = binSize[i];
        }
        // binIndex acts as a fill cursor here. After this loop, each entry points at the end of
        // its bin, which is the start of the next bin.
        iter = graph.getVertexSet().iterator();
        while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            int degree = v.getDegree();
            int index = binIndex[degree];
            coreArray.set(index, v);
            setPos(v, index);
            binIndex[degree]++;
        }
        // Shifting the entries right by one restores each entry to the start of its own bin.
        for (int i = maxDegree; i > 0; i--) {
            binIndex[i] = binIndex[i - 1];
        }
        binIndex[0] = 0;

        for (int i = 0; i < coreArray.size(); i++) {
            Vertex v = (Vertex) coreArray.get(i);
            Iterator adjEdges = v.getEdges();
            while (adjEdges.hasNext()) {
                Edge edge = (Edge) adjEdges.next();
                Vertex u = edge.getAdjVertex(v);
                // Only neighbours with a higher current value are lowered. Vertices earlier in the
                // sorted array never qualify, so the values of vertices already processed stay
                // final.
                if (getCoreness(u) > getCoreness(v)) {
                    int cu = getCoreness(u);
                    int pu = getPos(u);
                    int pw = binIndex[cu];
                    Vertex w = (Vertex) coreArray.get(pw);

                    // Swaps u with the first vertex w of its bin, then advances that bin's start
                    // by one. This leaves u at the end of the bin below, which keeps coreArray
                    // sorted once cu is decremented.
                    if (w != u) {
                        setPos(u, pw);
                        setPos(w, pu);
                        coreArray.set(pu, w);
                        coreArray.set(pw, u);
                    }
                    binIndex[cu] = pw + 1;
                    setCoreness(u, cu - 1);
                }
            }
        }
    }

    /**
     * Orders vertices by ascending current coreness.
     */
    class CorenessComparator implements Comparator {

        public int compare(Object a, Object b) {
            Vertex v1 = (Vertex) a;
            Vertex v2 = (Vertex) b;
            int c1 = getCoreness(v1);
            int c2 = getCoreness(v2);
            if (c1 > c2)
                return 1;
            else if (c1 < c2) {
                return -1;
            }
            return 0;
        }
    }

    public double getCentrality(Vertex v) {
        return getCoreness(v);
    }

    /**
     * Before computeAllNodeCentrality has run, the map has no entry for the vertex, so unboxing
     * null throws NullPointerException.
     */
    public int getCoreness(Vertex v) {
        return ((Integer) coreNumMap.get(v)).intValue();
    }

    public void setCoreness(Vertex v, int value) {
        coreNumMap.put(v, value);
    }

    public int getPos(Vertex v) {
        return ((Integer) posNumMap.get(v)).intValue();
    }

    public void setPos(Vertex v, int value) {
        posNumMap.put(v, value);
    }
}
