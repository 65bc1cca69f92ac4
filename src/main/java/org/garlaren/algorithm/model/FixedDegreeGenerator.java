/*
 * Builds a graph with a power-law degree sequence. getDistributionProbability gives each degree k
 * in kMin..kMax a share proportional to k^-alpha. generate turns the shares into vertex counts,
 * gives each vertex k stubs and joins random pairs of stubs into edges.
 */
package org.garlaren.algorithm.model;

import java.util.ArrayList;
import java.util.Random;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;

public class FixedDegreeGenerator implements GraphGenerator {

	private int nodeNum;
	private int kMin, kMax;
	private int alpha;

	public FixedDegreeGenerator(int kMin, int kMax, int n, int alpha) {
		this.kMin = kMin;
		this.kMax = kMax;
		this.nodeNum = n;
		this.alpha = alpha;
	}

	public Graph generate() {
		double[] p = getDistributionProbability();
		int[] degreeNodeNum = new int[p.length];
		for (int i = 0; i < p.length; i++) {
			double value = p[i] * nodeNum;
			// Each degree class keeps at least one vertex; kMin=1, kMax=3, alpha=2 and 100
			// vertices give 73, 18 and 8.
			int num = (int) (Math.round(value));
			if (num < 1) {
				num = 1;
			}
			degreeNodeNum[i] = num;
		}

		Graph graph = new UndigraphImpl();
		Random rand = new Random();
		ArrayList degreeCopyList = new ArrayList();

		int nodeID = 0;
		int k = kMin;
		for (int kIndex = 0; kIndex < degreeNodeNum.length; kIndex++) {
			int nodeNum = degreeNodeNum[kIndex];

			for (int i = 0; i < nodeNum; i++) {
				nodeID++;
				for (int j = 0; j < k; j++) {
					degreeCopyList.add(nodeID);
				}
			}
			k++;
			// The check runs only after a whole class is added, so the vertex total can pass
			// nodeNum.
			if (nodeID >= this.nodeNum) {
				break;
			}
		}
		// pair up random degree stubs into edges
		while (degreeCopyList.size() > 1) {
			int index1 = rand.nextInt(degreeCopyList.size());
			int index2 = rand.nextInt(degreeCopyList.size());
			if (index1 == index2) {
				continue;
			}
			Object i = degreeCopyList.get(index1);
			Object j = degreeCopyList.get(index2);
			// i and j are Integer objects, so remove(Object) drops one matching stub each instead
			// of removing by index; an odd stub total leaves one stub unpaired.
			degreeCopyList.remove(i);
			degreeCopyList.remove(j);

			graph.addEdge(i, j);
		}
		return graph;

	}

	public double[] getDistributionProbability() {
		int size = kMax - kMin + 1;
		double[] p = new double[size];
		double sum = 0;
		int k = kMin;
		for (int i = 0; i < size; i++) {

			double value = Math.pow(k, -alpha);
			p[i] = value;
			sum += value;
			k++;
		}
		for (int i = 0; i < size; i++) {
			p[i] = p[i] / sum;
		}
		return p;
	}

	public String getDescription() {
		return null;
	}

}
