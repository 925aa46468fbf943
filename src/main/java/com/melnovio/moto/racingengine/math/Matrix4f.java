package com.melnovio.moto.racingengine.math;

import com.melnovio.moto.racingengine.util.ObjectPool;

/**
 * A 4x4 transform for column vectors. m holds it column by column, the order glLoadMatrixf takes:
 * the element in row r and column c is m[c * 4 + r], and the translation is m[12], m[13], m[14].
 * A new matrix is the identity.
 */
public class Matrix4f {
	/**
	 * Shared: never change it.
	 */
	public static final Matrix4f IDENTITY = new Matrix4f();

	public final float[] m = new float[16];

	public Matrix4f() {
		identity();
	}

	public Matrix4f identity() {
		clear();
		m[0] = m[5] = m[10] = m[15] = 1;
		return this;
	}

	/**
	 * All sixteen elements zero.
	 */
	public Matrix4f clear() {
		for (int i = 0; i < 16; i++) {
			m[i] = 0;
		}
		return this;
	}

	public Matrix4f set(Matrix4f other) {
		System.arraycopy(other.m, 0, m, 0, 16);
		return this;
	}

	/**
	 * Replaces the translation column and leaves the rest.
	 */
	public Matrix4f setTranslation(Vector3f t) {
		m[12] = t.x;
		m[13] = t.y;
		m[14] = t.z;
		return this;
	}

	public Vector3f getTranslation(Vector3f result) {
		return result.set(m[12], m[13], m[14]);
	}

	/**
	 * The rotation part, with any scale on the axes divided out.
	 */
	public Quaternion getRotation(Quaternion result) {
		float sx = (float) Math.sqrt(m[0] * m[0] + m[1] * m[1] + m[2] * m[2]);
		float sy = (float) Math.sqrt(m[4] * m[4] + m[5] * m[5] + m[6] * m[6]);
		float sz = (float) Math.sqrt(m[8] * m[8] + m[9] * m[9] + m[10] * m[10]);
		return result.fromRotationMatrix(m[0] / sx, m[4] / sy, m[8] / sz,
				m[1] / sx, m[5] / sy, m[9] / sz,
				m[2] / sx, m[6] / sy, m[10] / sz);
	}

	/**
	 * result = a · b: b's transform is applied first, then a's. result may be a or b.
	 */
	public static Matrix4f multiply(Matrix4f a, Matrix4f b, Matrix4f result) {
		float[] x = a.m, y = b.m;
		float[] r = new float[16];
		for (int c = 0; c < 4; c++) {
			for (int row = 0; row < 4; row++) {
				r[c * 4 + row] = x[row] * y[c * 4] + x[4 + row] * y[c * 4 + 1]
						+ x[8 + row] * y[c * 4 + 2] + x[12 + row] * y[c * 4 + 3];
			}
		}
		System.arraycopy(r, 0, result.m, 0, 16);
		return result;
	}

	/**
	 * Transforms the point src (w = 1) into dst and returns dst; dst may be src.
	 */
	public Vector3f multiply(Vector3f src, Vector3f dst) {
		float x = src.x, y = src.y, z = src.z;
		return dst.set(m[0] * x + m[4] * y + m[8] * z + m[12],
				m[1] * x + m[5] * y + m[9] * z + m[13],
				m[2] * x + m[6] * y + m[10] * z + m[14]);
	}

	/**
	 * Writes the inverse into result and returns it; result may be this. A singular matrix gives
	 * infinities or NaN.
	 */
	public Matrix4f invert(Matrix4f result) {
		float[] a = m;
		float[] inv = new float[16];
		inv[0] = a[5] * a[10] * a[15] - a[5] * a[11] * a[14] - a[9] * a[6] * a[15]
				+ a[9] * a[7] * a[14] + a[13] * a[6] * a[11] - a[13] * a[7] * a[10];
		inv[4] = -a[4] * a[10] * a[15] + a[4] * a[11] * a[14] + a[8] * a[6] * a[15]
				- a[8] * a[7] * a[14] - a[12] * a[6] * a[11] + a[12] * a[7] * a[10];
		inv[8] = a[4] * a[9] * a[15] - a[4] * a[11] * a[13] - a[8] * a[5] * a[15]
				+ a[8] * a[7] * a[13] + a[12] * a[5] * a[11] - a[12] * a[7] * a[9];
		inv[12] = -a[4] * a[9] * a[14] + a[4] * a[10] * a[13] + a[8] * a[5] * a[14]
				- a[8] * a[6] * a[13] - a[12] * a[5] * a[10] + a[12] * a[6] * a[9];
		inv[1] = -a[1] * a[10] * a[15] + a[1] * a[11] * a[14] + a[9] * a[2] * a[15]
				- a[9] * a[3] * a[14] - a[13] * a[2] * a[11] + a[13] * a[3] * a[10];
		inv[5] = a[0] * a[10] * a[15] - a[0] * a[11] * a[14] - a[8] * a[2] * a[15]
				+ a[8] * a[3] * a[14] + a[12] * a[2] * a[11] - a[12] * a[3] * a[10];
		inv[9] = -a[0] * a[9] * a[15] + a[0] * a[11] * a[13] + a[8] * a[1] * a[15]
				- a[8] * a[3] * a[13] - a[12] * a[1] * a[11] + a[12] * a[3] * a[9];
		inv[13] = a[0] * a[9] * a[14] - a[0] * a[10] * a[13] - a[8] * a[1] * a[14]
				+ a[8] * a[2] * a[13] + a[12] * a[1] * a[10] - a[12] * a[2] * a[9];
		inv[2] = a[1] * a[6] * a[15] - a[1] * a[7] * a[14] - a[5] * a[2] * a[15]
				+ a[5] * a[3] * a[14] + a[13] * a[2] * a[7] - a[13] * a[3] * a[6];
		inv[6] = -a[0] * a[6] * a[15] + a[0] * a[7] * a[14] + a[4] * a[2] * a[15]
				- a[4] * a[3] * a[14] - a[12] * a[2] * a[7] + a[12] * a[3] * a[6];
		inv[10] = a[0] * a[5] * a[15] - a[0] * a[7] * a[13] - a[4] * a[1] * a[15]
				+ a[4] * a[3] * a[13] + a[12] * a[1] * a[7] - a[12] * a[3] * a[5];
		inv[14] = -a[0] * a[5] * a[14] + a[0] * a[6] * a[13] + a[4] * a[1] * a[14]
				- a[4] * a[2] * a[13] - a[12] * a[1] * a[6] + a[12] * a[2] * a[5];
		inv[3] = -a[1] * a[6] * a[11] + a[1] * a[7] * a[10] + a[5] * a[2] * a[11]
				- a[5] * a[3] * a[10] - a[9] * a[2] * a[7] + a[9] * a[3] * a[6];
		inv[7] = a[0] * a[6] * a[11] - a[0] * a[7] * a[10] - a[4] * a[2] * a[11]
				+ a[4] * a[3] * a[10] + a[8] * a[2] * a[7] - a[8] * a[3] * a[6];
		inv[11] = -a[0] * a[5] * a[11] + a[0] * a[7] * a[9] + a[4] * a[1] * a[11]
				- a[4] * a[3] * a[9] - a[8] * a[1] * a[7] + a[8] * a[3] * a[5];
		inv[15] = a[0] * a[5] * a[10] - a[0] * a[6] * a[9] - a[4] * a[1] * a[10]
				+ a[4] * a[2] * a[9] + a[8] * a[1] * a[6] - a[8] * a[2] * a[5];
		float det = 1f / (a[0] * inv[0] + a[1] * inv[4] + a[2] * inv[8] + a[3] * inv[12]);
		for (int i = 0; i < 16; i++) {
			result.m[i] = inv[i] * det;
		}
		return result;
	}

	/**
	 * result = T · R · S: scale first, then rotate, then translate. Returns result.
	 */
	public static Matrix4f create(Vector3f scale, Quaternion rotation, Vector3f translation,
			Matrix4f result) {
		Quaternion q = rotation;
		float[] r = result.m;
		r[0] = (1 - 2 * (q.y * q.y + q.z * q.z)) * scale.x;
		r[1] = 2 * (q.x * q.y + q.w * q.z) * scale.x;
		r[2] = 2 * (q.x * q.z - q.w * q.y) * scale.x;
		r[3] = 0;
		r[4] = 2 * (q.x * q.y - q.w * q.z) * scale.y;
		r[5] = (1 - 2 * (q.x * q.x + q.z * q.z)) * scale.y;
		r[6] = 2 * (q.y * q.z + q.w * q.x) * scale.y;
		r[7] = 0;
		r[8] = 2 * (q.x * q.z + q.w * q.y) * scale.z;
		r[9] = 2 * (q.y * q.z - q.w * q.x) * scale.z;
		r[10] = (1 - 2 * (q.x * q.x + q.y * q.y)) * scale.z;
		r[11] = 0;
		r[12] = translation.x;
		r[13] = translation.y;
		r[14] = translation.z;
		r[15] = 1;
		return result;
	}

	/**
	 * Sets this to T · R · S, where angles holds Euler angles in degrees (as the model files and
	 * KeyFrame give them).
	 */
	public Matrix4f set(Vector3f scale, Vector3f angles, Vector3f translation) {
		Vector3f radians = angles.scale(FastMath.DEG_TO_RAD, Vector3f.getTemp());
		Quaternion q = Quaternion.getTemp().fromAngles(radians);
		create(scale, q, translation, this);
		Quaternion.releaseTemp(q);
		Vector3f.releaseTemp(radians);
		return this;
	}

	/**
	 * Sets this to the view matrix of an eye looking at center with the given up, as gluLookAt
	 * builds it.
	 */
	public Matrix4f lookAt(Vector3f eye, Vector3f center, Vector3f up) {
		float fx = center.x - eye.x, fy = center.y - eye.y, fz = center.z - eye.z;
		float len = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
		fx /= len;
		fy /= len;
		fz /= len;
		// s = f × up, normalized
		float sx = fy * up.z - fz * up.y, sy = fz * up.x - fx * up.z, sz = fx * up.y - fy * up.x;
		len = (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
		sx /= len;
		sy /= len;
		sz /= len;
		// u = s × f
		float ux = sy * fz - sz * fy, uy = sz * fx - sx * fz, uz = sx * fy - sy * fx;
		m[0] = sx;
		m[4] = sy;
		m[8] = sz;
		m[1] = ux;
		m[5] = uy;
		m[9] = uz;
		m[2] = -fx;
		m[6] = -fy;
		m[10] = -fz;
		m[3] = m[7] = m[11] = 0;
		m[12] = -(sx * eye.x + sy * eye.y + sz * eye.z);
		m[13] = -(ux * eye.x + uy * eye.y + uz * eye.z);
		m[14] = fx * eye.x + fy * eye.y + fz * eye.z;
		m[15] = 1;
		return this;
	}

	/**
	 * Sets this to a perspective projection as gluPerspective builds it: fovy in degrees, aspect
	 * = width / height.
	 */
	public Matrix4f projection(float near, float far, float fovy, float aspect) {
		float f = 1f / (float) Math.tan(fovy * FastMath.DEG_TO_RAD / 2);
		clear();
		m[0] = f / aspect;
		m[5] = f;
		m[10] = (far + near) / (near - far);
		m[11] = -1;
		m[14] = 2 * far * near / (near - far);
		return this;
	}

	private static final ObjectPool pool = new ObjectPool() {
		@Override
		public Object createInstance() {
			return new Matrix4f();
		}
	};

	/**
	 * Borrows a scratch matrix (its values are whatever the last user left); give it back with
	 * releaseTemp.
	 */
	public static Matrix4f getTemp() {
		return (Matrix4f) pool.pop();
	}

	public static void releaseTemp(Matrix4f temp) {
		pool.push(temp);
	}
}
