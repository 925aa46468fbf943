/*
 * Keeps a lazily filled stack of reusable scene nodes: the first pop fills the list with five
 * createInstance results, pop takes the last entry or builds a new one when empty, and push
 * returns it. Each pool registers with WidgetPoolManager on construction so all can be emptied
 * together.
 */
package com.melnovio.moto.ui.util;

import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;

import java.util.ArrayList;

public abstract class WidgetPool<T extends FlatSceneNode> {
	private int initialCount = 5;/** 初始创建的实例数量 */
	private ArrayList<T> objects = null;
	private int currentCount = 0;

	public WidgetPool() {
		WidgetPoolManager.getInstance().registerPool(this);
	}

	private void init() {
		objects = new ArrayList<T>();
		currentCount = 0;
		for (int i = 0; i < initialCount; i++) {
			objects.add(createInstance());
		}
	}

	public int getUsage() {
		return currentCount;
	}

	public void clean() {
		if (objects != null) {
			objects.clear();
		}
	}

	public T pop() {
		if (objects == null) {
			init();
		}
		// The lock is the list itself, so it must exist before locking; push relies on an earlier
		// pop having created it.
		synchronized (objects) {
			T ret = null;
			if (objects.size() > 0) {
				ret = objects.remove(objects.size() - 1);
			}
			if (ret == null) {
				ret = createInstance();
			}
			currentCount++;
			return ret;
		}
	}

	public void push(T obj) {
		synchronized (objects) {
			currentCount--;
			objects.add(obj);
		}
	}

	public abstract T createInstance();

	public T getTemp() {
		return pop();
	}

	public void releaseTemp(T temp) {
		push(temp);
	}

}
