/*
 * Handles mouse presses on a grid canvas by mapping the press point to a cell, storing a one-based
 * coordinate label in that cell's item and repainting the canvas; presses outside any cell are
 * only logged.
 */
package org.garlaren.visual.grid.event;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.garlaren.visual.grid.GridCanvas;
import org.garlaren.visual.grid.GridMatrix;
import org.garlaren.visual.grid.GridMatrixItem;

public class MouseHandler extends MouseAdapter {
	
	private GridCanvas gridCanvas;
	
	public MouseHandler(GridCanvas canvas) {
		this.gridCanvas = canvas;
	}
	
	public void mousePressed(MouseEvent e) {
		Point point = e.getPoint();
		GridCanvas.ItemPos pos = gridCanvas.getGridItemPos(point);
		
		if (pos != null) {
			
			GridMatrix matrix = gridCanvas.getGridMatrix();
			int x = pos.column + 1;
			// The row index is flipped against matrix.getRow(), so with getRow() of 5, row 0 gives
			// y 5 and row 4 gives y 1.
			int y = matrix.getRow() - pos.row;
			String cor = "(" + x + ","  + y + ")";
			
			GridMatrixItem item = matrix.matrixItems[pos.row][pos.column];
			item.putData(GridCanvas.gridCoordinate, cor);
			
			gridCanvas.repaint();
			System.out.println(pos.row + "\t" + pos.column);
			
		} else {
			System.out.println("The press is null");
		}
		
	}

}
