package com.melnovio.moto.racingengine.math;

import com.melnovio.moto.racingengine.util.ObjectPool;

/**
 * An axis-aligned rectangle: (x, y) is its left-bottom corner in GL coordinates (y up).
 */
public class Rectangle {
	public float x;
	public float y;
	public float width;
	public float height;

	public Rectangle() {
	}

	public Rectangle(float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	public Rectangle set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}

	public float getLeft() {
		return x;
	}

	public float getRight() {
		return x + width;
	}

	public float getBottom() {
		return y;
	}

	public float getTop() {
		return y + height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	private static final ObjectPool pool = new ObjectPool() {
		@Override
		public Object createInstance() {
			return new Rectangle();
		}
	};

	/**
	 * Borrows a scratch rectangle (its values are whatever the last user left); give it back with
	 * releaseTemp.
	 */
	public static Rectangle getTemp() {
		return (Rectangle) pool.pop();
	}

	public static void releaseTemp(Rectangle temp) {
		pool.push(temp);
	}
}
