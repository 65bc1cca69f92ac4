/*
 * Builds a random undirected graph on vertices 0..vertexNum-1, linking each pair independently
 * with one fixed probability chosen so the expected edge count equals edgeNum.
 */
package org.garlaren.algorithm.model;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;

public class ERGenerator implements GraphGenerator {

    private int vertexNum, edgeNum;
    private double probability;

    public ERGenerator(int vertexNum, int edgeNum) {
        this.vertexNum = vertexNum;
        this.edgeNum = edgeNum;

        if (vertexNum > 0 && edgeNum >= 0) {
            // Uses 2m/(n(n-1)), so n=10 and m=9 give 18/90 = 0.2; the double cast keeps n(n-1) out
            // of int arithmetic, and an edgeNum above n(n-1)/2 gives a probability over 1, which
            // joins every pair.
            probability = 2 * edgeNum / ((double) vertexNum * (vertexNum - 1));
        } else {
            throw (new IllegalArgumentException("Vertex num or edge num can not be negative"));
        }
    }


    public Graph generate() {
        UndigraphImpl graph = new UndigraphImpl();
        for (int i = 0; i < vertexNum; i++) {

            graph.addVertex(i);
        }
        for (int i = 0; i < vertexNum - 1; i++) {
            for (int j = i + 1; j < vertexNum; j++) {

                if (Math.random() < probability) {

                    graph.addEdge(i, j);
                }
            }
        }
        return graph;
    }


	public String getDescription() {
		return null;
	}

}
