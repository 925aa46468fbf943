package com.melnovio.moto.gameentity.util;

import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.math.Quaternion;
import com.melnovio.moto.racingengine.math.Vector3f;

/**
 * Turns a transform about a pivot point.
 */
public class RotateUtil {

	private static final Vector3f ONE = new Vector3f(1, 1, 1);

	/**
	 * matrix = T(pivot) · R(degrees) · T(-pivot) · matrix: the rotation, given as Euler angles in
	 * degrees, is applied after what the matrix already does, about pivot instead of the origin.
	 */
	public static void rotateBy(Vector3f pivot, Vector3f degrees, Matrix4f matrix) {
		Quaternion q = Quaternion.getTemp();
		Vector3f v = Vector3f.getTemp();
		Matrix4f r = Matrix4f.getTemp();

		v.set(degrees.x * FastMath.DEG_TO_RAD, degrees.y * FastMath.DEG_TO_RAD,
				degrees.z * FastMath.DEG_TO_RAD);
		q.fromAngles(v);
		v.clear();
		Matrix4f.create(ONE, q, v, r);
		// the pivot stays where it is: translation = pivot - R · pivot
		r.multiply(pivot, v);
		v.set(pivot.x - v.x, pivot.y - v.y, pivot.z - v.z);
		r.setTranslation(v);
		Matrix4f.multiply(r, matrix, matrix);

		Matrix4f.releaseTemp(r);
		Vector3f.releaseTemp(v);
		Quaternion.releaseTemp(q);
	}
}
