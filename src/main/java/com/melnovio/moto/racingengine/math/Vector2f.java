package com.melnovio.moto.racingengine.math;

import com.melnovio.moto.racingengine.util.ObjectPool;

/**
 * A 2D point or size. Methods without a result argument change this vector and return it.
 */
public class Vector2f {
	public float x;
	public float y;

	public Vector2f() {
	}

	public Vector2f(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2f set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2f add(float dx, float dy) {
		x += dx;
		y += dy;
		return this;
	}

	public Vector2f subtract(Vector2f v) {
		x -= v.x;
		y -= v.y;
		return this;
	}

	/**
	 * Writes (x * sx, y * sy) into result and returns it.
	 */
	public Vector2f scale(float sx, float sy, Vector2f result) {
		return result.set(x * sx, y * sy);
	}

	private static final ObjectPool pool = new ObjectPool() {
		@Override
		public Object createInstance() {
			return new Vector2f();
		}
	};

	/**
	 * Borrows a scratch vector (its values are whatever the last user left); give it back with
	 * releaseTemp.
	 */
	public static Vector2f getTemp() {
		return (Vector2f) pool.pop();
	}

	public static void releaseTemp(Vector2f temp) {
		pool.push(temp);
	}
}
