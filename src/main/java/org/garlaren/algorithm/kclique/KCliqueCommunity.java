/*
 * Groups cliques into k-clique communities. The constructor loads cliques, one per line as
 * '$'-separated member ids, and keeps those with at least k distinct members. findKCliqueCommunity
 * makes each kept clique a vertex named by its list index and joins two cliques that share at
 * least k-1 members. It then writes each clique's members followed by '#' and the component number
 * Connectivity gives it. combineCommunity reads lines in that 'members#component' form and merges
 * all members of each component into one de-duplicated line, so it takes the file
 * findKCliqueCommunity wrote.
 */
package org.garlaren.algorithm.kclique;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.vertex.Vertex;

public class KCliqueCommunity {

    /**
     * Sets of String member ids; a clique's position in this list is the vertex id used in
     * findKCliqueCommunity and parsed back when writing.
     */
    private List cliqueList;
    private Object componentCounterId = "ALOGRITHMS_SEARCH_CONNECTIVITY";
    private int k;

    public KCliqueCommunity(int k, String infileName) {

        try {
            this.k = k;
            FileReader fr = new FileReader(infileName);
            BufferedReader reader = new BufferedReader(fr);
            cliqueList = new ArrayList();
            String str;
            while ((str = reader.readLine()) != null) {
                // StringTokenizer skips empty tokens and the set drops repeats: with k=3,
                // '1$2$2$3' gives {1,2,3} and is kept, while '1$2$2' gives {1,2} and is dropped.
                StringTokenizer st = new StringTokenizer(str, "$");
                HashSet set = new HashSet();
                while (st.hasMoreTokens()) {
                    String id = st.nextToken();
                    set.add(id);
                }
                if (set.size() >= k) {
                    cliqueList.add(set);
                }
            }
            reader.close();
        } catch (IOException ioexp) {
            ioexp.printStackTrace();
        }
    }

    /**
     * Collapses duplicate ids through a HashSet and rejoins them with a trailing '$' in the set's
     * iteration order, not input order; 'a$b$a$' becomes 'a$b$' or 'b$a$', and an empty string
     * returns empty.
     */
    public static String removeRedunance(String str) {
        String result = "";
        StringTokenizer st = new StringTokenizer(str, "$");
        HashSet set = new HashSet();
        while (st.hasMoreTokens()) {
            set.add(st.nextElement());
        }
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            result = result + (String) iter.next() + "$";
        }
        return result;
    }

    public static void combineCommunity(String infileName, String outfileName) {
        try {
            FileReader fr = new FileReader(infileName);
            BufferedReader reader = new BufferedReader(fr);
            FileWriter fw = new FileWriter(outfileName);
            BufferedWriter writer = new BufferedWriter(fw);
            String str;
            HashMap map = new HashMap();
            while ((str = reader.readLine()) != null) {
                // The first token is the member string and the second is the component number,
                // which keys the map; a line without a second token makes nextToken throw
                // NoSuchElementException.
                StringTokenizer st = new StringTokenizer(str, "#");
                String com = st.nextToken();
                String id = st.nextToken();
                if (!map.containsKey(id)) {
                    map.put(id, com);
                } else {
                    String comStr = (String) map.get(id);
                    // Member strings written by findKCliqueCommunity end in '$', so plain
                    // concatenation keeps the separators: 'a$b$' then 'b$c$' gives 'a$b$b$c$',
                    // which removeRedunance cuts to three ids.
                    comStr += com;
                    map.put(id, comStr);
                }
            }
            reader.close();
            Iterator iter = map.values().iterator();
            while (iter.hasNext()) {
                String redunance = (String) iter.next();
                str = removeRedunance(redunance);
                writer.write(str + "\n");
            }
            writer.close();
        } catch (IOException ioexp) {
            ioexp.printStackTrace();
        }

    }


    public void findKCliqueCommunity(String outfileName) {
        System.out.println("Start find community!");
        try {
            FileWriter fw = new FileWriter(outfileName);
            BufferedWriter writer = new BufferedWriter(fw);
            Graph graph = new UndigraphImpl();
            for (int i = 0; i < cliqueList.size(); i++) {
                Set set = (Set) cliqueList.get(i);
                if (set.size() >= k) {
                    String id = Integer.toString(i);
                    graph.addVertex(id);
                }
            }
            // Compares every pair once, so cost grows with the square of the clique count; with
            // k=3, {1,2,3} and {2,3,4} share two members and get an edge.
            for (int i = 0; i < cliqueList.size() - 1; i++) {
                for (int j = i + 1; j < cliqueList.size(); j++) {
                    Set set1 = (Set) cliqueList.get(i);
                    Set set2 = (Set) cliqueList.get(j);
                    int counter = 0;
                    Iterator iter = set1.iterator();
                    while (iter.hasNext()) {
                        String id = (String) iter.next();
                        if (set2.contains(id)) {
                            counter++;
                        }
                    }
                    if (counter >= k - 1) {
                        String id1 = Integer.toString(i);
                        String id2 = Integer.toString(j);
                        graph.addEdge(id1, id2);
                    }
                }
            }
            Connectivity connective = new Connectivity(graph);
            int num = connective.countGraphConnectivity();
            System.out.println("there are " + num + "k-cliques");

            Iterator iter = graph.getVertexSet().iterator();
            while (iter.hasNext()) {
                Vertex vertex = (Vertex) iter.next();
                // Vertex ids are list indices as strings, so parsing recovers this vertex's
                // clique.
                int id = Integer.parseInt(vertex.getID().toString());
                Set set = (Set) cliqueList.get(id);
                Iterator setIter = set.iterator();
                int connectiveId = connective.getComponentCounter(vertex);
                while (setIter.hasNext()) {
                    String str = (String) setIter.next();
                    writer.write(str + "$");
                }
                writer.write("#" + connectiveId + "\r\n");
            }
            writer.close();
        } catch (IOException ioexp) {
            ioexp.printStackTrace();
        }
    }
}
