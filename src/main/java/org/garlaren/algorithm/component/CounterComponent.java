/*
 * Labels the connected components of a graph by breadth-first search, then derives a component
 * count, a size list sorted largest first, vertex sets and edge subgraphs from those labels. Each
 * public query first runs the labelling loop, which starts a search only from vertices not yet in
 * visitedSet. So the first call labels the whole graph, and later calls reuse the same ids, sizes
 * and map. Ids are numbered from 1 in the order the vertex set yields unvisited roots.
 */
package org.garlaren.algorithm.component;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 1. detect the connected components by breadth-first search
 2. record the component id of each node
 3. compute the component number and the component sizes
 
 * 
 */
public class CounterComponent {
    private Graph graph;
    private HashSet visitedSet;  //store visited node of graph
    /**
     * Holds the last id handed out, so after labelling it equals the number of components.
     */
    private int componentID;
    /**
     * Gets one ComponentIDSize per search; entries are only added, never removed.
     */
    private List componentSizeList;
    private HashMap componentIDMap; //<Vertex(node), Integer(componentID)> 

    public CounterComponent(Graph graph) {
        this.graph = graph;
        componentID = 0;
        visitedSet = new HashSet();
        componentSizeList = new ArrayList();
        componentIDMap = new HashMap();
    }
    
    public void setComponentID(Vertex v,int id){
        componentIDMap.put(v, id);
    }
    
    public int getComponentID(Vertex v){
        // Unboxes the stored Integer, so a vertex that no search has reached throws a
        // NullPointerException.
        return (Integer)componentIDMap.get(v);
    }
    
    /** Count components of  graph and compute the sizes of components
     * 
     * @return the number of components
     */
    private int getAndSortComponentSizeList() {
        for (Iterator iter = graph.getVertexSet().iterator(); iter.hasNext();) {
            Vertex v = (Vertex) iter.next();
            // Searching only from unvisited vertices gives each component exactly one search and
            // hence one id.
            if (!visitedSet.contains(v)) {
                broadFirstSearch(v);
            }
        }

        // At this point, we have the counts of all the different components.
        sortComponentSizeList();

        return componentID;
    }
    
    

    public int getComponentNumber(){
        for (Iterator iter = graph.getVertexSet().iterator(); iter.hasNext();) {
            Vertex v = (Vertex) iter.next();
            if (!visitedSet.contains(v)) {
                broadFirstSearch(v);
            }
        }
        
        return componentID;
    }

    public int broadFirstSearch(Vertex root) { // breadth-first search	
    	int counter = 0;
        // Incremented before labelling, so the first component gets id 1.
        componentID++;
        List queue = new LinkedList(); //use queue
        queue.add(root);
        // A vertex is marked when enqueued, not when dequeued, so it cannot enter the queue twice
        // through two neighbours. For example, a root whose neighbours b and c both touch d counts
        // d once, giving size 4.
        visitedSet.add(root);
        setComponentID(root, new Integer(componentID));
        counter++; //for size

        while (queue.size()> 0) {
        	Vertex v = (Vertex) queue.remove(0); 
            for (Iterator edgeIter = v.getEdges(); edgeIter.hasNext();) {
                Edge edge = (Edge) edgeIter.next();
                Vertex adjVertex = edge.getAdjVertex(v);
                if (!visitedSet.contains(adjVertex)) {
                    queue.add(adjVertex);
                    visitedSet.add(adjVertex);
                    setComponentID(adjVertex, new Integer(componentID));
                    counter++;
                } 
            } //for
        }//while
        
        // Records this component's size under its id for the sorting step.
        ComponentIDSize comSize = new ComponentIDSize(componentID, counter);
        componentSizeList.add(comSize);
        return counter;
    }

    public List getComponentIDSizeList() {
        getAndSortComponentSizeList();
        return componentSizeList;
    }

    /**
     * To get subgraph of id component
     * @param id
     * @return  sub-graph
     */
    public Graph getSubGraphByComponentID(int id){
        // Ensures every vertex has an id before the edge scan looks one up.
        getComponentNumber();
        Graph subGraph = new UndigraphImpl();

        Vertex v1, v2;
        Edge edge;
        for (Iterator iter = graph.getEdgeIterator(); iter.hasNext();) {
            edge = (Edge) iter.next();
            v1 = edge.getFirstVertex();
            v2 = edge.getSecondVertex();
            
            // Checking only the first endpoint is enough, because both ends of an edge lie in one
            // component. A component made of a single isolated vertex has no edges and yields an
            // empty graph.
            int nid = getComponentID(v1);
            if (nid == id) {
                subGraph.addEdge(v1.getID(), v2.getID());
            }
        }

        return subGraph;
    }

    /**
     * To get  the largest component. 
     * 
     * @return the largest component of the graph
     */
    public Graph getLargestComponent() {
        getAndSortComponentSizeList();
        // The sorted list puts the biggest component at index 0. With no vertices the list is
        // empty and get(0) throws.
        ComponentIDSize cs = (ComponentIDSize)componentSizeList.get(0);
        //get the first (the largest) element
        int id = cs.id;
      
        // copy the edges of the largest component into a new graph
        Graph subGraph = new UndigraphImpl();

        Vertex v1, v2;
        Edge edge;
        for (Iterator iter = graph.getEdgeIterator(); iter.hasNext();) {
            edge = (Edge) iter.next();
            v1 = edge.getFirstVertex();
            v2 = edge.getSecondVertex();
            
            int nid = getComponentID(v1);
            if (nid == id) {
                subGraph.addEdge(v1.getID(), v2.getID());
            }
        }

        return subGraph;
    }

    
    public List getComponentSets() {
        HashMap map = getComponents();
        List list = new ArrayList(map.values());
        return list;
    }    
    
    private HashMap getComponents() {
        HashMap map = new HashMap();
        getAndSortComponentSizeList();

        for (Iterator iter = graph.getVertexIterator(); iter.hasNext();) {
            Vertex v = (Vertex) iter.next();
            int nid = getComponentID(v);
            
            // Groups vertices into one set per component id, creating the set when an id is first
            // seen.
            if (map.containsKey(nid)) {
                Set set = (Set)map.get(nid);
                set.add(v);
            } else {
                Set set = new HashSet();
                set.add(v);
                map.put(nid, set);
            }
        }

        return map;
    }

    private void printComponentIDs(Writer writer) throws IOException {
        for (Iterator iter = graph.getVertexSet().iterator(); iter.hasNext();) {
            Vertex v = (Vertex) iter.next();
            // Relies on an earlier labelling pass; each output line is the vertex id, a tab, then
            // its component id.
            int cid = getComponentID(v);
            writer.write(v.getID() + "\t" + cid + "\n");
        }
    }
    
    private void sortComponentSizeList() {
        Comparator itemComparator = new Comparator() {
            public int compare(Object a, Object b) {
            	ComponentIDSize time1 = (ComponentIDSize) a;
            	ComponentIDSize time2 = (ComponentIDSize) b;
                // Sizes are positive counts, so subtracting them orders by size. Reversing the
                // order makes it descending, for example sizes 3, 7, 5 become 7, 5, 3.
                return time1.size - time2.size;
            }
        };

        // Collections.reverseOrder() implements descending sort order
        Collections.sort(componentSizeList,
                Collections.reverseOrder(itemComparator));
    }
}
