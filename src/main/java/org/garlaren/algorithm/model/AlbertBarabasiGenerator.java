/*
 * Grows a preferential-attachment graph. getRandomGraph seeds vertices 1..n0 and joins each pair
 * with probability p0. Vertices n0+1..n then arrive in turn, and vertex v makes v-1 tries, each
 * taken with probability p, to link to a vertex from selectByTotalDegree. degreeList, shared by
 * generate and selectByTotalDegree, holds each vertex once per edge end, so draws are proportional
 * to degree. generate must set degreeList and rand before any draw.
 */
package org.garlaren.algorithm.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.vertex.Vertex;

public class AlbertBarabasiGenerator implements GraphGenerator {

	private int n, n0;
	private double p, p0;
	private Graph graph;
	private List degreeList;
	private Random rand;

	public AlbertBarabasiGenerator(int n, int n0, double p, double p0) {
		this.n = n;
		this.n0 = n0;
		this.p = p;
		this.p0 = p0;
	}

	public Graph generate() {
		graph = getRandomGraph();
		degreeList = new ArrayList();
		Iterator iter = graph.getVertexSet().iterator();
		while (iter.hasNext()) {
			Vertex v = (Vertex) iter.next();

			int degree = v.getDegree();
			for (int i = 0; i < degree; i++) {
				degreeList.add(v);
			}
		}
		rand = new Random();
		for (int v = n0 + 1; v <= n; v++) {
			graph.addVertex(v);
			Vertex vNode = graph.getVertex(v);
			if (vNode != null) {
				for (int i = 1; i < v; i++) {

					double pro = Math.random();
					if (pro < p) {
						Vertex u = selectByTotalDegree();
						// The new vertex enters degreeList after its first edge, and the uniform
						// fallback also includes it, so it can draw itself; such draws are
						// skipped.
						if (vNode != u) {
							boolean result = graph.addEdge(vNode, u);
							// degreeList grows only when addEdge reports true, which keeps its
							// entry counts matching vertex degrees.
							if (result) {
								degreeList.add(vNode);
								degreeList.add(u);
							}
						}
					}
				}
			} else {
				System.out.println(v + " id is null");
			}
		}
		return graph;
	}

	private Vertex selectByTotalDegree() {
		// no edge yet: every vertex is as likely
		if (degreeList.isEmpty()) {
			List vertexList = new ArrayList(graph.getVertexSet());
			return (Vertex) vertexList.get(rand.nextInt(vertexList.size()));
		}
		int index = rand.nextInt(degreeList.size());
		Vertex v = (Vertex) degreeList.get(index);
		return v;
	}

	private Graph getRandomGraph() {
		UndigraphImpl graph = new UndigraphImpl();
		for (int i = 1; i <= n0; i++) {
			graph.addVertex(i);
		}
		for (int i = 1; i <= n0; i++) {
			for (int j = 1; j < i; j++) {

				if (Math.random() < p0) {
					graph.addEdge(Integer.valueOf(i), Integer.valueOf(j));
				}
			}
		}
		return graph;
	}

	public String getDescription() {
		return null;
	}

}
