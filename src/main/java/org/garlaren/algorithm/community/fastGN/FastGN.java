package org.garlaren.algorithm.community.fastGN;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.garlaren.algorithm.community.CommunityDetection;
import org.garlaren.graph.Graph;
import org.garlaren.graph.community.VertexCommunity;
import org.garlaren.graph.community.VertexCommunityImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.io.NaiveFileGraphReader;
import org.garlaren.utils.GlobalEnvValue;

/**
 * <p>
 * Greedy agglomerative community detection: clusters are merged pairwise
 * while the merge with the largest deltaQ still increases modularity.
 * </p>
 */
public class FastGN implements CommunityDetection {
	/**
	 * the number of edges in graph.
	 */
	private int mValue = 0;
	/**
	 * store the graph instance
	 */
	private Graph graph = null;
	/**
	 * store all the cluster
	 */
	private List<Cluster> clusters = null;
	/**
	 * the number of clusters
	 */
	private int clustersNum = -1;

	/**
	 * the max heap
	 */
	private List<Leaf> maxHeap = null;
	// the modularity of the current partition
	private double Q;

	public FastGN(Graph graph) {
		this.graph = graph;
		clusters = new ArrayList<Cluster>();
		maxHeap = new ArrayList<Leaf>();
	}
	
	/**
	 * Clears earlier results so each run starts again from one cluster per vertex.
	 */
	public void init() {
		clusters.clear();
		maxHeap.clear();
		initClusters();
		initDeltaQMatrix();
	}
	
	public List findCommunityNodeSetList() {
		init();
		agglomerate();
		List<Set> resultList = new ArrayList<Set>();
		for (Cluster cluster : clusters) {
			if (cluster.isValid()) {
				resultList.add(cluster.getVertexs());
			}
		}
		return resultList;
	}

	@Override
	public List<VertexCommunity> findCommunities() {
		List nodeSetList = findCommunityNodeSetList();
		List communityList = new ArrayList();

		for (int i = 0; i < nodeSetList.size(); i++) {
			Set set = (Set) nodeSetList.get(i);
			VertexCommunity community = new VertexCommunityImpl(graph, set);
			communityList.add(community);
		}
		return communityList;
	}
	
	/**
	 * print nodes in one cluster
	 */
	public void println(){
		for(Cluster cluster:clusters){
			if(cluster.isValid()){
				System.out.println(cluster);
			}
		}
	}
	
	/**
	 * print the last clusters arrangement
	 * @throws IOException 
	 */
	public void printCommunities(Writer writer) throws IOException {
		int num = 0;
		for (Cluster cluster : clusters) {
			if (cluster.isValid()) {
				Iterator iter = cluster.getVertexs().iterator();
				while (iter.hasNext()) {
					Vertex v = (Vertex) iter.next();
					// One line per vertex: ID, tab, community number counted from 0 over valid
					// clusters only.
					writer.write(v.getID() + "\t" + num + "\n");
				}
				num++;
			}
		}
	}
	
	/**
	 * print the last clusters arrangement
	 * @throws IOException 
	 */
	public void printCommunityLines(Writer writer) throws IOException {
		for (Cluster cluster : clusters) {
			if (cluster.isValid()) {
				writer.write(cluster.toString() +"\n");
			}
		}
	}
	
	private void initClusters(){
		 // The divisions below are floating point, so a graph with zero edges yields NaN or
		 // infinity instead of an exception.
		 mValue = graph.getEdgeNumber();
		// intialize clusters
		Set vertexSet = graph.getVertexSet();
		Iterator vertexIt = vertexSet.iterator();
		while (vertexIt.hasNext()) {
			Vertex tempVertex = (Vertex) vertexIt.next();
			Cluster tempCluster = new Cluster(tempVertex);
			// degree over twice the number of edges
			tempCluster.setAValue(tempVertex.getDegree()
					/ (2 * mValue + 0.0));
			clusters.add(tempCluster);
		}

		Iterator edgeIt = graph.getEdgeIterator();
		while (edgeIt.hasNext()) {
			Edge edge = (Edge) edgeIt.next();
			Vertex firstVertex = edge.getFirstVertex();
			Vertex secondVertex = edge.getSecondVertex();
			// Edges with an endpoint not found among the clusters are skipped. The lookup is a
			// linear scan, so this loop costs edges times vertices.
			int firstIndex = getClusterContainVertex(firstVertex);
			int secondIndex = getClusterContainVertex(secondVertex);
			if(firstIndex != -1 && secondIndex != -1) {
				clusters.get(firstIndex).addNeighborCluster(secondIndex);
				clusters.get(secondIndex).addNeighborCluster(firstIndex);
			} 
		}

		clustersNum = clusters.size();
	}

	/**
	 * get index of cluster which contains the specific vertex
	 * 
	 * @param vertex
	 * @return
	 */
	private int getClusterContainVertex( Vertex vertex ){
		for(int i=0; i<clusters.size(); i++){
			if(clusters.get(i).getVertexs().contains(vertex)){
				return i;
			}
		}
		return -1;
	}

	private void initDeltaQMatrix(){
		for(int i=0; i<clusters.size(); i++){
			Cluster tempCluster = clusters.get(i);
			// compute deltaQ values if the clusters are neighbors
			Set neighborClusters = tempCluster.getNeighborClusters();
			Iterator it = neighborClusters.iterator();
			while(it.hasNext()){
				int index = Integer.valueOf(it.next().toString());
				// deltaQ for joining two adjacent singletons is 2*(1/(2m) - ai*aj). E.g. m = 10
				// and degrees 2 and 3 give 2*(0.05 - 0.015) = 0.07.
				double eValue = 2.0 * (1.0/(2 * mValue) - tempCluster.getAValue()
						* clusters.get(index).getAValue());
				tempCluster.addDeltaQValues(new Leaf(i, index, eValue));
			}
			if(tempCluster.getMaxLeaf() != null){
				// Only each cluster's best leaf enters maxHeap; a cluster without neighbors never
				// becomes a merge candidate.
				maxHeap.add(tempCluster.getMaxLeaf());
			}
		}
	}
	
	/**
	 * get Q value
	 */
	public double getQ(){
		return Q;
	}

	/**
	 * get intial Q value
	 * 
	 * @return
	 */
	private double getInitQValue() {
		// Singletons hold no internal edge, so Q starts at minus the sum of a squared, with a
		// taken as neighbor count over 2m. E.g. m = 10 and 4 neighbors give a = 0.2, adding -0.04.
		double eij = 0.5 / mValue;
		double aValue = 0.0;
		Q = 0.0;
		for (Cluster cluster : clusters) {
			aValue = 0.0;
			aValue = aValue + eij * cluster.getNeighborClusters().size();
			Q = Q + -1 * aValue * aValue;
		}
		return Q;
	}

	public void agglomerate() {
		getInitQValue();
		System.out.println("INIT Q = " + Q);
		Leaf maxLeaf = getMaxLeaf();
		// Stops once one cluster remains or the heap holds no leaf.
		while (clustersNum > 1 && maxLeaf != null) {
			/**
			 * If the merge with the maximum DQ would not increase the
			 * modularity, then we could not merge any clusters. We got the
			 * optimal modularity.
			 **/
			if(maxLeaf.getDeltaQValue() <= 0)
				break;
			
			Q = Q + maxLeaf.getDeltaQValue();
			int row = maxLeaf.getRow();
			int column = maxLeaf.getColumn();
			/**
			 * In update processing, we assume clusters[row] will be deleted
			 * 
			 * */
			updateDeltaQMatrix(row, column);
			clusters.get(column).mergerClusters(clusters.get(row), row, column);
			// The row slot stays in the list so every stored index keeps pointing at the same
			// cluster; zeroing its a value and clearing its flag retires it.
			clusters.get(row).setAValue(0);
			clusters.get(row).setFlag(false);
			// Redirect the row's remaining neighbors to column so no cluster keeps a link to the
			// retired index.
			deleteColumn(row, column);
			clustersNum--;
			maxLeaf = getMaxLeaf();
			System.out.println(Q);
		}

	}

	private void deleteColumn(int oldColumn, int newColumn) {
		Set set = clusters.get(oldColumn).getNeighborClusters();
		// column is removed first so the loop does not add column to its own neighbor set.
		set.remove(newColumn);
		Iterator it = set.iterator();
		while (it.hasNext()) {
			int tempIndex = Integer.valueOf(it.next().toString());
			clusters.get(tempIndex).addNeighborCluster(newColumn);
			clusters.get(tempIndex).deleteNeighborClusters(oldColumn);
		}
	}

	/**
	 * Get the max deltaQ value
	 * 
	 * @return
	 */
	private Leaf getMaxLeaf() {
		Leaf tempLeaf = null;
		for (Leaf leaf : maxHeap) {
			if (tempLeaf == null) {
				tempLeaf = leaf;
			}
			// Linear scan; with <= a tie goes to the later entry.
			if (tempLeaf.getDeltaQValue() <= leaf.getDeltaQValue()) {
				tempLeaf = leaf;
			}
		}
		return tempLeaf;
	}
	
	/**
	 * After merging clusters[column] and clusters[row], according to deltaQ
	 * matrix, there is no need to re-traverse the whole clusters to obtain
	 * deltaQ values.
	 * 
	 * 
	 * @param indexOne:
	 *            row
	 * @param indexTwo:
	 *            column
	 */
	private void updateDeltaQMatrix(int indexOne, int indexTwo) {
		/**
		 * For example: indexOne is row, which is ai indexTwo is column, which is
		 * aj.
		 * 
		 * ak is the neighbor of both ai and aj, which are represented by
		 * clusterOne and clusterTwo
		 * 
		 * 
		 * 
		 * ak is just directly connected to ai, not to aj, which is represented
		 * by clusterOneNeighborsAlone
		 * 
		 * 
		 * ak is just directly connected to aj, not to ai, which is represented
		 * by clusterTwoNeighborsAlone
		 */

		// step 1: find the neighbor clusters of cluster[row] and clusters[column] 
		Cluster clusterOne = clusters.get(indexOne);
		Cluster clusterTwo = clusters.get(indexTwo);
		Set togetherNeighbors = new HashSet();
		// step 1.1: get same neighbor clusters
		togetherNeighbors.addAll(clusterOne.getNeighborClusters());
		togetherNeighbors.retainAll(clusterTwo.getNeighborClusters());
		// step 1.2: get clusterOne neighbor clusters
		Set clusterOneNeighborsAlone = new HashSet();
		clusterOneNeighborsAlone.addAll(clusterOne.getNeighborClusters());
		clusterOneNeighborsAlone.removeAll(togetherNeighbors);
		// indexTwo is the merge partner, not a third cluster, so it is taken out here; indexOne is
		// taken out of the other set for the same reason.
		clusterOneNeighborsAlone.remove(indexTwo);
		// step 1.3: get clusterTwo neighbor clusters
		Set clusterTwoNeighborsAlone = new HashSet();
		clusterTwoNeighborsAlone.addAll(clusterTwo.getNeighborClusters());
		clusterTwoNeighborsAlone.removeAll(togetherNeighbors);
		clusterTwoNeighborsAlone.remove(indexOne);
		
		// step 2: update the neighbors of clusters[row] and clusters[column]
		//At least two pairs of edges need to be updated, since row and column can be reduced to one
		Iterator it = togetherNeighbors.iterator();
		while (it.hasNext()) {
			int tempIndex = Integer.valueOf(it.next().toString());
			// A cluster adjacent to both merged clusters gets the sum of its two old deltaQ values
			// toward the merged cluster, and its entry for indexOne is dropped.
			double tempDeltaQ = clusterOne.getLeaf(indexOne, tempIndex).getDeltaQValue() + 
					clusterTwo.getLeaf(indexTwo, tempIndex).getDeltaQValue();
			clusterTwo.setDeltaQinLeaf(indexTwo, tempIndex, tempDeltaQ);
			clusters.get(tempIndex).setDeltaQinLeaf(tempIndex, indexTwo, tempDeltaQ);
			// delete indexOne from the neighbor list of clusters[tempIndex]
			clusters.get(tempIndex).deleteLeaf(indexOne);
			Leaf tempLeaf = clusters.get(tempIndex).getMaxLeaf();
			if(tempLeaf != null){
				updateMaxHeap(tempLeaf);
			}
		}
		
		it = clusterOneNeighborsAlone.iterator();
		while(it.hasNext()){
			int tempIndex = Integer.valueOf(it.next().toString());
			// Neighbor of indexOne only: subtract 2*aj*ak. E.g. old deltaQ 0.05, aj 0.1 and ak
			// 0.15 give 0.05 - 0.03 = 0.02.
			double tempDeltaQ = clusterOne.getLeaf(indexOne, tempIndex).getDeltaQValue() - 
					2 * clusterTwo.getAValue() * clusters.get(tempIndex).getAValue();
			clusterTwo.setDeltaQinLeaf(indexTwo, tempIndex, tempDeltaQ);
			clusters.get(tempIndex).setDeltaQinLeaf(tempIndex, indexTwo, tempDeltaQ);
			clusters.get(tempIndex).deleteLeaf(indexOne);
			Leaf tempLeaf = clusters.get(tempIndex).getMaxLeaf();
			if(tempLeaf != null){
				updateMaxHeap(tempLeaf);
			}
		}
		
		it = clusterTwoNeighborsAlone.iterator();
		while(it.hasNext()){
			int tempIndex = Integer.valueOf(it.next().toString());
			// Neighbor of indexTwo only: subtract 2*ai*ak, the mirror of the case above.
			double tempDeltaQ = clusterTwo.getLeaf(indexTwo, tempIndex).getDeltaQValue() - 
					2 * clusterOne.getAValue() * clusters.get(tempIndex).getAValue();
			clusterTwo.setDeltaQinLeaf(indexTwo, tempIndex, tempDeltaQ);
			clusters.get(tempIndex).setDeltaQinLeaf(tempIndex, indexTwo, tempDeltaQ);
			clusters.get(tempIndex).deleteLeaf(indexOne);
			Leaf tempLeaf = clusters.get(tempIndex).getMaxLeaf();
			if(tempLeaf != null){
				updateMaxHeap(tempLeaf);
			}
		}
		
		// step 3: update clusterTwo's deltaQ values
		clusterTwo.deleteLeaf(indexOne);
		Leaf tempLeaf = clusterTwo.getMaxLeaf();
		if(tempLeaf != null){
			updateMaxHeap(tempLeaf);
		}else{
			// clusterTwo has no neighbor left, so its heap entry is dropped.
			deleteMaxHeap(indexTwo);
		}
		// The row cluster is merged away, so its heap entry is dropped whatever happened above.
		deleteMaxHeap(indexOne);
		
	}

	private void deleteMaxHeap(int index){
		List<Leaf> middleLeafList = new ArrayList<Leaf>();
		// Matches are collected first and removed afterwards, because removing from the list while
		// iterating it would throw ConcurrentModificationException.
		for(Leaf tempLeaf:maxHeap){
			if(tempLeaf.getRow() == index){
				middleLeafList.add(tempLeaf);
			}
		}
		maxHeap.removeAll(middleLeafList);
	}
	
	/**
	 * Keeps at most one leaf per row in maxHeap, replacing that cluster's previous best.
	 */
	private void updateMaxHeap(Leaf leaf){
		// replace the existing max leaf of the same row
		Leaf resultLeaf = null;
		for(Leaf tempLeaf:maxHeap){
			if(tempLeaf.getRow() == leaf.getRow()){
				resultLeaf = tempLeaf;
				break;
			}
		}

		if(resultLeaf != null) {
			maxHeap.remove(resultLeaf);
		}
		maxHeap.add(leaf);
		
	}
	
	private void printMaxHeap(){
		for(Leaf tempLeaf:maxHeap){
			System.out.println(tempLeaf);
		}
		
	}
	

	public void findCommunities(Writer writer) throws IOException {
		List list = findCommunityNodeSetList();
		for (int i = 0; i < list.size(); i++) {
			Set set = (Set) list.get(i);
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				Vertex v = (Vertex) iter.next();				
				writer.write(v.getID() + "\t");
			}
			// Vertex IDs are tab separated and an extra tab ends each community; the writer is
			// flushed, not closed.
			writer.write("\t");
		}
		writer.flush();
	}
	
	/**
	 * @param args
	 * @throws IOException 
	 */
	public static void main(String[] args) throws IOException {
		// Relative path, resolved against the working directory.
		String infileName = "data/football-edges.txt";
		Graph graph = NaiveFileGraphReader.readUndirectedGraph(infileName, GlobalEnvValue.STRING_VERTEX);
		
		FastGN cnm = new FastGN(graph);
		System.out.println(cnm.findCommunityNodeSetList().size());
		cnm.println();
		System.out.println(cnm.getQ());
	}
}
