/*
 * Reads one tab-separated column of a text file into a DenseVector, one entry per line in file
 * order; columnNum is zero-based, and each line must have that column holding a parseable double.
 */
package org.garlaren.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.garlaren.math.matrix.realmatrix.DenseVector;

public class ColumnVectorReader {
	public static DenseVector readVector(String infile, int columnNum) throws IOException{
		BufferedReader reader = new BufferedReader(new FileReader(infile));
		String str = null;
		
		ArrayList list = new ArrayList();
		
		while((str=reader.readLine())!=null){
			
			String[] strArray = str.split("\t");
			
			String numStr = strArray[columnNum];
			
			//double数值可能会出现科学计数法的情况 6.32201e-07
			double num = Double.parseDouble(numStr);
			
			list.add(Double.valueOf(num));
			
		}
		
		// The raw list holds boxed Doubles, so they are unboxed one by one into a primitive array
		// for the DenseVector constructor.
		double[] numArray = new double[list.size()];
		for(int i=0;i<list.size();i++){
			double num = (Double)list.get(i);
			numArray[i]=num;
		}
		reader.close();
		DenseVector v = new DenseVector(numArray);
		return v;
	}
}
