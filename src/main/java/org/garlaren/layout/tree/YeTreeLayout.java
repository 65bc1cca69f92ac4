/*
 * Places a rooted tree top-down across the panel width: each child gets a horizontal span
 * proportional to its subtree's leaf count and sits at the span's centre, one len lower per depth
 * level. All positioning happens in initLayout, which must run before subtreePositions because the
 * BFSSubtree helper holding depths and leaf counts is created there. placement does nothing, and
 * the layout always reports itself complete.
 */
package org.garlaren.layout.tree;

import java.awt.Dimension;
import java.util.Iterator;

import org.garlaren.graph.Graph;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * 纵向树图布局：根节点放在顶部中间，
 * 按各子树的叶子数比例划分水平宽度。
 */
public class YeTreeLayout extends RootTreeLayout {

    // 每层离上层的长度
    private double len;
    // 根节点所在的层数
    private double rootDepth;
    private String YE_LAYOUT_TREE_BROAD_KEY;
    private BFSSubtree subtreeInfor;
    private boolean isChanged;


    public YeTreeLayout(Dimension currentSize, Graph graph, Vertex root) {
        super(currentSize, graph, root);
        len = 100;
        rootDepth = 1;
        YE_LAYOUT_TREE_BROAD_KEY = "YE_LAYOUT_TREE_BROAD_KEY";
        isChanged = true;
    }


    /**
     * 在区间[alpha, beta]内放置v的子树
     *
     * @param v
     * @param alpha 区间起点
     * @param beta  区间终点
     */
    public void subtreePositions(Vertex v, double alpha, double beta) {
        // 根节点放在区间中间
        if (v == rootVertex) {
            // The root goes at the middle of the whole interval, at height len × rootDepth.
            double centerX = (alpha + beta) / 2.0;
            moveVertex(v, centerX, len * rootDepth);
        }
        double theta = alpha;
        // v子树中叶子的个数
        int k = subtreeInfor.getSubtreeLeaves(v);
        //取v的每个相邻子节点
        Iterator iter = subtreeInfor.getSubtreeAdjEdges(v);
        while (iter.hasNext()) {
            Edge adjEdge = (Edge) iter.next();
            Vertex adjVertex = adjEdge.getAdjVertex(v);
            int adjDepth = subtreeInfor.getDepth(adjVertex);
            double lambda = subtreeInfor.getSubtreeLeaves(adjVertex);
            // u ends this child's span; e.g. width 800 and a root with 4 leaves give children of 1
            // and 3 leaves the spans 0 to 200 and 200 to 800, centred at x 100 and 500.
            double u = theta + ((lambda / k) * (beta - alpha));
            double centerTheta = (theta + u) / 2;
            double x, y;
            // 纵向
            x = centerTheta;
            y = (adjDepth + rootDepth) * len;
            moveVertex(adjVertex, x, y);
            // Leaves are not recursed into, and theta then advances so the siblings follow from
            // left to right.
            if (!subtreeInfor.isLeaf(adjVertex)) {
                subtreePositions(adjVertex, theta, u);
            }
            theta = u;
        }
    }

    public double getMetaLength() {
        return len;
    }

    @Override
    public void initLayout() {
        setVerticesRandomCoordinates();
        // A new helper is built from the current root on each call, so the positions reflect the
        // tree as it is at that moment.
        subtreeInfor = new BFSSubtree(rootVertex);
        subtreeInfor.getLeaveNumByBFT();

        double width = currentSize.getWidth();
        subtreePositions(rootVertex, 0, width);
    }

    @Override
    public boolean isPlacementComplete() {
        return true;
    }

    @Override
    public void placement() {

    }

    @Override
    public void setMetaLenght(double length) {
        len = length;
    }

}
