package com.melnovio.moto.racingengine.core;

import java.nio.FloatBuffer;

/**
 * A run of texture coordinates (u, v) packed in one FloatBuffer that GL reads directly.
 */
public class UvBufferList {
	private FloatBuffer mBuffer;

	/**
	 * size (the coordinate count the importer passes) is not kept: nothing asks for it.
	 */
	public UvBufferList(FloatBuffer buffer, int size) {
		mBuffer = buffer;
	}

	public FloatBuffer buffer() {
		return mBuffer;
	}
}
