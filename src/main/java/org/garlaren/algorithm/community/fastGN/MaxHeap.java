package org.garlaren.algorithm.community.fastGN;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * This class is the implementation of max heap tree
 * 
 */
public class MaxHeap {
	
	/**
	 * the root of max heap tree
	 */
	private Leaf root = null;
	
	/**
	 * build the max tree
	 * 
	 * @param leafList
	 */
	public void build(List<Leaf> leafList){
		for(int i=0; i<leafList.size(); i++){
			add(leafList.get(i));
		}
	}
	
	public void add(Leaf insertLeaf) {
		// The recursion starts at the root with no parent, so the side flag is not used on this
		// first call.
		add(null, root, insertLeaf, 1);
	}

	
	/**
	 * insert one node, i.e., leaf, into heap
	 * 
	 * @param curLeaf
	 * @param insertLeaf
	 */
	public void add(Leaf parentLeaf, Leaf curLeaf, Leaf insertLeaf, int leftOrRight) {
		// initialize the tree
		// This if case is only for initialization, e.g., when insertLeaf is the first element
		if(parentLeaf == null && curLeaf == null) {
			root = insertLeaf;
		}
		else if(curLeaf == root) {// the current leaf is the root
			// The tree is ordered as a treap: deltaQ sets depth, larger on top, and column sets
			// left or right, which keeps the largest deltaQ at the root.
			int compareResult = compare(curLeaf, insertLeaf);
			if (compareResult == 2) { // insert the right node
				if (curLeaf.getRightLeaf() == null) {
					curLeaf.setRightLeaf(insertLeaf);
				} else {
					add(curLeaf, curLeaf.getRightLeaf(), insertLeaf, 2);
				}
			} else if (compareResult == 1) { // insert the left node
				if(curLeaf.getLeftLeaf() == null){
					curLeaf.setLeftLeaf(insertLeaf);
				}else{
					add(curLeaf, curLeaf.getLeftLeaf(), insertLeaf, 1);
				}
			} else if(compareResult == -1){ // insert to the father posotion
				// The new leaf outranks the root: the old tree is split by column beneath it and
				// the new leaf becomes root.
				split(curLeaf, insertLeaf);
				root = insertLeaf;
			} else if(compareResult == -2){
				split(curLeaf, insertLeaf);
				root = insertLeaf;
			}
		}
		else if(parentLeaf != null && curLeaf != null && parentLeaf != curLeaf){
			int compareResult = compare(curLeaf, insertLeaf);
			if(compareResult == 2){ // insert the right node
				if (curLeaf.getRightLeaf() == null) {
					curLeaf.setRightLeaf(insertLeaf);
				} else {
					add(curLeaf, curLeaf.getRightLeaf(), insertLeaf, 2);
				}
			}else if(compareResult == 1){// insert the left node
				if(curLeaf.getLeftLeaf() == null){
					curLeaf.setLeftLeaf(insertLeaf);
				}else{
					add(curLeaf, curLeaf.getLeftLeaf(), insertLeaf, 1);
				}
			} else if(compareResult == -1){
				// As at the root, but the new leaf takes whichever side of parentLeaf curLeaf
				// occupied.
				split(curLeaf, insertLeaf);
				if(leftOrRight == 1){
					parentLeaf.setLeftLeaf(insertLeaf);
				}else{
					parentLeaf.setRightLeaf(insertLeaf);
				}
			}else if(compareResult == -2){
				split(curLeaf, insertLeaf);
				if(leftOrRight == 1){
					parentLeaf.setLeftLeaf(insertLeaf);
				}else{
					parentLeaf.setRightLeaf(insertLeaf);
				}
			}
		}
	}
	
	/**
	 * hang the subtree of curLeaf under insertLeaf, split by column as
	 * compare orders them: smaller columns to its left, the others to its right
	 * 
	 * @param curLeaf
	 * @param insertLeaf
	 */
	private void split(Leaf curLeaf, Leaf insertLeaf) {
		Leaf[] parts = split(curLeaf, insertLeaf.getColumn());
		insertLeaf.setLeftLeaf(parts[0]);
		insertLeaf.setRightLeaf(parts[1]);
	}

	/**
	 * split the subtree of leaf by column
	 * 
	 * @param leaf
	 * @param column
	 * @return the subtree of the smaller columns and that of the others
	 */
	private Leaf[] split(Leaf leaf, int column) {
		if (leaf == null) {
			// An empty subtree splits into two empty parts.
			return new Leaf[2];
		}
		Leaf[] parts;
		// A leaf with a smaller column goes to the left part with its left subtree intact, so only
		// its right subtree is split. E.g. columns 2, 5, 8 split at 5 give 2 on the left and 5, 8
		// on the right.
		if (leaf.getColumn() < column) {
			parts = split(leaf.getRightLeaf(), column);
			leaf.setRightLeaf(parts[0]);
			parts[0] = leaf;
		} else {
			parts = split(leaf.getLeftLeaf(), column);
			leaf.setLeftLeaf(parts[1]);
			parts[1] = leaf;
		}
		return parts;
	}

	public void delete(Leaf leaf){
		
		
	}
	
	/**
	 * Get the leaf with max deltaQ value
	 * 
	 * @return
	 */
	public Leaf getLeafOfMaxDeltaQ(){
		// The root holds the largest deltaQ, or null when nothing was added.
		return root;
	}
	
	public void update(Leaf leaf) {
		
	}
	
	/**
	 * traverse max heap
	 * 
	 * @param leaf
	 */
	public void traversal(Leaf leaf){
		if(leaf != null){
			System.out.println(leaf);
			traversal(leaf.getLeftLeaf());
			traversal(leaf.getRightLeaf());
		}
	}
	
	/**
	 * search element based on column, row can be different
	 * 
	 * @param column
	 * @return
	 */
	public Leaf search(int column){
		Leaf resultLeaf = null;
		Leaf beginLeaf = root;
		// Descends by column only; returns null when no leaf has that column.
		while(beginLeaf != null){
			if(beginLeaf.getColumn() < column){
				beginLeaf = beginLeaf.getRightLeaf();
			}else if(beginLeaf.getColumn() > column){
				beginLeaf = beginLeaf.getLeftLeaf();
			}else{
				resultLeaf = beginLeaf;
				break;
			}
		}
		return resultLeaf;
	}
	
	/**
	 * first compare based on deltaQ value
	 * second compare based on column value
	 * 
	 * @param oldleaf
	 * @param newleaf
	 * @return
	 * 		  2: oldleaf position is lower and on right hand. 1: oldleaf position is lower and on left hand. 
	 *      -1: oldleaf position is higher and on right hand. -2: oldleaf position is higher and on left hand.
	 */
	private int compare(Leaf oldleaf, Leaf newleaf){
		int result = 0;
		// On equal deltaQ the existing leaf stays above the new one.
		if(oldleaf.getDeltaQValue() >= newleaf.getDeltaQValue()){
			if(oldleaf.getColumn() < newleaf.getColumn()) {
				result = 2;
			}else{
				result = 1;
			}
		}else{
			if(oldleaf.getColumn() < newleaf.getColumn()){
				result = -2;
			}else{
				result = -1;
			}
		}
		return result;
	}
	
	public static void main(String[] args) {
		Leaf leaf1 = new Leaf(1, 2, 0.1);
		Leaf leaf2 = new Leaf(1, 3, 0.4);
		Leaf leaf3 = new Leaf(1, 4, 0.7);
		Leaf leaf4 = new Leaf(1, 5, 0.5);
		Leaf leaf5 = new Leaf(1, 6, 0.6);
		Leaf leaf6 = new Leaf(1, 7, 0.9);
		Leaf leaf7 = new Leaf(1, 8, 0.8);
		Leaf leaf8 = new Leaf(1, 9, 0.2);
		Leaf leaf9 = new Leaf(1, 10, 0.98);
		List<Leaf> list = new ArrayList<Leaf>();
		list.add(leaf1);
		list.add(leaf2);
		list.add(leaf3);
		list.add(leaf4);
		list.add(leaf5);
		list.add(leaf6);
		list.add(leaf7);
		list.add(leaf8);
		MaxHeap mh = new MaxHeap();
		for(int i=0; i<list.size(); i++){
			mh.add(list.get(i));
		}
		
		mh.traversal(mh.root);
		// 0.98 exceeds every earlier deltaQ, so leaf9 becomes the root; no leaf has column 11, so
		// the search prints null.
		mh.add(leaf9);
		mh.traversal(mh.root);
		System.out.println(mh.search(11));
		
	}
}
