/*
 * Labels each vertex of a graph with the number of its connected component, using an iterative
 * depth-first search that stores the label in the vertex's data under a fixed key.
 * countGraphConnectivity must run first: it starts a new search from every unvisited vertex and
 * bumps the shared counter, so labels run from 1 to the returned count. getComponent then rebuilds
 * one component as a new undirected graph from the edges whose endpoints both carry that label.
 */
package org.garlaren.algorithm.kclique;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class Connectivity {

    private int counter = 0;
    private Graph graph;
    private HashSet visitedSet;
    private Object componentCounterId = "ALOGRITHMS_SEARCH_CONNECTIVITY";

    public Connectivity(Graph graph) {
        counter = 0;
        this.graph = graph;
        visitedSet = new HashSet();
    }

    /**
     * Walks the whole component reachable from vertex with an explicit stack and labels it with
     * the next counter value.
     */
    public void findDepthPath(Vertex vertex) {
        Stack<Vertex> stack = new Stack<Vertex>();
        stack.push(vertex);
        counter++;
        while (stack.size() > 0) {
            Vertex v = stack.pop();
            // A vertex can be pushed more than once before it is popped; each pop relabels it with
            // the same counter, so repeats cost only extra work.
            Integer componentInt = new Integer(counter);
            v.setData(componentCounterId, componentInt);
            visitedSet.add(v);
            Iterator iter = v.getEdges();
            while (iter.hasNext()) {
                Edge edge = (Edge) iter.next();
                Vertex adjVertex = edge.getAdjVertex(v);
                if (!visitedSet.contains(adjVertex)) {
                    stack.push(adjVertex);
                }
            }
        }
    }

    public int countGraphConnectivity() {
        Iterator iter = graph.getVertexSet().iterator();
        while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            if (!visitedSet.contains(v)) {
                findDepthPath(v);
            }
        }
        return counter;
    }

    public int getComponentCounter(Vertex v) {
        if (v.isKeyContains(componentCounterId)) {
            return (Integer) v.getData(componentCounterId);
        } else {
            // Minus one means the vertex has no label, for example when countGraphConnectivity has
            // not run yet.
            return -1;
        }
    }

    public Graph getComponent(int id) {
        Graph subGraph = new UndigraphImpl();
        Iterator iter = graph.getEdgeIterator();
        while (iter.hasNext()) {
            Edge edge = (Edge) iter.next();
            Vertex srcVertex = edge.getFirstVertex();
            Vertex dstVertex = edge.getSecondVertex();
            int srcCom = getComponentCounter(srcVertex);
            int dstCom = getComponentCounter(dstVertex);
            if (srcCom == id && dstCom == id) {
                // Vertices enter the subgraph only through edges, added by ID.
                subGraph.addEdge(srcVertex.getID(), dstVertex.getID());
            } else if (srcCom == id && dstCom != id) {
                // An edge with only one endpoint in the component is reported rather than added.
                System.out.println("how panic");
            } else if (srcCom != id && dstCom == id) {
                System.out.println("how panic");
            }
        }
        return subGraph;
    }

}
