/*
 * Lays a graph out as a radial tree centred on the panel, with no animation of the move. placement
 * chooses the root (the configured one, else the first visible vertex) and lets a BroadFristSearch
 * over the visible graph compute subtree sizes. It then runs the level-by-level broadFirstLayout,
 * which stores each child's angle wedge on the vertex and positions the vertex when it is
 * dequeued. The recursive layout method computes wedges depth first instead, dividing by the
 * vertex's whole subtree size.
 */
package org.garlaren.layout.tree;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * 放射状的布局的实现
 */
public class RadicalLayout1 extends RootTreeLayout {

    //用于在vertex中设置长度、角度等放射数据的
    private Object radialData;
    // 节点离初始位置的远近
    private double radius;
    // 广度优先搜索工具
    private BroadFristSearch search;
    // X中点
    private double centerX;
    //Y中点
    private double centerY;
    // 有新的节点加入该图
    private boolean isChanged;


    /**
     * @param currentSize           该面板的尺寸
     * @param graph                 正在布局的图
     * @param rootVertex
     */
    public RadicalLayout1(Dimension currentSize, Graph graph, Vertex rootVertex) {
        super(currentSize, graph, rootVertex);
        radialData = "RADIAL_DATA";
        radius = 40;
        // The visible graph must be an UndigraphImpl; any other Graph implementation makes this
        // cast throw a ClassCastException.
        search = new BroadFristSearch((UndigraphImpl)visibleGraph);
        centerX = currentSize.getWidth() / 2;
        centerY = currentSize.getHeight() / 2;
        // Set false here, but initLayout randomizes the positions and raises it, so the first
        // placement lays the tree out.
        isChanged = false;
        initLayout();
        isAccelerate = false;
    }

    public void setIsChanged(boolean changed){
        isChanged=changed;
    }

    public boolean isPlacementComplete() {
        return !isChanged;
    }

    public void initLayout() {
        super.setVerticesRandomCoordinates();
        isChanged = true;
    }

    public void placement() {
        //有新的节点加入该图,则重新布局
        if (isChanged) {
            Vertex root = super.getRootVertex();
            // With no root and an empty visible graph, placement returns early and leaves
            // isChanged true.
            if (root == null) {
                Iterator iter = visibleGraph.getVertexSet().iterator();
                if (iter.hasNext())
                    root = (Vertex) iter.next();
                else
                    return;
            }
            // Subtree sizes must be computed before broadFirstLayout reads them.
            search.searchGraphFromVertex(root);
            broadFirstLayout(root);
            isChanged = false;
        }
    }

    /**
     * Places the vertex on ring jump, then recurses depth first, giving each unvisited neighbour a
     * slice of [theta1, theta2] in proportion to its subtree size; visitedSet must be shared
     * across the whole recursion so a parent is not revisited.
     */
    public void layout(Vertex vertex, int jump, double theta1, double theta2, HashSet visitedSet) {
        visitedSet.add(vertex);
        int descentNum = search.getSubtreeSize(vertex);
        double widthTheta = theta2 - theta1;
        setLocation(vertex, jump, theta1, theta2);
        double f = 0.0;
        Iterator edgeIter = vertex.getEdges();
        while (edgeIter.hasNext()) {
            Edge edge = (Edge) edgeIter.next();
            Vertex adjVertex = edge.getAdjVertex(vertex);
            if (!visitedSet.contains(adjVertex)) {
                double adjSubtreeNum = search.getSubtreeSize(adjVertex);
                // Here the divisor is the vertex's own subtree size, whereas broadFirstLayout uses
                // that size minus one.
                double frac = adjSubtreeNum / descentNum;
                layout(adjVertex, jump + 1, theta1 + (f * widthTheta),
                        theta1 + ((f + frac) * widthTheta), visitedSet);
                f += frac;
            }
        }
    }

    /**
     * 宽度遍历进行树图布局
     *
     * @param root
     */
    public void broadFirstLayout(Vertex root) {
        // Ring index; it rises by one when a level's queue empties, so each vertex sits at depth ×
        // radius from the centre.
        int jump = 0;
        LinkedList queue = new LinkedList();
        LinkedList childQueue = new LinkedList();
        HashSet visitedSet = new HashSet();
        queue.add(root);
        setRadialData(root, jump, 0.0, 2 * Math.PI);    //根节点设置为两个PI
        visitedSet.add(root);
        while (queue.size() > 0) {
            Vertex v = (Vertex) queue.getFirst();
            // The wedge was stored by the parent when this vertex was enqueued; the root's wedge
            // is the full circle set above.
            RadialData radialData = (RadialData) v.getData(this.radialData);
            double theta1 = radialData.theta1;
            double theta2 = radialData.theta2;
            setLocation(v, jump, theta1, theta2);
            queue.removeFirst();
            int totalSubtreeNum = search.getSubtreeSize(v);
            // v's descendant count, which the children's sizes divide; e.g. 6 descendants, child
            // sizes 2 and 4 and wedge 0 to π give the children 0 to π/3 and π/3 to π.
            totalSubtreeNum--;
            double f = 0.0;
            Iterator edgeIter = v.getEdges();
            while (edgeIter.hasNext()) {
                Edge edge = (Edge) edgeIter.next();
                Vertex adjVertex = edge.getAdjVertex(v);
                if (!visitedSet.contains(adjVertex)) {
                    double adjSubtreeNum = (double) search.getSubtreeSize(adjVertex);
                    double frac = adjSubtreeNum / totalSubtreeNum;
                    childQueue.add(adjVertex);
                    setRadialData(adjVertex, jump,
                            theta1 + (f * (theta2 - theta1)),
                            theta1 + ((f + frac) * (theta2 - theta1)));
                    visitedSet.add(adjVertex);
                    f += frac;
                }
            }
            //队列为空了说明在一层已经遍历完了
            if (queue.size() == 0) {
                jump++;
                while (childQueue.size() > 0) {
                    Vertex childVertex = (Vertex) childQueue.getFirst();
                    childQueue.removeFirst();
                    queue.add(childVertex);
                }
            }
        }
    }


    public void setLocation(Vertex vertex, int jump, double theta1, double theta2) {
        // The vertex goes on its wedge's bisector, jump × radius from the centre; jump 1, radius
        // 40 and wedge π/2 to π put it at angle 3π/4, 40 units out.
        double theta = (theta2 - theta1) / 2.0;
        Point2D coordinates = getCoordinates(vertex);
        double x = centerX + (Math.cos(theta1 + theta) * jump * radius);
        double y = centerY + (Math.sin(theta1 + theta) * jump * radius);
        coordinates.setLocation(x, y);
    }

    public void setRadialData(Vertex vertex, int jump, double theta1, double theta2) {
        // Overwrites any radial data left on the vertex by a previous layout.
        RadialData data = new RadialData(jump, theta1, theta2);
        vertex.setData(radialData, data);
    }

    class RadialData {
        public int jump;
        public double theta1;
        public double theta2;

        public RadialData(int jump, double theta1, double theta2) {
            this.jump = jump;
            this.theta1 = theta1;
            this.theta2 = theta2;
        }
    }


    @Override
    public double getMetaLength() {
        // Ring spacing, 40 by default; it is used by the next layout.
        return radius;
    }

    @Override
    public void setMetaLenght(double length) {
        radius=length;
    }
}
