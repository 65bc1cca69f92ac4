/*
 * Abstract base for tree layouts: it adds a root vertex to the size and graph held by
 * AbstractLayout, and subclasses read that root when placing vertices.
 */
package org.garlaren.layout.tree;

import java.awt.Dimension;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.layout.AbstractLayout;

/**
 * 树图类 是对树图布局的进一步扩增，需要在此类中设置一个树根节点，
 * 为树图布局的不同方式提供支持！
 */


public abstract class RootTreeLayout extends AbstractLayout {


    //树图布局用到的根节点变量
    protected Vertex rootVertex;


    /**
     * Stores root as given, unchecked for null or graph membership.
     */
    public RootTreeLayout(Dimension currentSize, Graph visibleGraph, Vertex root) {
        super(currentSize, visibleGraph);
        rootVertex = root;


    }

    /**
     * Only swaps the reference; no layout is recomputed here.
     */
    public void setRootVertex(Vertex root) {
        rootVertex = root;
    }

    public  Vertex getRootVertex() {
        return rootVertex;
    }

}
