/*
 * Compresses the bitmap as PNG at quality 100 into the file; the stream is closed even when
 * compress throws.
 */
package com.melnovio.moto.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a screenshot bitmap to a PNG file.
 */
public class SnapUtil {

	public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
