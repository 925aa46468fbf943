package com.melnovio.moto.racingengine.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melnovio.moto.racingengine.file.FileHandle;
import com.melnovio.moto.racingengine.math.FastMath;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads image files: their size, their pixels, and one whole-image Texture per file, named by the
 * bare file name ("Textures/Menu/play.png" gives "play").
 */
public class TextureParser {

	/**
	 * The image's size in outWidth and outHeight, without decoding its pixels.
	 */
	public static BitmapFactory.Options getOptions(FileHandle file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		InputStream in = file.read();
		try {
			BitmapFactory.decodeStream(in, null, opts);
		} finally {
			close(in);
		}
		return opts;
	}

	public static Bitmap decodeBitmap(FileHandle file) {
		InputStream in = file.read();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			close(in);
		}
	}

	private static void close(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			// nothing more to read from it anyway
		}
	}

	/**
	 * "Textures/Menu/play.png" gives "play".
	 */
	public static String getBareName(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * A new file for the image and a Texture covering all of it, neither registered nor loaded.
	 */
	static Texture createTexture(FileHandle file) {
		// the bounds are read once and give both the file's wrapped size and the texture's size
		BitmapFactory.Options opts = getOptions(file);
		TextureFile textureFile = new TextureFile(file, FastMath.nextPOT(opts.outWidth),
				FastMath.nextPOT(opts.outHeight));
		return new Texture(getBareName(file.getUri()), textureFile, 0, 0, opts.outWidth, opts.outHeight);
	}

	/**
	 * A Texture of the whole image, loaded so that it is on the GPU from the next frame on. It is
	 * not registered by name.
	 */
	public static Texture parseSimple(FileHandle file) {
		Texture texture = createTexture(file);
		texture.load();
		return texture;
	}
}
