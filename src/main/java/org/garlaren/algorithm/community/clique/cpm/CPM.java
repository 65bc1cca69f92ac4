package org.garlaren.algorithm.community.clique.cpm;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.algorithm.community.clique.MaximalCliques;
import org.garlaren.algorithm.community.clique.YeQiMaximalCliques;
import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

/**
 * implemention of Clique Percolation Method.
 * 
 * Stage 1: find all maximal cliques <BR/>
 * Stage 2: get different k-clique communities <BR/>
 * 
 * when given different k, different clique communities will be found.
 */
public class CPM implements CommunityDetection {
	/**
	 * k is the minimum clique size kept, and threshold (k - 1) is how many shared nodes make two
	 * kept cliques adjacent.
	 */
	private int k;

	private int threshold;

	/**
	 * Maps each node id to the kept cliques containing it, so only cliques that share a node are
	 * ever compared.
	 */
	private HashMap adjCliqueMap;

	/**
	 * Vertices are the kept cliques themselves, with the clique Set as vertex id. Edges join
	 * cliques sharing at least k - 1 nodes. Clique sets must not change once added, since they are
	 * hash keys here and in adjCliqueMap.
	 */
	private Graph graph = new UndigraphImpl();

	/**
	 * Maps each vertex to its color. computeKCliqueCommunities keeps all vertices of one connected
	 * component on one color, and different components on different colors.
	 */
	private HashMap cliqueColorMap;

	/**
	 * Constructor<BR/>
	 * Suppose all the clique information is stored in a text file,and the
	 * method will first load the clique information into memory. Every line of
	 * the file represent a maximal clique. Different nodes must be seperated
	 * by a white space.
	 * 
	 * @param k
	 *            the given value of 'k', only bigger cliques are included
	 * @param infileName
	 *            filename[with absolute path] of the clique file.
	 * @throws IOException
	 */
	public CPM(int k, String infileName) throws IOException {
		ArrayList cliqueList = new ArrayList();
		cliqueColorMap = new HashMap();

		BufferedReader reader = new BufferedReader(new FileReader(infileName));
		String str;
		StringTokenizer st;
		String idStr;
		long id;
		int color = 0;
		// Tokens are split on whitespace and parsed as long, so a non-numeric token throws
		// NumberFormatException. A blank line yields an empty clique, dropped below for any k >=
		// 1.
		while ((str = reader.readLine()) != null) {
			st = new StringTokenizer(str);
			Set clique = new HashSet();
			while (st.hasMoreTokens()) {
				idStr = st.nextToken();
				id = Long.parseLong(idStr);
				clique.add(id);
			}
			cliqueList.add(clique);
		}
		reader.close();

		this.k = k;
		threshold = k - 1;
		Set clique;
		Vertex v;
		for (int i = 0; i < cliqueList.size(); i++) {
			clique = (Set) cliqueList.get(i);
			// Cliques with fewer than k nodes are left out. Each kept clique starts with its own
			// color, counting from 1.
			if (clique.size() >= k) {
				graph.addVertex(clique);
				v = graph.getVertex(clique);
				color++;
				setVerteColor(v, color);
			}
		}

		initAdjCliqueMap();
	}

	/**
	 * Constructor<BR/>
	 * The constructor will pass the cliqueList in memory directly.
	 * 
	 * @param k
	 *            the given value of 'k', only bigger cliques are included
	 * @param cliqueList
	 *            each element is aset of nodes representing a clique
	 */
	public CPM(int k, List cliqueList) {
		int color = 0;
		cliqueColorMap = new HashMap();

		this.k = k;
		threshold = k - 1;
		Set clique;
		Vertex v;
		for (int i = 0; i < cliqueList.size(); i++) {
			clique = (Set) cliqueList.get(i);
			if (clique.size() >= k) {
				graph.addVertex(clique);
				v = graph.getVertex(clique);
				color++;
				setVerteColor(v, color);
			}
		}

		initAdjCliqueMap();

		System.out.println("Just init adj Clique Map");
	}

	/**
	 * Initialize the adjacent clique map: each node is mapped to the set of
	 * cliques containing it.
	 */
	public void initAdjCliqueMap() {
		adjCliqueMap = new HashMap();
		Iterator iter = graph.getVertexSet().iterator();
		Vertex v;
		Set clique;
		Iterator cliqueNodeIter;
		Object node;
		Set set;
		while (iter.hasNext()) {
			v = (Vertex) iter.next();
			clique = (Set) v.getID();

			cliqueNodeIter = clique.iterator();
			while (cliqueNodeIter.hasNext()) {
				node = cliqueNodeIter.next();
				if (!adjCliqueMap.containsKey(node)) {
					set = new HashSet();
					set.add(clique);
					adjCliqueMap.put(node, set);
				} else {
					set = (Set) adjCliqueMap.get(node);
					set.add(clique);
				}
			}
		}
	}

	/**
	 * Iterate the adjacent clique map to find all the overlapped clique pairs.
	 * Then for each pair of overlapped clique, add one edge to the graph.
	 * 
	 */
	public void computeKCliqueCommunities() {
		Iterator iter = adjCliqueMap.entrySet().iterator();
		Map.Entry entry;
		Set cliqueSet, clique1, clique2;
		List cliqueList;
		Vertex v1, v2;
		int color1, color2;
		int counter = 0;// just print some information, can be deleted
		while (iter.hasNext()) {
			counter++;
			if (counter % 1000 == 0) {
				System.out.println(counter);
			}
			entry = (Map.Entry) iter.next();
			cliqueSet = (Set) entry.getValue();
			// A node in only one clique gives no pair. A pair sharing several nodes is met once
			// per shared node, and after the first merge their equal colors skip the overlap test.
			if (cliqueSet.size() > 1) {
				cliqueList = new ArrayList(cliqueSet);
				for (int i = 0; i < cliqueList.size() - 1; i++) {
					for (int j = i + 1; j < cliqueList.size(); j++) {
						clique1 = (Set) cliqueList.get(i);
						clique2 = (Set) cliqueList.get(j);
						v1 = graph.getVertex(clique1);
						v2 = graph.getVertex(clique2);
						color1 = getVertexColor(v1);
						color2 = getVertexColor(v2);
						// Equal colors mean the cliques are already connected, which saves the
						// overlap test and a redundant edge.
						if (color1 != color2) {
							if (isKCliqueOverlapped(clique1, clique2)) {
								// Recoloring runs before addEdge so the walk covers only v1's old
								// component, since v2's component already has color2. Together the
								// two steps keep the color invariant.
								updateColor(v1, color2);
								graph.addEdge(v1, v2);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Give Vertex v1 and every vertex reachable from it the color color2.
	 * 
	 * @param v1
	 *            the root vertex
	 * @param color2
	 *            the color to be set
	 */
	public void updateColor(Vertex v1, int color2) {
		// Breadth-first walk over existing edges. visitedSet keeps cycles from being walked again.
		HashSet visitedSet = new HashSet();
		List queue = new LinkedList();

		queue.add(v1);
		visitedSet.add(v1);
		setVerteColor(v1, color2);

		Vertex v, adjVertex;
		Iterator edgeIter;
		Edge edge;
		while (queue.size() > 0) {
			v = (Vertex) queue.remove(0);
			edgeIter = v.getEdges();
			while (edgeIter.hasNext()) {
				edge = (Edge) edgeIter.next();
				adjVertex = edge.getAdjVertex(v);
				if (!visitedSet.contains(adjVertex)) {
					queue.add(adjVertex);
					visitedSet.add(adjVertex);
					setVerteColor(adjVertex, color2);
				}
			}
		}
	}

	/**
	 * If the number of nodes shared by two cliques reaches the threshold
	 * (k - 1), return 'true'. Return 'false' otherwise.
	 * 
	 * @param clique1
	 *            one of the two cliques used to compute
	 * @param clique2
	 *            one of the two cliques used to compute
	 * @return whether the two cliques share at least k - 1 nodes
	 */
	public boolean isKCliqueOverlapped(Set clique1, Set clique2) {
		// Walking the smaller set bounds the work by its size, and the loop returns once threshold
		// shared nodes are counted. For example, with k = 3, {1,2,3} and {2,3,4} share 2 and 3,
		// which reaches threshold 2, so the result is true. With k <= 1 any non-empty pair returns
		// true.
		Set small, large;
		if (clique1.size() > clique2.size()) {
			small = clique2;
			large = clique1;
		} else {
			small = clique1;
			large = clique2;
		}

		int counter = 0;
		Iterator iter = small.iterator();
		Object node;
		while (iter.hasNext()) {
			node = iter.next();
			if (large.contains(node)) {
				counter++;
			}
			if (counter >= threshold) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Set the clique color.
	 * 
	 * @param v
	 *            the vertex to be set
	 * @param color
	 *            the color to be given
	 */
	public void setVerteColor(Vertex v, int color) {
		cliqueColorMap.put(v, color);
	}

	/**
	 * Get the color of a vertex.
	 * 
	 * @param v
	 *            input vertex
	 * @return the color of the vertex; the vertex must be in the color map
	 */
	public int getVertexColor(Vertex v) {
		int color;

		// Unboxing throws NullPointerException for a vertex missing from the color map.
		color = ((Integer) cliqueColorMap.get(v)).intValue();

		return color;
	}

	/**
	 * Print the K Clique Community results to the output Writer(can be
	 * FileWriter or BufferedWriter and so on). After printing each community,
	 * "\n" will be added.
	 * 
	 * Note: this method depend on getKCliqueCommunity method.
	 * 
	 * @param writer
	 *            the output writer for result printing
	 * @throws IOException
	 */
	public void printKCliqueCommunity(Writer writer) throws IOException {
		List cpmList = getKCliqueCommunity();
		System.out.println("There are " + cpmList.size() + "kClique Communites!");
		Set community;
		for (int i = 0; i < cpmList.size(); i++) {
			community = (Set) cpmList.get(i);
			printKCliqueCommunity(community, writer);
			writer.write("\n");
		}
	}

	/**
	 * Find all the K Clique Communities, and return the result.
	 * 
	 * @return set of set list
	 */
	public List getKCliqueCommunity() {
		ArrayList cpmList = new ArrayList();

		HashSet visitedColorSet = new HashSet();
		Iterator iter = graph.getVertexSet().iterator();
		Vertex root;
		Set set;
		int color;
		while (iter.hasNext()) {
			root = (Vertex) iter.next();
			color = getVertexColor(root);
			// One community per color, relying on the color invariant. Without a prior
			// computeKCliqueCommunities call, every kept clique comes back as its own community.
			if (!visitedColorSet.contains(color)) {
				set = getComponent(root);
				visitedColorSet.add(color);
				cpmList.add(set);
			}
		}
		return cpmList;
	}
	/**
	 *  Find all the K Clique Communities.
	 */
	public Collection getKCliqueCommunities() {
		ArrayList cpmList = new ArrayList();
		
		HashSet visitedColorSet = new HashSet();
		Iterator iter = graph.getVertexSet().iterator();
		Vertex root;
		Set set;
		int color;
		while (iter.hasNext()) {
			root = (Vertex) iter.next();
			color = getVertexColor(root);
			if (!visitedColorSet.contains(color)) {
				set = getComponent(root);
				visitedColorSet.add(color);
				VertexCommunity community =new VertexCommunityImpl(getCommunityGraph(set),set);
				cpmList.add(community);
			}
		}
		return cpmList;
	}
	
	/**
	 * The graph the community's vertices belong to. Cliques of node ids, as a
	 * clique file gives them, have no such graph: the clique graph stands in.
	 */
	private Graph getCommunityGraph(Set community) {
		// The first element decides the graph for the whole set. An empty set throws
		// NoSuchElementException.
		Object node = community.iterator().next();
		return node instanceof Vertex ? ((Vertex) node).getBelongedGraph() : graph;
	}

	/**
	 * Start from the 'root' vertex, find the vertexes with the same color.
	 * Thus, the set of vertexes with the same color can be got.
	 * 
	 * @param root
	 *            root vertex
	 * @return found vertexes with the same color, vertex's ID's are used to
	 *         represent
	 */
	public Set getComponent(Vertex root) {
		Set visitedSet = new HashSet();
		// The result is the union of node ids of all cliques reached. A node may sit in several
		// communities, because cliques sharing fewer than k - 1 nodes stay apart.
		Set community = new HashSet();
		int adjColor;
		int color = getVertexColor(root);
		List queue = new LinkedList();

		queue.add(root);
		visitedSet.add(root);

		Set clique = (Set) root.getID();
		addToCommunity(clique, community);

		Vertex v, adjVertex;
		Iterator edgeIter;
		Edge edge;
		while (queue.size() > 0) {
			v = (Vertex) queue.remove(0);
			edgeIter = v.getEdges();
			while (edgeIter.hasNext()) {
				edge = (Edge) edgeIter.next();
				adjVertex = edge.getAdjVertex(v);
				if (!visitedSet.contains(adjVertex)) {
					adjColor = getVertexColor(adjVertex);
					// Only reports a broken color invariant; the vertex is still added.
					if (adjColor != color) {
						System.out.println("The color is different!");
					}
					queue.add(adjVertex);
					visitedSet.add(adjVertex);
					clique = (Set) adjVertex.getID();
					addToCommunity(clique, community);
				}
			}
		}

		return community;
	}

	/**
	 * Start from the 'root' vertex, find the vertexes with the same color,
	 * thus these nodes compose the k-clique community. Finally, the community
	 * will be printed to the output writer.
	 * 
	 * @param root
	 *            root vertex
	 * @param writer
	 *            the output writer for results printing
	 * @throws IOException
	 */
	public void printComponent(Vertex root, Writer writer) throws IOException {
		Set visitedSet = new HashSet();
		Set community = new HashSet();

		List queue = new LinkedList();

		queue.add(root);
		visitedSet.add(root);

		Set clique = (Set) root.getID();
		addToCommunity(clique, community);

		Vertex v, adjVertex;
		Iterator edgeIter;
		Edge edge;
		while (queue.size() > 0) {
			v = (Vertex) queue.remove(0);
			edgeIter = v.getEdges();
			while (edgeIter.hasNext()) {
				edge = (Edge) edgeIter.next();
				adjVertex = edge.getAdjVertex(v);
				if (!visitedSet.contains(adjVertex)) {
					queue.add(adjVertex);
					visitedSet.add(adjVertex);
					clique = (Set) adjVertex.getID();
					addToCommunity(clique, community);
				}
			}
		}

		printKCliqueCommunity(community, writer);
		writer.write("\n");
	}

	/**
	 * Add the elements of the clique to the community Set.
	 * 
	 * @param clique
	 *            the clique which is a set of nodes
	 * @param community
	 *            output Set for all the community information
	 */
	public void addToCommunity(Set clique, Set community) {
		Iterator iter = clique.iterator();
		Object node;
		while (iter.hasNext()) {
			node = iter.next();
			community.add(node);
		}
	}

	/**
	 * Print one k clique community into a line separated by tab. If the element
	 * is an instance of Vertex, then vertex's id will be printed.<BR/>
	 * 
	 * @param clique
	 *            a community(clique vertexes are replaced by ID's here)
	 * @param writer
	 *            the writer where the result should be written to
	 * @throws IOException
	 */
	public void printKCliqueCommunity(Set clique, Writer writer)
			throws IOException {
		Iterator iter = clique.iterator();
		Object node;
		Object id;
		while (iter.hasNext()) {
			node = iter.next();
			if (node instanceof Vertex) {
				id = ((Vertex) node).getID();
				// Every element, the last included, is followed by a tab.
				writer.write(id + "\t");
			} else {
				writer.write(node + "\t");
			}
		}
	}

	/**
	 * Compute the k-clique communities and return them as node sets.
	 */
	public List findCommunityNodeSetList() {
		// Calling this again adds no edges, since every overlapping pair already shares a color.
		computeKCliqueCommunities();
		return getKCliqueCommunity();
	}

	@Override
	public List<VertexCommunity> findCommunities() {
		List nodeSetList = findCommunityNodeSetList();
		List communityList = new ArrayList();
		for(int i = 0;i <nodeSetList.size(); i ++){
			Set set = (Set)nodeSetList.get(i);
			VertexCommunity community = new VertexCommunityImpl(getCommunityGraph(set), set);
			communityList.add(community);
		}
		return communityList;
	}
	public void findCommunities(Writer writer) throws IOException {
		computeKCliqueCommunities();
		printKCliqueCommunity(writer);
		writer.flush();
	}

	/**
	 * use case.<BR/>
	 * 
	 * @param args
	 * @throws IOException
	 */
	public static void main(String args[]) throws IOException {
		// miniSize is used both as the minimal clique size and as k, so every clique found is
		// kept.
		String path = "F:\\2009_3月_汕头\\家客\\";
		int miniSize = 3;
		String infileName = path + "200802Tianyi_Sorted_weighted_edge.txt";
		String outfileName = path + "200902Tianyi_clique.txt";

		Graph graph = new UndigraphImpl();
		graph.readGraph(infileName);

		MaximalCliques cliques = new YeQiMaximalCliques(graph);
		cliques.setMinimalCliqueSize(miniSize);
		List clusterList = cliques.findCommunityNodeSetList();
		System.out.println("Got all the cliques, there are "
				+ clusterList.size() + "cliques");

		CPM cpm = new CPM(miniSize, clusterList);
		cpm.computeKCliqueCommunities();

		Writer writer = new BufferedWriter(new FileWriter(outfileName));
		cpm.printKCliqueCommunity(writer);
		writer.close();
	}

}
