/*
 * Swing panel that draws a grid of square cells over a GridMatrix, shading wall cells, drawing
 * graph vertices flagged as shown, and labelling cells that hold a coordinate string. The cell
 * side is fixed at construction and used to convert between cell indices and pixels, with rows
 * running down and columns across. A MouseHandler bound to this canvas is registered at
 * construction.
 */
package org.garlaren.visual.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Iterator;

import javax.swing.JPanel;

import org.garlaren.graph.Graph;
import org.garlaren.graph.vertex.Vertex;
import org.garlaren.visual.grid.event.MouseHandler;
import org.garlaren.visual.grid.renderer.GridRender;

public class GridCanvas extends JPanel{

	private int row,column;
	
	private Dimension dimension;
	
	private int  gridLen;
	
	private GridMatrix matrix;
	
	private int radius = 2;
	
	private Graph graph = null;
	
	private MouseHandler mouseHandler;
	
	
	
	public static String gridX = "com.neusoft.visualgraph.graphPaint.grid.gridRow";
	public static String gridY = "com.neusoft.visualgraph.graphPaint.grid.gridColumn";
	public static String isShown = "com.neusoft.visualgraph.graphPaint.grid.isShown";
	public static String time = "com.neusoft.visualgraph.graphPaint.grid.time";
	public static String person = "com.neusoft.visualgraph.graphPaint.grid.person";
	public static String gridCoordinate = "com.neusoft.visualgraph.graphPaint.grid.coordinate";
	
	public GridCanvas(int rowNum, int columnNum, Dimension dimension){
		row = rowNum;
		column = columnNum;
		matrix = new GridMatrix(rowNum, columnNum);
		this.dimension = dimension;
		int width = dimension.width / columnNum;
		int height = dimension.height / rowNum;
		// Cells stay square by taking the smaller quotient; 400x300 pixels with 10 rows and 20
		// columns gives min(20, 30) = 20.
		gridLen = Math.min(width, height);
		
		mouseHandler = new MouseHandler(this);
		addMouseListener(mouseHandler);
	}
	
	public GridCanvas(GridMatrix matrix, Dimension dimension){
		row = matrix.getRow();
		column = matrix.getColumn();
		this.matrix = matrix;
		this.dimension = dimension;
		int width = dimension.width / column;
		int height = dimension.height / row;
		gridLen = Math.min(width, height);
		
		mouseHandler = new MouseHandler(this);
		addMouseListener(mouseHandler);
	}
	
	public int getGridLen(){
		return gridLen;
	}
	
	public GridMatrix getGridMatrix(){
		return matrix;
	}
	
	public void setGraph(Graph graph){
		this.graph = graph;
	}
	
	public void paintComponent(Graphics g){
		Graphics2D g2 = (Graphics2D)g;
		 
		super.paintComponent(g);
		
		//画墙，有墙的格子染上颜色
		paintWall(g2);
		
		//画网格
		g2.setColor(Color.GRAY);
		// Row+1 lines also close the bottom edge, and drawing them after the walls keeps them
		// visible over shaded cells.
		for (int i =0; i < row + 1; i ++) {
			int y = i * gridLen;
			int xEnd = column * gridLen;
			g2.drawLine(0, y, xEnd, y); 
		}
		
		for (int i =0; i < column + 1; i ++) {
			int x = i * gridLen;
			int yEnd = row * gridLen;
			g2.drawLine(x, 0, x, yEnd); 
		}
		
		if(graph != null){
			Iterator iter = graph.getVertexSet().iterator();
			while(iter.hasNext()){
				Vertex v = (Vertex)iter.next();
				Boolean flag = (Boolean)v.getData(GridCanvas.isShown);
				// A vertex with no isShown flag reads as null and is skipped, so only vertices
				// explicitly flagged true are drawn.
				if(flag != null && flag.booleanValue()){
					GridRender.paintVertex(v, gridLen, row, Color.RED, g2);	//画基于网格的顶点
				}
			}
		}
		//画网格坐标
		for(int i = 0; i < row; i ++){
			for(int j = 0; j < column; j ++){
				GridMatrixItem item = matrix.matrixItems[i][j];
				// A labelled cell is repainted pink and its text is drawn with the column offset
				// as the horizontal position and the row offset as the baseline.
				if(item.contains(gridCoordinate)){
					String cor = (String)item.getData(gridCoordinate);
					int x = i * gridLen;
					int y = j * gridLen;
					paintGridItem(i, j, Color.PINK, g2);
					g2.setColor(Color.BLACK);	
					g2.drawString(cor, y, x);
				}
			}
		}
	}
	
	/**
	 * The labels disappear from the screen only on the next repaint.
	 */
	public void removeGridCoordinate(){
		for(int i = 0; i < row; i ++){
			for(int j = 0; j < column; j ++){
				GridMatrixItem item = matrix.matrixItems[i][j];
				if(item.contains(gridCoordinate)){
					item.removeData(gridCoordinate);
				}
			}
		}
	}
	
	//画墙
	public void paintWall(Graphics2D g2){
		for(int i = 0; i < row; i ++){
			for(int j = 0; j < column; j ++){
				GridMatrixItem item = matrix.matrixItems[i][j];
				Boolean flag = (Boolean)item.getData(BuildFileReader.wall);
				if(flag != null && flag){
					paintGridItem(i,j,Color.cyan, g2);
				}
			}
		}
	}
	
	public void paintGridItem(int r, int c, Color color, Graphics2D g2){
		// Cell (2,3) with gridLen 20 fills a square at x=60, y=40, because the row index sets the
		// vertical offset.
		int startX = r * gridLen;
		int startY = c * gridLen;
		
		g2.setColor(color);
		g2.fillRect(startY, startX, gridLen, gridLen); 
	}
	
	/**
	 * Draws a 4-pixel circle outline centred on the point, where r is scaled to the horizontal
	 * coordinate.
	 */
	public void paintVertex(double r, double c, Color color, Graphics2D g2){
		
		int x = (int)(r * gridLen);
		int y = (int)(c * gridLen);
		
		int leftOffsetX = x - radius;
		int upOffsetY = y - radius;
		
		int diameter = 2 * radius;
		
		g2.setColor(color);
		g2.drawOval(leftOffsetX, upOffsetY, diameter, diameter);
	}
	
	public class ItemPos{
		public int row;
		public int column;
	}
	
	/**
	 * Returns the cell whose centre is less than half a cell from the point on both axes, or null;
	 * with gridLen 20, point (45,12) matches centre (50,10), which is row 0 column 2, and a point
	 * on a cell boundary matches no cell.
	 */
	public ItemPos getGridItemPos(Point point){
		ItemPos pos = null;
		int r = gridLen/2;
		for(int i = 0; i < row; i ++){
			for(int j = 0; j < column; j ++){
				int x = (int)((j+0.5)*gridLen);
				int y = (int)((i+0.5)*gridLen);
				
				int minusX = Math.abs(x - point.x);
				int minusY = Math.abs(y - point.y);
				
				if(minusX < r && minusY < r){
					pos = new ItemPos();
					pos.row = i;
					pos.column = j;
					return pos;
				}
			}
		}
		return pos;
	}
}
