/*
 * Generates a core-periphery graph on vertices 1..n. The first (int)(n*p0) vertices are core and
 * each core pair is joined with probability pIn. Each remaining vertex gets one edge to a vertex
 * drawn from a list that holds each vertex once per unit of degree, so the chance of a draw is
 * proportional to degree. The list is built once, after the core edges, so periphery edges never
 * change later draws.
 */
package org.garlaren.algorithm.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.vertex.Vertex;

/**
 * Core-periphery generator: periphery vertices attach to existing vertices
 * chosen in proportion to their degree.
 */
public class AiroldiPreCorePeripheryGenerator implements GraphGenerator {

    private int n;
    private double p0;
    private double pIn;

    private Random rand;
    private Graph graph;

    public AiroldiPreCorePeripheryGenerator(int n, double p0, double pIn) {
        this.n = n;
        this.p0 = p0;
        this.pIn = pIn;
    }

    public Graph generate() {
        List coreList = new ArrayList();
        List peripheryList = new ArrayList();
        rand = new Random();
        int coreNum = (int) (n * p0);

        graph = new UndigraphImpl();
        for (int i = 1; i <= coreNum; i++) {
            graph.addVertex(i);
            Vertex v = graph.getVertex(i);
            coreList.add(v);
        }
        for (int i = coreNum + 1; i <= n; i++) {
            graph.addVertex(i);
            Vertex v = graph.getVertex(i);
            peripheryList.add(v);
        }
        for (int i = 0; i < coreList.size() - 1; i++) {
            for (int j = i + 1; j < coreList.size(); j++) {
                if (Math.random() < pIn) {
                    graph.addEdge((Vertex) coreList.get(i), (Vertex) coreList.get(j));
                }
            }
        }
        List degreeList = new ArrayList();
        Iterator iter = graph.getVertexSet().iterator();
        while (iter.hasNext()) {
            Vertex v = (Vertex) iter.next();
            int degree = v.getDegree();
            // Core degrees 2, 1 and 1 give a list of four entries, so the first core vertex is
            // drawn with chance 2/4; vertices of degree zero, which include every periphery vertex
            // at this point, never appear.
            for (int i = 0; i < degree; i++) {
                degreeList.add(v);
            }
        }
        // no core edge formed: every core vertex is as likely
        if (degreeList.isEmpty()) {
            degreeList = coreList;
        }
        for (int i = 0; i < peripheryList.size(); i++) {
            Vertex v = (Vertex) peripheryList.get(i);
            // With no core vertices and at least one periphery vertex, the list is empty and
            // nextInt(0) throws IllegalArgumentException.
            int index = rand.nextInt(degreeList.size());
            Vertex coreNode = (Vertex) degreeList.get(index);
            graph.addEdge(v, coreNode);
        }
        return graph;
    }

	public String getDescription() {
		return null;
	}

}
