package org.garlaren.visual.renderer.cluster;

import java.awt.Graphics;

import org.garlaren.layout.Layout;
import org.garlaren.visual.cluster.ClusterItem;

public interface ClusterRender {

    /**
     * Paints the given cluster of the graph.
     * @param g the graphic context
     * @param cluster
     * @param layout the layout of the graph
     */
    public void paintCluster(Graphics g, ClusterItem cluster, Layout layout);
}
