/*
 * Places the vertices of a graph on concentric circles around the panel centre and then slides
 * them there in small steps. placement picks a root (the configured one, else the first vertex of
 * the visible graph) and has the BroadFirstTravel helper walk from it. It records each vertex's
 * current position, lays the tree out level by level, then records the new positions. Each call to
 * animation then moves every vertex one step from its recorded start point toward its end point.
 * Each vertex's angular wedge is stored on the vertex itself under the radialData key and read
 * back when that vertex leaves the queue.
 */
package org.garlaren.layout.tree;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * 放射状的布局的实现
 */
public class RadicalLayout extends RootTreeLayout {

    //用于在vertex中设置长度、角度等放射数据的
    private Object radialData;
    // 节点离初始位置的远近
    private double radius;
    // 广度优先搜索工具
    private BroadFirstTravel search;
    // X中点
    private double centerX;
    //Y中点
    private double centerY;
    // 有新的节点加入该图
    private boolean isChanged;

    /**
     * Keys under which recordPoints stores each vertex's before and after Point, read back by
     * animation.
     */
    private String startPointKey;
    private String endPointKey;
    private boolean isAnimation;
    /**
     * Number of steps a move is split into; curretnStep counts the steps taken since the last
     * placement and is reset to 0 there.
     */
    private int totalAnimateStep;
    private int curretnStep;

    /**
     * @param currentSize           该面板的尺寸
     * @param graph                 正在布局的图
     * @param root
     */
    public RadicalLayout(Dimension currentSize, Graph graph, Vertex root) {
        super(currentSize, graph, root);
        radialData = "RADIAL_DATA";
        radius = 100;
        search = new BroadFirstTravel();
        // The centre is taken from the panel size given here, and every ring is drawn around it.
        centerX = currentSize.getWidth() / 2;
        centerY = currentSize.getHeight() / 2;
        isChanged = true;
        startPointKey = "startPointKey";
        endPointKey = "endPointKey";
        isAnimation = true;
        totalAnimateStep = 5;
        curretnStep = 0;
        // initLayout scatters the vertices randomly and raises isChanged, so the first placement
        // call does a full layout and animates from these random points.
        initLayout();
        isAccelerate = false;
    }

    public void setIsChanged(boolean changed) {
        isChanged = changed;
    }

    /**
     * True once placement has run since the change flag was last raised.
     */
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
            // Falls back to the first vertex of the visible graph when no root is set; with no
            // vertices at all nothing is laid out and isChanged stays true.
            Vertex root = super.getRootVertex();
            if (root == null) {
                Iterator iter = visibleGraph.getVertexSet().iterator();
                if (iter.hasNext())
                    root = (Vertex) iter.next();
                else
                    return;
            }
            // The traversal must run first because broadFirstLayout splits angles by subtree sizes
            // read from search.
            search.travel(root);
            // Start points are taken before broadFirstLayout overwrites the coordinates and end
            // points after it, giving animation the two ends of each move.
            recordPoints(startPointKey);
            broadFirstLayout(root);
            recordPoints(endPointKey);
            // Resetting the step counter makes animation replay the move from the start points
            // toward the new layout.
            curretnStep = 0;
            isChanged = false;
        }
    }

    /**
     * @Description: 宽度遍历进行树图布局
     * @Param: [root]
     * @Return: void
     */
    public void broadFirstLayout(Vertex root) {
        // jump is the current ring: 0 for the root and one more each time a whole level has been
        // handled, so a vertex ends up jump × radius from the centre.
        int jump = 0;
        LinkedList queue = new LinkedList();
        LinkedList childQueue = new LinkedList();
        HashSet visitedSet = new HashSet();
        queue.add(root);
        setRadialData(root, jump, 0.0, 2 * Math.PI);    //根节点设置为两个PI
        visitedSet.add(root);
        while (queue.size() > 0) {
            Vertex v = (Vertex) queue.getFirst();
            // This wedge was stored by the vertex's parent when the vertex was enqueued, so every
            // vertex must get radial data before it is dequeued.
            RadialData radialData = (RadialData) v.getData(this.radialData);
            double theta1 = radialData.theta1;
            double theta2 = radialData.theta2;
            setLocation(v, jump, theta1, theta2);   //设置顶点坐标
            queue.removeFirst();

            // Subtree size minus one is v's descendant count, which the children's sizes are
            // divided by; e.g. subtree size 4, children of sizes 1 and 2 and wedge 0 to 2π give
            // the children 0 to 2π/3 and 2π/3 to 2π.
            int totalSubtreeNum = search.getSubtreeSize(v);
            totalSubtreeNum--;
            double f = 0.0;
            Iterator edgeIter = v.getEdges();
            while (edgeIter.hasNext()) {
                Edge edge = (Edge) edgeIter.next();
                Vertex adjVertex = edge.getAdjVertex(v);
                // visitedSet skips the edge back to the parent and any vertex already reached, so
                // each vertex gets one wedge and is queued once.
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


    /**
     * @Description: 宽度遍历进行树图布局
     * @Param: [root]
     * @Return: void
     */
    public void broadFirstAnimateLayout(Vertex root) {
        // Repeats broadFirstLayout's level-by-level wedge assignment step for step; it records no
        // start or end points and leaves curretnStep untouched.
        int jump = 0;
        LinkedList queue = new LinkedList();
        LinkedList childQueue = new LinkedList();
        HashSet visitedSet = new HashSet();
        queue.add(root);
        setRadialData(root, jump, 0.0, 2 * Math.PI);    //根节点设置为两个PI
        visitedSet.add(root);
        while (queue.size() > 0) {
            Vertex v = (Vertex) queue.getFirst();
            RadialData radialData = (RadialData) v.getData(this.radialData);
            double theta1 = radialData.theta1;
            double theta2 = radialData.theta2;
            setLocation(v, jump, theta1, theta2);   //设置顶点坐标

            queue.removeFirst();

			int totalSubtreeNum = search.getSubtreeSize(v);

            totalSubtreeNum--;      //减去顶点自身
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

    /**
     * @Description: 设置坐标
     * @Param: [vertex, jump, theta1, theta2]
     * @Return: void
     */
    public void setLocation(Vertex vertex, int jump, double theta1, double theta2) {
        // Puts the vertex on the bisector of its wedge, jump × radius from the centre; e.g. jump
        // 2, radius 100 and wedge 0 to π give angle π/2 and the point (centerX, centerY + 200).
        // The root, at jump 0, lands on the centre.
        double theta = (theta2 - theta1) / 2.0;
        Point2D coordinates = getCoordinates(vertex);
        double x = centerX + (Math.cos(theta1 + theta) * jump * radius);
        double y = centerY + (Math.sin(theta1 + theta) * jump * radius);
        coordinates.setLocation(x, y);  //设置坐标
    }

    /**
     * @Description: 为各个节点设置数据
     * @Param: [vertex, jump, theta1, theta2]
     * @Return: void
     */
    public void setRadialData(Vertex vertex, int jump, double theta1, double theta2) {
        // A new RadialData replaces whatever the vertex held under the radialData key from an
        // earlier layout.
        RadialData data = new RadialData(jump, theta1, theta2);
        vertex.setData(radialData, data);
    }


    /**
     * 记录各顶点当前的位置, 供动画使用
     * @param key startPointKey 或 endPointKey
     */
    public void recordPoints(String key) {
        // Coordinates are cast to int when stored, so a recorded point can differ from the exact
        // position by less than one unit.
        Iterator iter = visibleGraph.getVertexSet().iterator();
        while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            v.setData(key, new Point((int) getCoordinatesX(v), (int) getCoordinatesY(v)));
        }
    }

    /*
     * 布局动画
     */
    public void animation() {
        // Vertices move on steps 1 to totalAnimateStep; the call that raises the counter past
        // totalAnimateStep moves nothing, and the call after that sets isAnimation to false.
        if (curretnStep <= totalAnimateStep) {
            ++curretnStep;
            //循环遍历所有的顶点，进行移动
            Iterator iter = visibleGraph.getVertexSet().iterator();
            while (iter.hasNext()) {
                Vertex v = (Vertex) iter.next();
                // Both points are expected to have been recorded by placement for every vertex of
                // the visible graph.
                Point startPoint = (Point) v.getData(startPointKey);
                Point endPoint = (Point) v.getData(endPointKey);
                animateVertex(v, startPoint, endPoint); // 滑动顶点
            }
        } else {
            isAnimation = false;
        }
    }


    /**
     * 按当前动画步数移动顶点
     * @param v      顶点
     * @param p1     布局前的位置
     * @param p2     布局后的位置
     */
    public void animateVertex(Vertex v, Point p1, Point p2) {
        if (curretnStep <= totalAnimateStep) {
            int x1 = p1.x, y1 = p1.y;
            int x2 = p2.x, y2 = p2.y;
            // The per-step offset uses integer division: with x1 = 0, x2 = 12 and 5 steps, deltaX
            // is 2, so step 3 puts the vertex at x = 6 and step 5 at x = 10.
            int deltaX = (x2 - x1) / totalAnimateStep;
            int deltaY = (y2 - y1) / totalAnimateStep;
            int x = x1 + deltaX * curretnStep;
            int y = y1 + deltaY * curretnStep;
            moveVertex(v, x, y);
        }
    }

    /**
     * 内部类，设置放射数据
     */
    class RadialData {

        /**
         * The wedge from theta1 to theta2 in radians given to a vertex, plus the jump value passed
         * when it was assigned.
         */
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
        // Spacing between rings; a new value takes effect the next time placement lays the tree
        // out.
        return radius;
    }

    @Override
    public void setMetaLenght(double length) {
        radius = length;
    }
}
