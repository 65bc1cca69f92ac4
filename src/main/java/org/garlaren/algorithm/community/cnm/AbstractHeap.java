/*
 * Keeps Comparable elements in a binary max-heap laid out in the list, with the largest at index 0
 * and the children of slot i at 2i+1 and 2i+2. A side map records each element's current slot, so
 * remove and update can find an element by value without a scan. Swaps go through the overridden
 * set, which keeps that map current.
 */
package org.garlaren.algorithm.community.cnm;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Max-heap stored in the list, with a map from each element to its index.
 */
public class AbstractHeap extends ArrayList {
	private HashMap indexMap;

	public AbstractHeap() {
		super();
		this.indexMap = new HashMap();
	}

	public AbstractHeap(int capacity) {
		super(capacity);
		this.indexMap = new HashMap();
	};

	@Override
	public Object set(int index, Object obj) {
		// Record the new slot of obj after every write, so indexMap follows elements as they move.
		Object previous = super.set(index, obj);
		this.indexMap.put(obj, index);
		return previous;
	}

	public Comparable removeIndexAt(int index) {
		Comparable o = (Comparable) get(index);
		set(index, get(size() - 1));
		remove(size() - 1);

		if (size() > 0) {
			heapify(index);
		}
		// the moved element may also be larger than its new parent
		for (int node = index; node > 0 && node < size()
				&& ((Comparable) get(node)).compareTo(get((node - 1) / 2)) > 0; node = (node - 1) / 2) {
			Comparable tmp = (Comparable) get(node);
			set(node, get((node - 1) / 2));
			set((node - 1) / 2, tmp);
		}
		return o;
	}

	public boolean remove(Comparable o) {
		boolean found = false;
		if (indexMap.containsKey(o)) {
			found = true;
			int index = ((Integer) indexMap.get(o)).intValue();
			removeIndexAt(index);
			indexMap.remove(o);
		}
		return found;
	}

	public boolean add(Comparable o) {
		boolean added = super.add(o);
		indexMap.put(o, size() - 1);

		int parent;
		// Sift up from the new last slot to the root, swapping wherever the child is not smaller
		// than its parent.
		for (int node = size() - 1; node > 0; node = parent) {
			parent = (node - 1) / 2;
			Comparable comparableNode = (Comparable) get(node);
			Comparable comparableParent = (Comparable) get(parent);
			if (comparableNode.compareTo(comparableParent) >= 0) {
				// swap
				Comparable tmp = (Comparable) get(node);
				set(node, get(parent));
				set(parent, tmp);
			}
		}

		return added;
	}

	public void rebuildHeap() {
		// Sink each slot from size/2 down to 0, so children are ordered before their parents.
		for (int i = size() / 2; i >= 0; i--) {
			heapify(i);
		}
	}

	public void update(Comparable oldValue, Comparable newValue) {
		remove(oldValue);
		add(newValue);
	}

	private void heapify(int node, int size) {
		if (node >= size) {
			return;
		}

		int left = (node + 1) * 2 - 1;
		int right = (node + 1) * 2;

		int minidx = node;
		Comparable comparableNode = (Comparable) get(node);
		Comparable comparableLeftNode = null;
		Comparable comparableRightNode = null;

		if (left < size)
			comparableLeftNode = (Comparable) get(left);
		if (right < size)
			comparableRightNode = (Comparable) get(right);
		if (left < size && comparableLeftNode.compareTo(comparableNode) > 0) {
			minidx = left;
		}
		// Take the right child only if it beats both the node and the left child. For example,
		// with values 5, 7, 9 the node moves to slot 2.
		if (right < size && comparableRightNode.compareTo(comparableNode) > 0
				&& comparableRightNode.compareTo(comparableLeftNode) > 0) {
			minidx = right;
		}

		if (minidx != node) {
			// swap
			Comparable tmp = (Comparable) get(node);
			set(node, get(minidx));
			set(minidx, tmp);
			heapify(minidx, size);
		}
	}

	private void heapify(int node) {
		heapify(node, size());
	}

}
