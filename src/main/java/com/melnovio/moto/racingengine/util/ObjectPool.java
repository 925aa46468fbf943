package com.melnovio.moto.racingengine.util;

import java.util.ArrayList;

/**
 * Free list of reusable scratch objects. pop() hands out a pooled instance or a new one from
 * createInstance(); push() gives it back. Shared by every thread, so both are synchronized.
 */
public abstract class ObjectPool {
	private final ArrayList<Object> free = new ArrayList<Object>();

	public abstract Object createInstance();

	public synchronized Object pop() {
		int size = free.size();
		if (size == 0) {
			return createInstance();
		}
		return free.remove(size - 1);
	}

	public synchronized void push(Object obj) {
		free.add(obj);
	}
}
