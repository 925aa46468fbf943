package com.melnovio.moto.racingengine.core;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * The per-vertex arrays of a mesh: positions and texture coordinates, and normals and colours
 * (r, g, b, a) when the model has them (null otherwise).
 */
public class Vertices {
	private Vector3BufferList mPoints;
	private UvBufferList mUvs;
	private Vector3BufferList mNormals;
	private FloatBuffer mColors;

	public Vertices(Vector3BufferList points, UvBufferList uvs, Vector3BufferList normals,
			FloatBuffer colors) {
		mPoints = points;
		mUvs = uvs;
		mNormals = normals;
		mColors = colors;
	}

	public Vector3BufferList points() {
		return mPoints;
	}

	public UvBufferList uvs() {
		return mUvs;
	}

	public Vector3BufferList normals() {
		return mNormals;
	}

	public FloatBuffer colors() {
		return mColors;
	}

	/**
	 * Rewinds every buffer, as GL reads each from its position.
	 */
	public void postionZero() {
		((Buffer) mPoints.buffer()).position(0);
		if (mUvs != null)
			((Buffer) mUvs.buffer()).position(0);
		if (mNormals != null)
			((Buffer) mNormals.buffer()).position(0);
		if (mColors != null)
			((Buffer) mColors).position(0);
	}
}
