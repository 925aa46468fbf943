/*
 * Holds a width by height image as row-major packed int pixels that can be filled through an
 * IntBuffer and turned into an Android Bitmap. toBitmap runs format first, which replaces _source
 * with a reordered copy. Each call to format reorders again, so calling toBitmap twice undoes the
 * flip.
 */
package com.melnovio.moto.util;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.IntBuffer;

public class PicData {

	public int _width;
	public int _height;
	public int[] _source;

	public PicData(int width, int height) {
		_width = width;
		_height = height;
		_source = new int[width * height];
	}

	// Flips the rows vertically and swaps the first and third colour bytes
	// of each pixel, turning glReadPixels output into bitmap order.
	public void format() {
		int start = 0;
		// start begins at the first row and end at the first index of the last row.
		int end = _source.length - _width;
		int[] target = new int[_width * _height];
		int r1;
		int b1;
		int g1;
		int a1;

		int r2;
		int b2;
		int g2;
		int a2;
		// Each pass writes row start into row end and the reverse. The inner loop advances both by
		// one row, so subtracting two rows moves end back to the start of the previous row. For
		// width 2 and height 3: start 0, end 4; after one pass start is 2 and end is 6 - 4 = 2.
		while (start < end) {
			for (int i = 0; i < _width; i++) {
				// Masking with 0xff0000 and shifting moves that byte to the low byte, the low byte
				// moves up to bits 16 to 23, and 0xff00ff00 keeps the other two bytes in place.
				r1 = (_source[start] & 0xff0000) >> 16;
				g1 = (_source[start] & 0xff) << 16;
				a1 = _source[start] & 0xff00ff00;

				r2 = (_source[end] & 0xff0000) >> 16;
				g2 = (_source[end] & 0xff) << 16;
				a2 = _source[end] & 0xff00ff00;

				target[start] = r2 | g2 | a2;
				target[end] = r1 | g1 | a1;
				start++;
				end++;
			}
			end -= _width * 2;
		}

		// Only an odd height leaves start equal to end, and then the middle row is converted in
		// place without moving. With an even height, such as 2, end drops below start and this
		// block is skipped.
		if (start == end) {
			for (int i = 0; i < _width; i++) {
				r1 = (_source[start] & 0xff0000) >> 16;
				g1 = (_source[start] & 0xff) << 16;
				a1 = _source[start] & 0xff00ff00;

				target[start] = r1 | g1 | a1;
				start++;
			}
		}

		_source = target;

	}

	public Bitmap toBitmap() {
		format();
		return Bitmap.createBitmap(_source, _width,
				_height, Bitmap.Config.ARGB_8888);
	}

	public Buffer getBuffer() {
		// The buffer wraps the current array, so after format replaces _source an earlier buffer
		// still points at the old array.
		return IntBuffer.wrap(_source);
	}
}
