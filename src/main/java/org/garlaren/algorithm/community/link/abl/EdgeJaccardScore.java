/*
 * Reads an undirected edge list, builds each node's neighbour set including the node itself, and
 * writes one line for every pair of edges that share a node, scored by the Jaccard similarity of
 * the two other endpoints' neighbour sets. readLinks fills map through insertEdge, then adds each
 * node to its own set, then calls travelAdjEdges once per node. travelAdjEdges scores pairs with
 * getJaccard, which uses getIntersectionSize. The self-insertion has to finish before any scoring,
 * since both the traversal and the scores read those inclusive sets.
 */
package org.garlaren.algorithm.community.link.abl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * this class calculate jaccard score of every pair of edges, if the
 * two edges have common node.
 */
public class EdgeJaccardScore {

    /** map<int, set<int>> */
    Map map;

    public EdgeJaccardScore() {
        // Keys are node ids as Integer and values are HashSet neighbour sets; every node named in
        // the input gets a key, which getJaccard and travelAdjEdges rely on when they look nodes
        // up.
        map = new HashMap();
    }
    /**
     * count the size of two sets' intersection. It's a generic interface.
     * @param setA
     * @param setB
     * @return
     */
    public int getIntersectionSize(Set setA, Set setB) {
        int num = 0;

        Set largerSet, smallerSet;
        if(setA.size() > setB.size()) {
            largerSet = setA;
            smallerSet = setB;
        } else {
            smallerSet = setB;
            largerSet = setA;
        }

        // Iterates setB and counts the members also found in setA, which gives the intersection
        // size whichever set is larger; for {0,1,2,3,7,12,13,14,15,17} and {0,1,3} the count is 3.
        Iterator iter = smallerSet.iterator();
        while(iter.hasNext()) {
            Object obj = iter.next();
            if(largerSet.contains(obj)) {
                num ++;
            }
        }

        return num;
    }

    public void readLinks(String infile, String outfile) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(infile));
        BufferedWriter writer = new BufferedWriter(new FileWriter(outfile));
        String line;
        while( (line = reader.readLine()) != null) {
            // Only the first two whitespace-separated tokens are read, so extra columns are
            // ignored; a blank line or one starting with whitespace yields an empty first token
            // and parseInt throws NumberFormatException.
            String[] tokens = line.split("\\s+");
            int i = Integer.parseInt(tokens[0]);
            int j = Integer.parseInt(tokens[1]);
            insertEdge(i, j);
        }

        //select the adjacent point, add itself.
        Iterator iter = map.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry<Integer, HashSet> entry = (Map.Entry)iter.next();
            int node = entry.getKey();
            HashSet set = entry.getValue();
            // Making the sets inclusive means two endpoints that are linked to each other also
            // count each other, and it keeps every set non-empty, so getJaccard's denominator is
            // at least 1.
            set.add(node);
        }

        //select the edges which has common points.
        iter = map.keySet().iterator();
        while(iter.hasNext()) {
            int keystone = (Integer) iter.next();
            travelAdjEdges(keystone, writer);
        }

        reader.close();
        writer.close();
    }

    /**
     * test edges which has central node keystone
     * @param keystone
     */
    public void travelAdjEdges(int keystone, Writer writer) throws IOException {
        HashSet adjNodes = (HashSet) map.get(keystone);
        ArrayList list = new ArrayList(adjNodes);
        Collections.sort(list);
        // The sorted list holds keystone itself, so pairs involving it are skipped below; each
        // remaining pair with nodeI < nodeJ stands for the edges keystone-nodeI and
        // keystone-nodeJ. Two distinct edges share at most one node, so each adjacent edge pair is
        // written once, under its shared node.
        for(int i = 0; i<list.size()-1; i++) {
            for(int j = i+1; j<list.size(); j++) {
                int nodeI = (Integer)list.get(i);
                int nodeJ = (Integer)list.get(j);
                //if central node is nodeI or nodeJ, the
                //calculation is not correct.
                if(nodeI == keystone || nodeJ == keystone) {
                    continue;
                }

                double score = getJaccard(nodeI, nodeJ);
                if(keystone < nodeI && keystone < nodeJ)
                writer.write(keystone + "\t" + nodeI + "\t" + keystone + "\t" + nodeJ + "\t" + score + "\n");
                else if(keystone < nodeI && keystone > nodeJ)
                    writer.write(keystone + "\t" + nodeI + "\t" + nodeJ + "\t" + keystone + "\t" + score + "\n");
                else if(keystone > nodeI && keystone < nodeJ)
                    writer.write(nodeI + "\t" + keystone + "\t" + keystone + "\t" + nodeJ + "\t" + score+ "\n");
                else
                    writer.write(nodeI + "\t" + keystone + "\t" + nodeJ + "\t" + keystone + "\t" + score + "\n");
                    
            }
        }
    }

    /**
     * insert two edges neighbor set relationship.
     */
    public void insertEdge(int i, int j) {
        if(map.containsKey(i)) {
            HashSet set = (HashSet) map.get(i);
            set.add(j);
        } else {
            HashSet set = new HashSet();
            set.add(j);
            map.put(i, set);
        }

        if(map.containsKey(j)) {
            HashSet set = (HashSet) map.get(j);
            set.add(i);
        } else {
            HashSet set = new HashSet();
            set.add(i);
            map.put(j, set);
        }
    }

    /**
     * get the jaccard similarity of the two nodes' neighbor sets.
     * @param i
     * @param j
     * @return
     */
    public double getJaccard(int i, int j) {
        HashSet setI = (HashSet)map.get(i);
        HashSet setJ = (HashSet)map.get(j);

        double intersection = getIntersectionSize(setI, setJ);
        double sizeI = setI.size();
        double sizeJ = setJ.size();
        // Jaccard is |I∩J| / |I∪J|, with the union size taken as |I|+|J|-|I∩J|; sets of size 4 and
        // 3 sharing 2 nodes give 2/(4+3-2) = 0.4. Both ids must already be keys in map, otherwise
        // a null set causes a NullPointerException.
        double result = intersection / (sizeI + sizeJ - intersection);

        return result;
    }

    public void printSet(Set set) {
        Iterator iter = set.iterator();
        while(iter.hasNext()) {
            Integer num = (Integer) iter.next();
            System.out.print(num + "\t");
        }
        System.out.println();
    }

    /**
     * check getIntersectionSize on two small sample sets.
     */
    public void testIntersection() {
        HashSet set1 = new HashSet();
        set1.add(0);
        set1.add(1);
        set1.add(2);
        set1.add(3);
        set1.add(7);
        set1.add(12);
        set1.add(13);
        set1.add(14);
        set1.add(15);
        set1.add(17);

        HashSet set2 = new HashSet();
        set2.add(0);
        set2.add(1);
        set2.add(3);

        // All three members of set2 are in set1, so this prints Intersection 3.0, the int count
        // having been widened to double.
        double intersection = getIntersectionSize(set1, set2);
        System.out.println("Intersection " + intersection);
    }
    
    public static void main(String[] args) throws IOException {
        String path = "data/link/football/";
        String infile = path+"football-edges.txt";
        String outfile = path+"football.jaccard";

        EdgeJaccardScore js = new EdgeJaccardScore();

        // The file written here is the score file that MergeLinkCommunity's main reads from the
        // same directory.
        js.readLinks(infile, outfile);
    }
}
