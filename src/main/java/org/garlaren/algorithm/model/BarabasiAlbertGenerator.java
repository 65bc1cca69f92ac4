/*
 * Builds a random undirected graph by preferential attachment. It starts with m0 isolated
 * vertices, then adds step new vertices, each trying addNode edges to targets drawn uniformly from
 * degreeList. That list holds each initial vertex once plus both endpoints of every edge added, so
 * a vertex's chance of being picked grows with its degree.
 */
package org.garlaren.algorithm.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.vertex.Vertex;

public class BarabasiAlbertGenerator implements GraphGenerator {

    private Graph graph;
    private List degreeList;
    private Random rand;
    private int nodeID = 1;
    private int m0;
    private int step;
    private int addNode;

    public BarabasiAlbertGenerator(int m0, int step, int m) {
        this.m0 = m0;
        this.step = step;
        this.addNode = m;
        // Only step and m are checked here; m0 is not.
        if (step > 0 && addNode >= 0) {

        } else {
            throw (new IllegalArgumentException("Vertex num or edge num can not be negative"));
        }
    }

    private void initialize() {
        graph = new UndigraphImpl();
        degreeList = new ArrayList();
        rand = new Random();
        for (int i = 0; i < m0; i++) {
            graph.addVertex(nodeID);
            Vertex v = graph.getVertex(nodeID);
            degreeList.add(v);
            nodeID++;
        }
        System.out.println("init degree list size " + degreeList.size());
    }

    public Graph generate() {
        initialize();
        for (int i = 0; i < step; i++) {
            graph.addVertex(nodeID);
            Vertex newNode = graph.getVertex(nodeID);
            nodeID++;

            for (int j = 0; j < addNode; j++) {
                // nextInt throws when degreeList is empty, which happens if m0 is 0. With m0 = 10
                // the list starts at 10 entries and grows by 2 per edge, so after one new vertex
                // with 4 edges it has 18.
                int index = rand.nextInt(degreeList.size());
                Vertex adj = (Vertex) degreeList.get(index);
                // skip self-loops on the vertex just added
                if (adj != newNode) {
                    // Once the new vertex has its first edge it sits in degreeList, so later draws
                    // in the same step can pick it.
                    graph.addEdge(newNode, adj);
                    degreeList.add(newNode);
                    degreeList.add(adj);
                }
            }
        }
        return graph;
    }

    /**
     * Runs once with i = 2: 10 initial vertices, 30 steps, 4 edges per step, written to
     * data/ba/ba3m.txt.
     */
    public static void main(String[] args) throws IOException {
        for (int i = 2; i < 3; i++) {
            int init = 10;
            int step = 10 * (i + 1);
            int size = 4;
            BarabasiAlbertGenerator gen = new BarabasiAlbertGenerator(init, step, size);
            Graph graph = gen.generate();
            System.out.println("done");
            String outfile = "data/ba/ba" + (i + 1) + "m.txt";
            graph.printGraph(outfile);
            int v = graph.getVertexSet().size();
            int e = graph.getEdgeNumber();
            System.out.println(v + "\t" + e);
        }
    }

	public String getDescription() {
		return null;
	}

}
