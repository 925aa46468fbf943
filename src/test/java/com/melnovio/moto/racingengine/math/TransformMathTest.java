package com.melnovio.moto.racingengine.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The transform rules the scene graph, the skinning and the moto's steering rely on.
 */
public class TransformMathTest {
	private static final float EPS = 1e-3f;

	private static void assertVec(float x, float y, float z, Vector3f v) {
		assertEquals("x of " + v, x, v.x, EPS);
		assertEquals("y of " + v, y, v.y, EPS);
		assertEquals("z of " + v, z, v.z, EPS);
	}

	private static Quaternion rotation(float xDeg, float yDeg, float zDeg) {
		return new Quaternion().fromAngles(new Vector3f(xDeg, yDeg, zDeg).scale(FastMath.DEG_TO_RAD));
	}

	@Test
	public void eulerAnglesApplyXThenYThenZ() {
		// x 90 turns the y axis onto z, and z 90 leaves z alone; the other order would give -x
		Vector3f column = rotation(90, 0, 90).getRotationColumn(1, new Vector3f());
		assertVec(0, 0, 1, column);
		Matrix4f m = Matrix4f.create(new Vector3f(1, 1, 1), rotation(0, 0, 90), new Vector3f(),
				new Matrix4f());
		assertVec(0, 1, 0, m.multiply(new Vector3f(1, 0, 0), new Vector3f()));
	}

	@Test
	public void eulerDegreesRoundTrip() {
		// KeyFrame.setRotation: degrees * pi/180 into fromAngles; toAngles reads degrees back
		Vector3f back = rotation(30, -40, 120).toAngles(new Vector3f());
		assertVec(30, -40, 120, back);
		// Moto's wheel: a roll past 90 degrees reads back as x alone, so y and z survive the
		// read-modify-set of addWheelRollDistance
		assertVec(150, 0, 0, rotation(150, 0, 0).toAngles(back));
	}

	@Test
	public void composeInvertAndDecompose() {
		Quaternion r = rotation(10, 20, 30);
		Matrix4f trs = Matrix4f.create(new Vector3f(2, 3, 4), r, new Vector3f(5, 6, 7),
				new Matrix4f());
		Matrix4f t = new Matrix4f().setTranslation(new Vector3f(5, 6, 7));
		Matrix4f rs = Matrix4f.create(new Vector3f(2, 3, 4), r, new Vector3f(), new Matrix4f());
		// multiply(a, b) applies b first: T · (R · S) is the same transform as create()
		Matrix4f composed = Matrix4f.multiply(t, rs, new Matrix4f());
		Vector3f p = new Vector3f(1, -2, 3);
		Vector3f viaTrs = trs.multiply(p, new Vector3f());
		assertVec(viaTrs.x, viaTrs.y, viaTrs.z, composed.multiply(p, new Vector3f()));

		// the inverse brings the point back, and in place (result == this) as BoneNode uses it
		Matrix4f inv = trs.invert(new Matrix4f());
		assertVec(1, -2, 3, inv.multiply(viaTrs, new Vector3f()));
		Matrix4f product = Matrix4f.multiply(trs, inv, new Matrix4f());
		for (int i = 0; i < 16; i++) {
			assertEquals("element " + i, Matrix4f.IDENTITY.m[i], product.m[i], EPS);
		}

		// NodeTransformUtil reads translation and rotation back; the scale is divided out
		assertVec(5, 6, 7, trs.getTranslation(new Vector3f()));
		Vector3f angles = trs.getRotation(new Quaternion()).toAngles(new Vector3f());
		assertVec(10, 20, 30, angles);
		// set(S, R in degrees, T) as the FBX clusters use it builds the same matrix
		Matrix4f fromDegrees = new Matrix4f().set(new Vector3f(2, 3, 4), new Vector3f(10, 20, 30),
				new Vector3f(5, 6, 7));
		for (int i = 0; i < 16; i++) {
			assertEquals("element " + i, trs.m[i], fromDegrees.m[i], EPS);
		}
	}

	@Test
	public void cameraAxesAndView() {
		// Camera.setView: left = up x dir, up = dir x left; fromAxes then reads them back
		Vector3f dir = new Vector3f(0, 1, -1).normalize();
		Vector3f left = Vector3f.Z.cross(dir, new Vector3f()).normalize();
		Vector3f up = dir.cross(left, new Vector3f()).normalize();
		Quaternion q = new Quaternion().fromAxes(left, up, dir);
		assertVec(left.x, left.y, left.z, q.getRotationColumn(0, new Vector3f()));
		assertVec(up.x, up.y, up.z, q.getRotationColumn(1, new Vector3f()));
		assertVec(dir.x, dir.y, dir.z, q.getRotationColumn(2, new Vector3f()));

		// the view matrix puts the eye at the origin and the centre straight ahead on -z
		Vector3f eye = new Vector3f(0, -600, 600);
		Vector3f center = new Vector3f(0, 260, 0);
		Matrix4f view = new Matrix4f().lookAt(eye, center, up);
		assertVec(0, 0, 0, view.multiply(eye, new Vector3f()));
		float dist = center.subtract(eye, new Vector3f()).length();
		assertVec(0, 0, -dist, view.multiply(center, new Vector3f()));
	}

	@Test
	public void slerpTakesTheShorterArc() {
		Quaternion half = new Quaternion().slerp(Quaternion.IDENTITY, rotation(0, 0, 90), 0.5f);
		assertVec(0, 0, 45, half.toAngles(new Vector3f()));
		// -q is the same rotation as q: the blend must not swing the long way round
		Quaternion q = rotation(0, 0, 90);
		Quaternion negated = new Quaternion(-q.x, -q.y, -q.z, -q.w);
		half.slerp(Quaternion.IDENTITY, negated, 0.5f);
		assertVec(0, 0, 45, half.toAngles(new Vector3f()));
	}
}
