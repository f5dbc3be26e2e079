/*
 * First-in, first-out queue backed by a LinkedList with an optional capacity; adding to a full
 * queue drops the oldest item.
 */
package com.syvobex.bpm.workflow.util;

import java.util.LinkedList;

public class WFQueue<T> {
	private LinkedList<T> list = new LinkedList<T>();
	/**
	 * 0 means unbounded; a non-positive constructor argument keeps it 0.
	 */
	private int maxItem = 0;
	public WFQueue(int maxItems) {
		if(maxItems > 0) {
			this.maxItem = maxItems;
		}
	}
	
	public void enqueue(T t) {
		list.add(t);
		int listSize = list.size();
		
		// drop the oldest item once the limit is exceeded; 0 means unbounded
		if(maxItem > 0 && 
		   listSize > maxItem) {
			dequeue();
		}
	}
	
	/**
	 * poll returns null on an empty queue instead of throwing.
	 */
	public T dequeue() {
		return list.poll();
	}

	public int size() {
		return list.size();
	}
	
	public boolean hasItems() {
		return ! list.isEmpty();
	}
	
	/**
	 * Drains q into this queue in order and returns the count moved. With a cap of 3, 2 held items
	 * plus 3 moved leave only the last 3.
	 */
	public int addAll(WFQueue<? extends T> q) {
		int items = 0;
		if(q == null || q.size() == 0) {
			return items;
		}
		
		while(q.hasItems()) {
			enqueue(q.dequeue());
			items++;
		}
		return items;
	}
}
