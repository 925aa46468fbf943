package com.melnovio.moto.racingengine.core;

import java.nio.FloatBuffer;

/**
 * A run of texture coordinates (u, v) packed in one FloatBuffer that GL reads directly.
 */
public class UvBufferList {
	private FloatBuffer mBuffer;
	private int mSize;

	public UvBufferList(FloatBuffer buffer, int size) {
		mBuffer = buffer;
		mSize = size;
	}

	public FloatBuffer buffer() {
		return mBuffer;
	}

	public int size() {
		return mSize;
	}
}
