package com.melnovio.moto.racingengine.math;

import com.melnovio.moto.racingengine.util.ObjectPool;

/**
 * A 3D point, direction or set of Euler angles. Methods without a result argument change this
 * vector and return it; those with one leave this vector as it is and return the result.
 */
public class Vector3f {
	public static final Vector3f Y = new Vector3f(0, 1, 0);
	public static final Vector3f Z = new Vector3f(0, 0, 1);

	public float x;
	public float y;
	public float z;

	public Vector3f() {
	}

	public Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3f set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3f set(Vector3f v) {
		return set(v.x, v.y, v.z);
	}

	public Vector3f clear() {
		return set(0, 0, 0);
	}

	public Vector3f add(Vector3f v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	public Vector3f subtract(Vector3f v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	/**
	 * result = this - v.
	 */
	public Vector3f subtract(Vector3f v, Vector3f result) {
		return Subtract(this, v, result);
	}

	/**
	 * result = a - b; result may be a or b.
	 */
	public static Vector3f Subtract(Vector3f a, Vector3f b, Vector3f result) {
		return result.set(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public Vector3f scale(float s) {
		x *= s;
		y *= s;
		z *= s;
		return this;
	}

	/**
	 * result = this * s.
	 */
	public Vector3f scale(float s, Vector3f result) {
		return result.set(x * s, y * s, z * s);
	}

	/**
	 * The product with a scalar, the same as scale(s, result): e.g. velocity.dot(hours, tmp) is
	 * the distance covered in that time.
	 */
	public Vector3f dot(float s, Vector3f result) {
		return scale(s, result);
	}

	/**
	 * result = this × v; result may be this or v.
	 */
	public Vector3f cross(Vector3f v, Vector3f result) {
		return result.set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * Scales this to length 1; a zero vector stays zero.
	 */
	public Vector3f normalize() {
		float len = length();
		if (len != 0) {
			scale(1f / len);
		}
		return this;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}

	private static final ObjectPool pool = new ObjectPool() {
		@Override
		public Object createInstance() {
			return new Vector3f();
		}
	};

	/**
	 * Borrows a scratch vector (its values are whatever the last user left); give it back with
	 * releaseTemp.
	 */
	public static Vector3f getTemp() {
		return (Vector3f) pool.pop();
	}

	public static void releaseTemp(Vector3f temp) {
		pool.push(temp);
	}
}
