/*
 * Scores each vertex by the size of the largest maximal clique that contains it. It uses the
 * clique list returned by BKMaximalCliquesVersion1 and starts from the zero scores set by the base
 * class, so a vertex that appears in no listed clique keeps 0.
 */
package org.garlaren.algorithm.centrality;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.clique.BKMaximalCliquesVersion1;
import org.garlaren.algorithm.community.clique.MaximalCliques;
import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;

public class CliquenessCentrality extends AbstractCentrality {

    public CliquenessCentrality(Graph graph) {
        super(graph);
    }

    public void computeAllNodeCentrality() {
        MaximalCliques cliques = new BKMaximalCliquesVersion1(graph);
        cliques.setMinimalCliqueSize(1);
        List list = cliques.findCommunityNodeSetList();
        for (int i = 0; i < list.size(); i++) {
            Set set = (Set) list.get(i);
            int cliquenness = set.size();
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
                Vertex v = (Vertex) iter.next();
                double c = super.getCentrality(v);
                // Keeps the maximum: a vertex in cliques of sizes 3 and 5 ends with 5, whatever
                // the order of the list.
                if (cliquenness > c) {
                    super.setCentrality(v, cliquenness);
                }
            }
        }
    }
}
