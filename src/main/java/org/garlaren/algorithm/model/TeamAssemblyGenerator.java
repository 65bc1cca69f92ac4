package org.garlaren.algorithm.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.garlaren.graph.Graph;
import org.garlaren.graph.UndigraphImpl;
import org.garlaren.graph.edge.Edge;
import org.garlaren.graph.vertex.Vertex;

public class TeamAssemblyGenerator implements GraphGenerator {

	private int size;

	private double p;

	private double q;

	private int totalTurns;
	
	private int nodeID;
	// the incumbent pool

	private ArrayList incumbentPool;
	
	private Set incumbentPoolSet;
	// random generator
	private Random numRand = new Random();

	private UndigraphImpl graph;
	
	private Set newcomerNewcomerEdgeSet;
	
	private Set newcomerIncumbentEdgeSet;
	
	private Set incumbentIncumbentEdgeSet;
	
	private Set repeatIncumbentEdgeSet;

	public TeamAssemblyGenerator(int m, double p, double q, int turns) {
		this.size = m;
		this.p = p;
		this.q = q;
		this.totalTurns = turns;

	}

	public Graph generate() {
		this.graph=new UndigraphImpl();
		this.nodeID=0;
		this.incumbentPool = new ArrayList();
		this.incumbentPoolSet=new HashSet();
		this.newcomerNewcomerEdgeSet=new HashSet();
		this.newcomerIncumbentEdgeSet=new HashSet();
		this.incumbentIncumbentEdgeSet=new HashSet();
		this.repeatIncumbentEdgeSet=new HashSet();
		for (int i = 0; i < totalTurns; i++) {

			addTeam(size, p, q); 
		}
		handleCollaborationEdgeSets();
		return graph;
	}

	/**
	 * This method describes how the agents (newcomers and incumbents) are
	 * selected in the team, and how the mutual relationship between the agents
	 * is established
	 * 
	 * @param m
	 *            the size of the team
	 * @param p
	 *            the probability of recruit an agent from the organization
	 * @param q
	 *            the probability of recruit an old agent via his collaborator
	 */
	private void addTeam(int m, double p, double q) {

		ArrayList incumbentsInTheTeam = new ArrayList();
		ArrayList teamNodes = new ArrayList();

		// first step, select the specific agents to be added to the team
		while (teamNodes.size() < size) {
			// add a newcomer to the team if the pool is empty
			if (incumbentPool.size() == 0) {
				this.graph.addVertex(nodeID);
				Vertex v = graph.getVertex(nodeID);
				
				teamNodes.add(v);
				nodeID++;
				continue;
			}

			double rand = Math.random(); // 不用random用math包下的
			// recruit an incumbent to the team with probability p
			if (rand < p) {
				double randTeam = Math.random();
				if (randTeam < q && incumbentsInTheTeam.size() > 0) {
					//generate a random index within the incumbentsInTheTeam,
					//and recruit one of his friend to the team
					int len = incumbentsInTheTeam.size();
					int incumbentIndex = numRand.nextInt(len);
					Vertex v = (Vertex) incumbentsInTheTeam.get(incumbentIndex);
					
					Vertex adjV = v.getRandomAdjVertex();
					
					if (!teamNodes.contains(adjV)) {
						incumbentsInTheTeam.add(adjV);
						teamNodes.add(adjV);
					}
					//if the friend has already in team, do nothing
				} 
				else {
					// select one of the incumbents to the team
					//generate a random index within the incumbent pool,
					//and recruit that incumbent to the team
					int index = numRand.nextInt(incumbentPool.size());
					Vertex v = (Vertex) incumbentPool.get(index);
					if (!incumbentsInTheTeam.contains(v)) {
						incumbentsInTheTeam.add(v);	
						teamNodes.add(v);
					}
					//if the incumbent is already in the team, do nothing
				}
				
			} 
			else {
				// otherwise add a newcomer to the team
				this.graph.addVertex(nodeID);
				Vertex v = graph.getVertex(nodeID);
				nodeID++;
				teamNodes.add(v);
				
			}

		}

		//Second step: build the relationship, i.e, the graph within the 
		//agents selected
		for(int i=0;i<teamNodes.size()-1;i++){
			for(int j=i+1;j<teamNodes.size();j++){
				Vertex vi=(Vertex)teamNodes.get(i);
				Vertex vj=(Vertex)teamNodes.get(j);
				
				if(incumbentPoolSet.contains(vi)&&incumbentPoolSet.contains(vj)){
					if(vi.isAdjustTo(vj)){
						Edge edge=graph.getEdge(vi,vj);
						this.repeatIncumbentEdgeSet.add(edge);
					}
					else{
						graph.addEdge(vi, vj);
						Edge edge=graph.getEdge(vi, vj);
						this.incumbentIncumbentEdgeSet.add(edge);
					}
					
				}
				else if(!incumbentPoolSet.contains(vi)&&incumbentPoolSet.contains(vj)){
					graph.addEdge(vi,vj);
					Edge edge=graph.getEdge(vi, vj);
					this.newcomerIncumbentEdgeSet.add(edge);
				}
				else if(incumbentPoolSet.contains(vi)&&!incumbentPoolSet.contains(vj)){
					graph.addEdge(vi,vj);
					Edge edge=graph.getEdge(vi, vj);
					this.newcomerIncumbentEdgeSet.add(edge);
				}
				else{
					graph.addEdge(vi,vj);
					Edge edge=graph.getEdge(vi, vj);
					this.newcomerNewcomerEdgeSet.add(edge);
				}
			}
		}
		//Third step: Add the new comer to the incumbentPool
		for(int i=0;i<teamNodes.size();i++){
			Vertex vi=(Vertex)teamNodes.get(i);
			if(!incumbentPoolSet.contains(vi)){
				incumbentPoolSet.add(vi);
				incumbentPool.add(vi);
			}
		}
	}
	
	public void handleCollaborationEdgeSets(){
		Iterator iter=repeatIncumbentEdgeSet.iterator();
		while(iter.hasNext()){
			Edge edge=(Edge)iter.next();
			incumbentIncumbentEdgeSet.remove(edge);
			newcomerIncumbentEdgeSet.remove(edge);
			newcomerNewcomerEdgeSet.remove(edge);
			
		}
		iter=incumbentIncumbentEdgeSet.iterator();
		while(iter.hasNext()){
			Edge edge=(Edge)iter.next();
			newcomerIncumbentEdgeSet.remove(edge);
			newcomerNewcomerEdgeSet.remove(edge);
		}
		iter=newcomerIncumbentEdgeSet.iterator();
		while(iter.hasNext()){
			Edge edge=(Edge)iter.next();
			newcomerNewcomerEdgeSet.remove(edge);
		}
	}
	
	public Set getRepeatIncumbentEdgeSet(){
		return this.repeatIncumbentEdgeSet;
	}
	

	public Set getIncumbentIncumbentEdgeSet() {
		return this.incumbentIncumbentEdgeSet;
	}

	public Set getNewcomerIncumbentEdgeSet() {
		return this.newcomerIncumbentEdgeSet;
	}

	public Set getNewcomerNewcomerEdgeSet() {
		return this.newcomerNewcomerEdgeSet;
	}

	public String getDescription() {

		return null;
	}
}
