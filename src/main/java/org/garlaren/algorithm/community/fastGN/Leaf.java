package org.garlaren.algorithm.community.fastGN;

/**
 * This class describes one element, i.e., deltaQ value, in the max heap
 * 
 *  One max heap is for each row in the deltaQ matrix. row and column are two
 *  neighbors whose merge has largest deltaQ potentially
 * 
 */
public class Leaf {
	/**
	 * row index
	 */
	private int row = -1;
	/**
	 * column index
	 */
	private int column = -1;
	/**
	 * deltaQ value
	 */
	private double deltaQValue = 0;
	/**
	 * the leaf on the right hand side
	 */
	private Leaf rightLeaf = null;
	/**
	 * the leaf on the left hand side
	 */
	private Leaf leftLeaf = null;
	
	public Leaf(){
		
	}
	
	public Leaf(int row, int column, double deltaQValue){
		this.row = row;
		this.column = column;
		this.deltaQValue = deltaQValue;
	}

	public boolean equal(Leaf leaf){
		if(row == leaf.getRow() && column == leaf.getColumn()) {
			return true;
		}else if(column == leaf.getRow() && row == leaf.getColumn()){
			return true;
		}
		return false;
	}
	
	/**
	 * whether contain specific index
	 * 
	 * @param index
	 * @return
	 */
	public boolean containIndex(int index){
		if(row == index || column == index) {
			return true;
		}
		return false;
	}
	
	/**
	 * verify whether this leaf has right leaf
	 * 
	 * @return
	 */
	public boolean isHaveRightLeaf(){
		if(rightLeaf == null){
			return false;
		}
		return true;
	}
	
	/**
	 * verify whether this leaf has left leaf
	 * @return
	 */
	public boolean isHaveLeftLeaf(){
		if(leftLeaf == null){
			return false;
		}
		return true;
	}
	
	/**
	 * verify whether this leaf is real leaf
	 * 
	 * @return
	 */
	public boolean isLeaf(){
		if(rightLeaf == null && leftLeaf == null){
			return true;
		}
		return false;
	}
	
	public boolean isLessThanBasedOnDeltaQValue(Leaf leaf){
		if(deltaQValue <= leaf.getDeltaQValue()){
			return true;
		}
		return false;
	}
	
	public boolean isLessThanBasedOnColumn(Leaf leaf){
		if(column <= leaf.getColumn()){
			return true;
		}
		return false;
	}
	
	public void setRightLeaf(Leaf leaf){
		rightLeaf = leaf;
	}
	
	public void setLeftLeaf(Leaf leaf){
		leftLeaf = leaf;
	}
	
	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public double getDeltaQValue() {
		return deltaQValue;
	}

	public void setDeltaQValue(double deltaQValue) {
		this.deltaQValue = deltaQValue;
	}

	public Leaf getRightLeaf() {
		return rightLeaf;
	}

	public Leaf getLeftLeaf() {
		return leftLeaf;
	}
	
	@Override
	public String toString(){
		StringBuffer result = new StringBuffer();
		result.append(row+"\t"+column+"\t"+deltaQValue);
		return result.toString();
	}
	
	public static void main(String[] args) {
		
	}
}
