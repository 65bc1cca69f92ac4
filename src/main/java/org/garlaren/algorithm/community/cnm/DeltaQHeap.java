package org.garlaren.algorithm.community.cnm;

import java.util.HashMap;
import java.util.Map;

/**
 * Max Heap
 * 
 */
public class DeltaQHeap extends AbstractHeap {

	private Map objectToIndexMap = new HashMap();

	public DeltaQHeap() {
		super();
	}

	public DeltaQHeap(int capacity) {
		super(capacity);
	}

	public Object deleteMax() {
		double max = Double.MIN_VALUE;
		int index = -1;
		for (int i = 0; i < size(); i++) {
			if (((DeltaQItem) get(i)).getDeltaQ() > max) {
				max = ((DeltaQItem) get(i)).getDeltaQ();
				index = i;
			}
		}
		if (index != 0)
			System.out
					.println("MaxHeap Error!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		return removeIndexAt(0);
	}

	/**
	 * Remove the specified item from this heap.
	 * 
	 * @param item
	 *            The item to be removed.
	 * @return True when the specified item has been found in this heap,
	 *         false when the specified item has not been found in this
	 *         heap.
	 */
	public boolean remove(DeltaQItem item) {
		boolean istrue = false;
		DeltaQItem item1;
		for (int i = 0; i < this.size(); i++) {
			item1 = (DeltaQItem) this.get(i);
		}
		for (int i = 0; i < this.size(); i++) {
			if (item == null ? this.get(i) == null : item.equals(this.get(i))) {
				istrue = true;
				this.removeIndexAt(i);
				break;
			}
		}
		return istrue;
	}
}
