/*
 * Holds a mutable pair of float texture coordinates, plus a static pool that lends temporary
 * instances through getTemp and takes them back through releaseTemp, so callers can reuse objects
 * instead of allocating new ones.
 */
package com.melnovio.moto.racingengine.vos;

import com.melnovio.moto.racingengine.util.ObjectPool;

public class Uv {
	public float u;
	public float v;

	public Uv() {
		u = 0.0f;
		v = 0.0f;
	}

	public Uv(float u, float v) {
		this.u = u;
		this.v = v;
	}

	public void set(float u, float v) {
		this.u = u;
		this.v = v;
	}
	
	/**
	 * Returns a new, separate Uv, so later changes to either object leave the other unchanged.
	 */
	public Uv clone() {
		return new Uv(u, v);
	}

	private static UvPool pool = new UvPool();

	public static Uv getTemp() {
		return (Uv) pool.pop();
	}

	public static void releaseTemp(Uv temp) {
		pool.push(temp);
	}

	@Override
	public String toString() {
		return "UV(" + u + ", " + v + ")";
	}

	private static class UvPool extends ObjectPool {
		@Override
		public Object createInstance() {
			return new Uv();
		}
	}
}
