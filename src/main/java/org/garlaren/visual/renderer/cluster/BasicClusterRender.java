package org.garlaren.visual.renderer.cluster;

import java.awt.Color;
import java.awt.Graphics;
import java.util.HashSet;
import java.util.Iterator;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.Layout;
import org.garlaren.visual.cluster.ClusterItem;
import org.garlaren.visual.control.cluster.ClusterColorer;
import org.garlaren.visual.control.edge.EdgeColorer;
import org.garlaren.visual.control.vertex.VertexColorer;

/**
 * The basic cluster render for the graph.
 */
public class BasicClusterRender implements ClusterRender {

    /**
     * Clusters already colored. A cluster in this set is skipped until clearClusterSetCatch
     * empties it, so color changes made after its first paint are not reapplied.
     */
    private HashSet clusterSet = new HashSet();

    /**
     * The basic cluster render for the graph. The basic technique followed here is
     * to paint all the vertexes that belong to the same cluster by one color. Also,
     * all the edges that connect vertexes inside the cluster
     * are colored.
     *
     * @param g the graphic context
     * @param cluster
     * @param layout the layout of the graph
     */
    @Override
    public void paintCluster(Graphics g, ClusterItem cluster, Layout layout) {


        //return if no nodes exist in the cluster.
        int counter = cluster.getSize();
        if (counter == 0) {
            return;
        }

        //return if the cluster is already painted
        if (clusterSet.contains(cluster)) {
            return;
        }

        //set the vertex colors belongs to the cluster
        Color color = ClusterColorer.getInteriorColor(cluster);
        Iterator iter = cluster.getVertices();
        // Edges inside the cluster take the same color as its vertices.
        Color edgeColor = color;
        while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            VertexColorer.setInteriorColor(v, color);

            // get all edges that are belong to the vertex
            Iterator edgeIter = v.getEdges();
            while (edgeIter.hasNext()) {
                Edge edge = (Edge) edgeIter.next();
                Vertex adjNode = edge.getAdjVertex(v);

                //set the color of the edges that belong to this cluster
                if (cluster.isContains(adjNode)) {
                    // Only edges whose other end is also in the cluster are colored. Such an edge
                    // is reached from both ends and gets the same color twice.
                    EdgeColorer.setEdgeColor(edge, edgeColor);
                }
            }
        }
        // A cluster is recorded only after all its coloring is done. Empty clusters return earlier
        // and are never recorded.
        clusterSet.add(cluster);


    }

    /**
     * Clear the cache of the clusters
     */
    public void clearClusterSetCatch() {
        // The next paintCluster call then recolors every cluster.
        clusterSet.clear();
    }
}
