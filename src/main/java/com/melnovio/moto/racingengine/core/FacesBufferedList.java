package com.melnovio.moto.racingengine.core;

import java.nio.Buffer;
import java.nio.ShortBuffer;

/**
 * Triangles of a mesh: three 16-bit vertex indices each, in one ShortBuffer for glDrawElements.
 */
public class FacesBufferedList {
	private ShortBuffer mBuffer;
	private int mSize;

	public FacesBufferedList(ShortBuffer buffer, int faceCount) {
		mBuffer = buffer;
		mSize = faceCount;
	}

	public ShortBuffer buffer() {
		return mBuffer;
	}

	/**
	 * The number of triangles.
	 */
	public int size() {
		return mSize;
	}

	public void positionZero() {
		((Buffer) mBuffer).position(0);
	}
}
