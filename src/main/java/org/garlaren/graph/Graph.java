/*
 * Contract for a graph whose vertices are reached by id or as objects and whose edges join two
 * vertices, with adding, lookup, removal, decider-driven bulk removal, per-graph key-value data,
 * and reading and writing text files. The add and remove methods return a boolean that tells
 * whether the graph changed.
 */
package org.garlaren.graph;

import java.util.Iterator;
import java.util.Set;

import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public interface Graph  {
    public int getEdgeNumber();

    public Iterator getEdgeIterator();

    public Iterator getVertexIterator();

    public int getVertexNumber();

    public boolean isSelfLoopAllowed();
    
    public void setSelfLoopAllowed(boolean flag);
     
    public Set getVertexSet();
    
    /**
     * Takes vertex ids; the directed implementation creates vertices for ids not yet present.
     */
    public boolean addEdge(Object src,Object dst);
    
    public boolean addEdge(Vertex src,Vertex dst);
    
    public boolean removeEdge(Edge edge);
    
    /**
     *切割图的一些边
     */
    public int removeEdgeByTraverse(EdgeRemoveDecider decider);
    
    /**
     *切割图的一些顶点 
     */
    public int removeVertexByTraverse(VertexRemoveDecider decider);
    
    /**
     * Tells callers whether an edge's first and second vertex form an ordered pair.
     */
    public boolean isDirected();
    public boolean isVertexExist(Vertex vertex);//判断Vertex是否存在
    public boolean isVertexExist(Object vid);
    /**
     * Returns null for an unknown id in the directed implementation.
     */
    public Vertex getVertex(Object vertexId);
    
    public boolean addVertex(Vertex vertex);
    public boolean removeVertex(Vertex vertex);
    
    public boolean removeVertex(Object id);
    public boolean addVertex(Object id);
    
    public boolean isEdgeExist(Vertex v1,Vertex v2);//判断两个端点之间是否存在边
    public boolean isEdgeExist(Object vid1,Object vid2);
    public Edge getEdge(Vertex v1,Vertex v2);
    public Edge getEdge(Object vid1,Object vid2);
 
    //存储自定义数据
    public void setData(Object key,Object value);
    /**
     * Returns null for an absent key, including before any data is set.
     */
    public Object getData(Object key);
    public boolean isKeyContains(Object key);
    
    public void readGraph(String infileName);
    public void printGraph(String outfileName);
    public void printDegree(String outfileName);
}
