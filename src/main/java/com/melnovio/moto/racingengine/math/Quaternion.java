package com.melnovio.moto.racingengine.math;

import com.melnovio.moto.racingengine.util.ObjectPool;

/**
 * A rotation as a unit quaternion (x, y, z, w). Euler angles follow the X, Y, Z order: the
 * rotation about x is applied first, then y, then z (matrix Rz · Ry · Rx).
 */
public class Quaternion {
	/**
	 * No rotation. Shared: never change it.
	 */
	public static final Quaternion IDENTITY = new Quaternion();

	public float x;
	public float y;
	public float z;
	public float w;

	public Quaternion() {
		w = 1;
	}

	public Quaternion(float x, float y, float z, float w) {
		set(x, y, z, w);
	}

	public Quaternion set(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
		return this;
	}

	public Quaternion set(Quaternion q) {
		return set(q.x, q.y, q.z, q.w);
	}

	/**
	 * Sets the rotation from Euler angles in radians (x, y and z of angles).
	 */
	public Quaternion fromAngles(Vector3f angles) {
		float hx = angles.x * 0.5f, hy = angles.y * 0.5f, hz = angles.z * 0.5f;
		float sx = (float) Math.sin(hx), cx = (float) Math.cos(hx);
		float sy = (float) Math.sin(hy), cy = (float) Math.cos(hy);
		float sz = (float) Math.sin(hz), cz = (float) Math.cos(hz);
		// qz · qy · qx
		return set(sx * cy * cz - cx * sy * sz,
				cx * sy * cz + sx * cy * sz,
				cx * cy * sz - sx * sy * cz,
				cx * cy * cz + sx * sy * sz);
	}

	/**
	 * Writes this rotation's Euler angles into result in degrees, the unit
	 * Node.setLocalRotation(Vector3f) takes, so a node's angles can be read, changed and set
	 * back. y lies in [-90, 90]; at ±90 the whole turn about the remaining axis goes into x.
	 */
	public Vector3f toAngles(Vector3f result) {
		float sinY = 2 * (w * y - x * z);
		float ax, ay, az;
		if (sinY > 0.99999f || sinY < -0.99999f) {
			ay = sinY > 0 ? FastMath.PI / 2 : -FastMath.PI / 2;
			az = 0;
			// with z = 0 the matrix reduces to Ry · Rx: m12 = -sin(x), m11 = cos(x)
			ax = (float) Math.atan2(-2 * (y * z - w * x), 1 - 2 * (x * x + z * z));
		} else {
			ay = (float) Math.asin(sinY);
			ax = (float) Math.atan2(2 * (y * z + w * x), 1 - 2 * (x * x + y * y));
			az = (float) Math.atan2(2 * (x * y + w * z), 1 - 2 * (y * y + z * z));
		}
		return result.set(ax * FastMath.RAD_TO_DEG, ay * FastMath.RAD_TO_DEG,
				az * FastMath.RAD_TO_DEG);
	}

	/**
	 * Sets the rotation whose matrix has the columns xAxis, yAxis and zAxis (an orthonormal set).
	 */
	public Quaternion fromAxes(Vector3f xAxis, Vector3f yAxis, Vector3f zAxis) {
		return fromRotationMatrix(xAxis.x, yAxis.x, zAxis.x,
				xAxis.y, yAxis.y, zAxis.y,
				xAxis.z, yAxis.z, zAxis.z);
	}

	/**
	 * From a pure rotation matrix given row by row.
	 */
	Quaternion fromRotationMatrix(float m00, float m01, float m02,
			float m10, float m11, float m12,
			float m20, float m21, float m22) {
		float trace = m00 + m11 + m22;
		if (trace > 0) {
			float s = (float) Math.sqrt(trace + 1) * 2;
			return set((m21 - m12) / s, (m02 - m20) / s, (m10 - m01) / s, 0.25f * s);
		} else if (m00 > m11 && m00 > m22) {
			float s = (float) Math.sqrt(1 + m00 - m11 - m22) * 2;
			return set(0.25f * s, (m01 + m10) / s, (m02 + m20) / s, (m21 - m12) / s);
		} else if (m11 > m22) {
			float s = (float) Math.sqrt(1 + m11 - m00 - m22) * 2;
			return set((m01 + m10) / s, 0.25f * s, (m12 + m21) / s, (m02 - m20) / s);
		} else {
			float s = (float) Math.sqrt(1 + m22 - m00 - m11) * 2;
			return set((m02 + m20) / s, (m12 + m21) / s, 0.25f * s, (m10 - m01) / s);
		}
	}

	/**
	 * Column i (0, 1 or 2) of this rotation's matrix: where the x, y or z axis is turned to.
	 */
	public Vector3f getRotationColumn(int i, Vector3f result) {
		switch (i) {
		case 0:
			return result.set(1 - 2 * (y * y + z * z), 2 * (x * y + w * z), 2 * (x * z - w * y));
		case 1:
			return result.set(2 * (x * y - w * z), 1 - 2 * (x * x + z * z), 2 * (y * z + w * x));
		default:
			return result.set(2 * (x * z + w * y), 2 * (y * z - w * x), 1 - 2 * (x * x + y * y));
		}
	}

	/**
	 * Sets this to the spherical interpolation from q1 (t = 0) to q2 (t = 1) along the shorter
	 * arc. this may be q1 or q2.
	 */
	public Quaternion slerp(Quaternion q1, Quaternion q2, float t) {
		float cos = q1.x * q2.x + q1.y * q2.y + q1.z * q2.z + q1.w * q2.w;
		float sign = 1;
		if (cos < 0) {
			cos = -cos;
			sign = -1;
		}
		float s1, s2;
		if (cos > 0.9995f) {
			// nearly the same rotation: a linear blend is exact enough and avoids dividing by ~0
			s1 = 1 - t;
			s2 = t;
		} else {
			float angle = (float) Math.acos(cos);
			float inv = 1f / (float) Math.sin(angle);
			s1 = (float) Math.sin((1 - t) * angle) * inv;
			s2 = (float) Math.sin(t * angle) * inv;
		}
		s2 *= sign;
		set(s1 * q1.x + s2 * q2.x, s1 * q1.y + s2 * q2.y, s1 * q1.z + s2 * q2.z,
				s1 * q1.w + s2 * q2.w);
		float len = (float) Math.sqrt(x * x + y * y + z * z + w * w);
		return set(x / len, y / len, z / len, w / len);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ", " + w + ")";
	}

	private static final ObjectPool pool = new ObjectPool() {
		@Override
		public Object createInstance() {
			return new Quaternion();
		}
	};

	/**
	 * Borrows a scratch quaternion (its values are whatever the last user left); give it back with
	 * releaseTemp.
	 */
	public static Quaternion getTemp() {
		return (Quaternion) pool.pop();
	}

	public static void releaseTemp(Quaternion temp) {
		pool.push(temp);
	}
}
