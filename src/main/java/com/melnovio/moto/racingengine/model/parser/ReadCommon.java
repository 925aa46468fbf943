package com.melnovio.moto.racingengine.model.parser;

import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.util.BufferUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * Reads the values of the binary model files. Numbers are little-endian: int 4 bytes, long 8,
 * float 4 (IEEE 754). A string is an int byte count and that many UTF-8 bytes; a vector three
 * floats; an array or float buffer is its values only (the count comes before, read by the
 * caller); a float buffer list is an int count of buffers, each an int float count and the floats.
 */
public class ReadCommon {
	private static void readFully(InputStream in, byte[] bytes, int len) throws IOException {
		int done = 0;
		while (done < len) {
			int n = in.read(bytes, done, len - done);
			if (n < 0)
				throw new EOFException();
			done += n;
		}
	}

	private static ByteBuffer read(InputStream in, int len) throws IOException {
		byte[] bytes = new byte[len];
		readFully(in, bytes, len);
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	public static int readInt(InputStream in) throws IOException {
		return read(in, 4).getInt();
	}

	public static long readLong(InputStream in) throws IOException {
		return read(in, 8).getLong();
	}

	public static float readFloat(InputStream in) throws IOException {
		return read(in, 4).getFloat();
	}

	public static String readString(InputStream in) throws IOException {
		int len = readInt(in);
		byte[] bytes = new byte[len];
		readFully(in, bytes, len);
		return new String(bytes, "UTF-8");
	}

	public static Vector3f readVector3(InputStream in, Vector3f result) throws IOException {
		return result.set(readFloat(in), readFloat(in), readFloat(in));
	}

	public static Vector3f[] getVector3Array(InputStream in, int len) throws IOException {
		Vector3f[] array = new Vector3f[len];
		for (int i = 0; i < len; i++) {
			array[i] = readVector3(in, new Vector3f());
		}
		return array;
	}

	public static int[] getIntArray(InputStream in, int len) throws IOException {
		ByteBuffer bytes = read(in, len * 4);
		int[] array = new int[len];
		bytes.asIntBuffer().get(array);
		return array;
	}

	public static float[] getFloatArray(InputStream in, int len) throws IOException {
		ByteBuffer bytes = read(in, len * 4);
		float[] array = new float[len];
		bytes.asFloatBuffer().get(array);
		return array;
	}

	/**
	 * len floats in a direct buffer of native order, positioned at 0, for GL.
	 */
	public static FloatBuffer getFloatBuffer(InputStream in, int len) throws IOException {
		return BufferUtils.makeFloatBuffer(getFloatArray(in, len));
	}

	public static ArrayList<FloatBuffer> getFloatBufferList(InputStream in) throws IOException {
		int count = readInt(in);
		ArrayList<FloatBuffer> list = new ArrayList<FloatBuffer>(count);
		for (int i = 0; i < count; i++) {
			list.add(getFloatBuffer(in, readInt(in)));
		}
		return list;
	}
}
