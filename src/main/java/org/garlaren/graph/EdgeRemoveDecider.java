/*
 * Callback that picks which edges removeEdgeByTraverse deletes from a graph.
 */
package org.garlaren.graph;

import org.garlaren.graph.edge.Edge;

public  interface EdgeRemoveDecider  {
    //判断边是否需要删除
    public boolean isRemove(Edge edge);
    public void beforeRemove();
    public void afterRemove();
}
