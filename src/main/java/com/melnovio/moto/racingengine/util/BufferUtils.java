package com.melnovio.moto.racingengine.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Makes the direct, native-ordered buffers GL reads vertex, uv and index data from.
 */
public class BufferUtils {

	public static FloatBuffer createFloatBuffer(int count) {
		return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
	}

	public static ShortBuffer createShortBuffer(int count) {
		return ByteBuffer.allocateDirect(count * 2).order(ByteOrder.nativeOrder())
				.asShortBuffer();
	}

	/**
	 * A buffer holding a copy of data, positioned at 0.
	 */
	public static FloatBuffer makeFloatBuffer(float[] data) {
		FloatBuffer buffer = createFloatBuffer(data.length);
		buffer.put(data);
		buffer.position(0);
		return buffer;
	}

	public static ShortBuffer makeShortBuffer(short[] data) {
		ShortBuffer buffer = createShortBuffer(data.length);
		buffer.put(data);
		buffer.position(0);
		return buffer;
	}
}
