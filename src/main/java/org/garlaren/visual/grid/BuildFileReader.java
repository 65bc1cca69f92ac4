/*
 * Loads a grid layout from a text file in which each line is a row of whitespace-separated tokens,
 * and builds a GridMatrix whose cells carry a Boolean under the wall key that is true only for the
 * token "1".
 */
package org.garlaren.visual.grid;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class BuildFileReader {
	public static String wall = "com.neusoft.visualgraph.graphPaint.grid.GridMatrix.wall";
	
	public static GridMatrix readGridItem(String infileName){
		List rowList = new ArrayList();
		String str;
		StringTokenizer st;
			
		try {
			BufferedReader reader = new BufferedReader(new FileReader(infileName));
			while((str=reader.readLine()) != null){
				rowList.add(str);
			}
			reader.close();
			String row1 = (String)rowList.get(0);
			st = new StringTokenizer(row1);
			// The file needs at least one line, and the token count of the first line sets the
			// column count for every row.
			int len = st.countTokens();
			int row = rowList.size();
			int column = len;
			GridMatrix matrix = new GridMatrix(row,column);
	
			for(int i = 0; i < rowList.size(); i ++){
				String rowStr = (String)rowList.get(i);
				st = new StringTokenizer(rowStr);
				int j = 0;
				while(st.hasMoreTokens()){
					str = st.nextToken();
					if(str.equals("1")){
						matrix.setData(i, j, wall, new Boolean(true));
						}
					else{
						matrix.setData(i, j, wall, new Boolean(false));
					}
					j ++;
				}
			}
			return matrix;
		}catch(IOException ioexp){
			ioexp.printStackTrace();
		}
		// A read failure prints its stack trace and returns null.
		return null;
	}
}
