/*
 * Grows an undirected graph whose vertex IDs are random words made of letter indices. Each letter
 * is drawn from k equally likely letters plus one terminating symbol of probability q. The first
 * round joins two random words. Every later round draws a word, then with probability p, if that
 * vertex has neighbours, links two of its random neighbours; otherwise it links the vertex to a
 * fresh word. wordCountMap tallies every word drawn, and generate prints those tallies.
 */
package org.garlaren.algorithm.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.vertex.Vertex;

public class LocalRandType implements GraphGenerator {

	private Graph graph;
	private int k;
	private double q;
	private int turns;
	private double p, a;
	private double[] cumulateProbability;
	private Map wordCountMap;

	public LocalRandType(int k, double q, int turns, double p, double a) {
		this.k = k;
		this.q = q;
		this.turns = turns;
		this.p = p;
		this.a = a;
		initProbabilityArray();
		wordCountMap = new HashMap();
	}

	public Graph generate() {
		graph = new UndigraphImpl();
		for (int i = 0; i < turns; i++) {
			addTeam(i);
		}

		Iterator iter = wordCountMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String w = (String) entry.getKey();
			Integer c = (Integer) entry.getValue();
			System.out.println(w + "\t" + c);
		}
		return graph;
	}

	public void addTeam(int turnIndex) {

		if (turnIndex == 0) {
			String id1 = getRandTypeWord();
			String id2 = getRandTypeWord();
			graph.addEdge(id1, id2);
		} else {
			String id1 = getRandTypeWord();
			graph.addVertex(id1);
			Vertex src = graph.getVertex(id1);
			double old = Math.random();
			// A vertex just created has degree 0, so it always takes the new-member branch.
			if (old < p && src.getDegree() > 0) {
				// old member
				Vertex adj1 = src.getRandomAdjVertex();
				// Both draws are independent, so adj1 and adj2 can be the same vertex.
				Vertex adj2 = src.getRandomAdjVertex();
				graph.addEdge(adj1, adj2);
			} else {
				// new member
				String id2 = getRandTypeWord();
				graph.addEdge(id1, id2);
			}
		}
	}

	// draws letter indices until the last (terminating) index comes up
	public String getRandTypeWord() {
		StringBuffer l1 = new StringBuffer();
		int i = getRandomProbabilityIndex();
		// With k = 2 and q = 0.5 the cumulative array is [0.25, 0.5, 1.0]. Indices 0 and 1 are
		// appended until 2 comes up, giving words such as "2", "02" or "102".
		while (i < cumulateProbability.length - 1) {
			l1.append(i);
			i = getRandomProbabilityIndex();
		}
		l1.append(i);
		String str = l1.toString();
		if (!wordCountMap.containsKey(str)) {
			wordCountMap.put(str, 1);
		} else {
			int count = (Integer) wordCountMap.get(str);
			count = count + 1;
			wordCountMap.put(str, count);
		}

		return str;
	}

	public void initProbabilityArray() {
		double[] p = new double[k + 1];
		// The k letters share the remaining 1 - q equally.
		double pi = (1 - q) / (double) k;
		for (int i = 0; i < k; i++) {
			p[i] = pi;
		}
		p[k] = q;
		initPosibilityList(p);
	}

	public void initPosibilityList(double p[]) {
		double cumulative = 0;
		cumulateProbability = new double[p.length];
		for (int i = 0; i < p.length; i++) {
			double pr = p[i];
			double fit = pr;
			cumulative += fit;
			cumulateProbability[i] = cumulative;
		}
		getRandomProbabilityIndex();

	}

	public int getRandomProbabilityIndex() {
		double rate = Math.random();
		// Scaling by the last cumulative value keeps the draw correct even if the probabilities do
		// not sum to exactly 1.
		double total = cumulateProbability[cumulateProbability.length - 1];
		double num = total * rate;
		for (int i = 0; i < cumulateProbability.length; i++) {
			double v = cumulateProbability[i];
			if (v > num) {
				return i;
			}
		}
		// Reached only when rounding leaves num at or above every entry; the terminating index is
		// used.
		return cumulateProbability.length - 1;
	}

	public String getDescription() {
		return null;
	}

}
