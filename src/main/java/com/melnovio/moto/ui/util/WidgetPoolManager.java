/*
 * Holds one process-wide list of every WidgetPool constructed, so cleanPools can empty the stored
 * instances of all pools in one call.
 */
package com.melnovio.moto.ui.util;

import java.util.ArrayList;

public class WidgetPoolManager {
	private static WidgetPoolManager INSTANCE = new WidgetPoolManager();

	public static WidgetPoolManager getInstance() {
		return INSTANCE;
	}

	ArrayList<WidgetPool<?>> objects = new ArrayList<WidgetPool<?>>();

	public void registerPool(WidgetPool<?> pool) {
		objects.add(pool);
	}

	public void cleanPools() {
		for (int i = 0; i < objects.size(); i++) {
			WidgetPool<?> pool = objects.get(i);
			pool.clean();
		}
	}

}
