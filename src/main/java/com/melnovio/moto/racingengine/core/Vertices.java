package com.melnovio.moto.racingengine.core;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * The per-vertex arrays of a mesh: positions and texture coordinates. The model files carry no
 * normals or colours; the importer passes null for them and they are not kept.
 */
public class Vertices {
	private Vector3BufferList mPoints;
	private UvBufferList mUvs;

	public Vertices(Vector3BufferList points, UvBufferList uvs, Vector3BufferList normals,
			FloatBuffer colors) {
		mPoints = points;
		mUvs = uvs;
	}

	public Vector3BufferList points() {
		return mPoints;
	}

	public UvBufferList uvs() {
		return mUvs;
	}

	/**
	 * Rewinds both buffers, as GL reads each from its position.
	 */
	public void positionZero() {
		((Buffer) mPoints.buffer()).position(0);
		((Buffer) mUvs.buffer()).position(0);
	}
}
