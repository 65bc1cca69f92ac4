/*
 * Holds a row-major array of GridMatrixItem cells, all created up front, and forwards keyed reads
 * and writes to the cell at a given row and column.
 */
package org.garlaren.visual.grid;

public class GridMatrix {
	public GridMatrixItem[][] matrixItems;
	
	public GridMatrix(int row, int column){
		 matrixItems = new GridMatrixItem[row][column];
		 
		 for(int i = 0; i< row; i++){
		 	for(int j = 0; j< column; j++){
		 		matrixItems[i][j] = new GridMatrixItem();
		 	}
		 }
	}
	
	public void setData(int row, int column, Object key, Object value){
		matrixItems[row][column].putData(key, value);
	}
	
	public Object getData(int row, int column, Object key){
		return matrixItems[row][column].getData(key);
	}
	
	public int getRow(){
		return matrixItems.length;
	}
	
	public int getColumn(){
		// This assumes at least one row.
		return matrixItems[0].length;
	}
}
