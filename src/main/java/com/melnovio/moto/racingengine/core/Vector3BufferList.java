package com.melnovio.moto.racingengine.core;

import com.melnovio.moto.racingengine.math.Vector3f;

import java.nio.FloatBuffer;

/**
 * A run of 3D vectors (x, y, z) packed in one FloatBuffer that GL reads directly.
 */
public class Vector3BufferList {
	private FloatBuffer mBuffer;

	/**
	 * size (the vector count the importer passes) is not kept: nothing asks for it.
	 */
	public Vector3BufferList(FloatBuffer buffer, int size) {
		mBuffer = buffer;
	}

	public FloatBuffer buffer() {
		return mBuffer;
	}

	/**
	 * Overwrites vector index with v; the buffer position is left as it is.
	 */
	public void set(int index, Vector3f v) {
		int i = index * 3;
		mBuffer.put(i, v.x);
		mBuffer.put(i + 1, v.y);
		mBuffer.put(i + 2, v.z);
	}
}
