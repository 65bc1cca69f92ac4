/*
 * Heap of DeltaQItem objects built on AbstractHeap. getMax reads index 0 as the top and deleteMax
 * removes it. main fills one heap with number arrays and prints each deletion.
 */
package org.garlaren.algorithm.community.cnm;

/**
 * Max Heap
 * 
 */
public class MaxHeap extends AbstractHeap {
	
	public MaxHeap() {
		super();
	}

	public MaxHeap(int capacity) {
		super(capacity);
	}
	
	public Object deleteMax(){
		double max = Double.MIN_VALUE;
		int index = -1;
		for(int i=0; i<this.size(); i++){
			if(((DeltaQItem)this.get(i)).getDeltaQ() > max ){
				max = ((DeltaQItem)this.get(i)).getDeltaQ();
				index = i;
			}
		}
		return removeIndexAt(0);
	}
	
	/**
	 * Returns null instead of throwing when the heap is empty.
	 */
	public Object getMax(){
		if(this.size() > 0){
			return this.get(0);
		}
		return null;
	}
	
	/**
	 * Adds nine ints and deletes that many from the top, then does the same with nine doubles.
	 */
	public static void main(String[] args){
		MaxHeap h = new MaxHeap();
		int[] array = {5,5,6,3,2,1,7,8,9};
		double[] doubleArray = {0.5,0.35, 0.16, 0.23, 0.2542, 0.361, 0.547, 0.8125, 9.325};
		
		for(int i=0; i<array.length; i++){
			h.add(array[i]);
		}
		
		System.out.println("Delete elements in Max Heap: ");
		for(int i=0; i<array.length; i++){
			System.out.println(h.deleteMax());
		}
		
		for(int i=0; i<doubleArray.length; i++){
			h.add(doubleArray[i]);
		}
		System.out.println("Delete elements in Max Heap: ");
		for(int i=0; i<doubleArray.length; i++){
			System.out.println(h.deleteMax());
		}
	}
}
