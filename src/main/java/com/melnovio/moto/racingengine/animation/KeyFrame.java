/*
 * One timed pose sample, holding a translation, a quaternion rotation and a scale, which
 * AnimationTrack interpolates between. The matrix form is rebuilt on every getMatrix call, so it
 * always reflects later setter changes.
 */
package com.melnovio.moto.racingengine.animation;

import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.math.Quaternion;
import com.melnovio.moto.racingengine.math.Vector3f;

public class KeyFrame {
	private String name;
	private long time = 0;
	private Vector3f translation = new Vector3f();
	private Quaternion rotation = new Quaternion();
	private Vector3f scaling = new Vector3f();
	private Matrix4f matrix = null;

	public KeyFrame() {

	}

	/**
	 * T and S are copied into this key's own vectors. R is a set of Euler angles in degrees,
	 * converted through setRotation.
	 */
	public KeyFrame(long t, Vector3f T, Vector3f R, Vector3f S) {
		this();
		time = t;
		translation.set(T);

		setRotation(R);

		scaling.set(S);
	}

	public KeyFrame(long t) {
		this();
		time = t;
	}

	public String getName() {
		return this.name;
	}

	public void calcMatrix() {
		if (matrix == null) {
			matrix = new Matrix4f();
		}
		matrix = Matrix4f.create(scaling, rotation, translation, matrix);
	}

	public long getTime() {
		return time;
	}

	/**
	 * These getters return the internal objects, so changes a caller makes to them alter the key
	 * itself.
	 */
	public Vector3f getTranslate() {
		return translation;
	}

	public Quaternion getRotation() {
		return rotation;
	}

	public Vector3f getScale() {
		return scaling;
	}

	public Matrix4f getMatrix() {
		calcMatrix();
		return matrix;
	}

	public void setTranslate(Vector3f translate) {
		translation.set(translate);
	}

	// angles are given in degrees
	public void setRotation(Vector3f angles) {
		Vector3f tempV = Vector3f.getTemp();
		// Converts degrees to radians into a pooled temporary, then builds the quaternion from it.
		rotation.fromAngles(angles.scale(FastMath.DEG_TO_RAD, tempV));
		Vector3f.releaseTemp(tempV);
	}

	public void setRotation(Quaternion rotate) {
		this.rotation.set(rotate);
	}

	public void setScale(Vector3f scale) {
		this.scaling.set(scale);
	}
}
