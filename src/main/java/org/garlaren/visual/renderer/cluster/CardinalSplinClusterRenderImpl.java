/*
 * Gathers the layout coordinates of a cluster's vertices, reduces them to hull points with
 * JarvisHull.getHull, and passes the cluster, those points and the graphics context to a
 * CardinalSplinFrame whose paint() does the drawing. The cluster's interior color from
 * ClusterColorer is then set on the context. Clusters under three vertices, or with any vertex
 * lacking coordinates, are skipped.
 */
package org.garlaren.visual.renderer.cluster;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.garlaren.algorithm.geom.JarvisHull;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.cluster.ClusterItem;
import org.garlaren.visual.control.cluster.ClusterColorer;
import org.garlaren.visual.control.edge.EdgeColorer;
import org.garlaren.visual.control.vertex.VertexColorer;

public class CardinalSplinClusterRenderImpl implements ClusterRender {

    private Font oldFont;
    private Font clusterFont = new Font("sansserif", Font.BOLD, 14);
    private VertexColorer vertexColorer = new VertexColorer();
    private EdgeColorer edgeColorer = new EdgeColorer();

    @Override
    public void paintCluster(Graphics g, ClusterItem cluster, Layout layout) {
        Graphics2D g2 = (Graphics2D) g;

        int counter = cluster.getSize();
        // return if the cluster has fewer than three nodes.
        if (counter < 3) {
            return;
        }
        // return if no nodes exist in the cluster.
        if (counter == 0) {
            return;
        }

        List coorList = new ArrayList();
        Iterator iter = cluster.getVertices();
        while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            Point2D p = layout.getCoordinates(v);
            // One vertex without coordinates aborts the whole cluster, so nothing is painted
            // rather than a partial shape.
            if (p == null) {
                return;
            }
            coorList.add(p);
        }

        // From here on only the hull points are used, not every vertex position.
        coorList = JarvisHull.getHull(coorList);
        GeneralPath area = new GeneralPath();

        CardinalSplinFrame cardinal = new CardinalSplinFrame(cluster, coorList, g2);
        cardinal.paint();
        
        // The color is set after cardinal.paint() has run, so it stays the context's current color
        // once this method returns.
        Color color = ClusterColorer.getInteriorColor(cluster);
        g2.setColor(color);
        g2.fill(area);
        g2.draw(area);

    }
}
