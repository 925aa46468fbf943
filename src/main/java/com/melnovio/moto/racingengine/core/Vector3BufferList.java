package com.melnovio.moto.racingengine.core;

import com.melnovio.moto.racingengine.math.Vector3f;

import java.nio.FloatBuffer;

/**
 * A run of 3D vectors (x, y, z) packed in one FloatBuffer that GL reads directly.
 */
public class Vector3BufferList {
	private FloatBuffer mBuffer;
	private int mSize;

	public Vector3BufferList(FloatBuffer buffer, int size) {
		mBuffer = buffer;
		mSize = size;
	}

	public FloatBuffer buffer() {
		return mBuffer;
	}

	public int size() {
		return mSize;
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
