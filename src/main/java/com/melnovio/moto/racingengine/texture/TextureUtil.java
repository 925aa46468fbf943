package com.melnovio.moto.racingengine.texture;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.melnovio.moto.racingengine.scene.flat.SimpleRenderer;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL work on texture files, through the GL handed to the renderer (setGL); call it on the GL
 * thread only. An image is placed at the top left of its power-of-two wrapped size.
 */
public class TextureUtil {

	private static GL10 gl;

	public static void setGL(GL10 gl) {
		TextureUtil.gl = gl;
	}

	/**
	 * Decodes the file's image and uploads it; returns the new texture id.
	 */
	public static int uploadTextureToHardware(TextureFile file) {
		Bitmap bitmap = TextureParser.decodeBitmap(file.getFile());
		int id = createTexture(file);
		if (bitmap.getWidth() == file.getWrappedWidth() && bitmap.getHeight() == file.getWrappedHeight()) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		} else {
			allocate(file);
			GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, bitmap);
		}
		bitmap.recycle();
		return id;
	}

	/**
	 * A texture of the wrapped size with undefined pixels, for content drawn into it later.
	 */
	public static int uploadEmptyTextureToHardware(TextureFile file) {
		int id = createTexture(file);
		allocate(file);
		return id;
	}

	private static int createTexture(TextureFile file) {
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
		// The renderer skips binds of the id it thinks is bound, so it must know of this one.
		SimpleRenderer.getInstance()._context.textureId = ids[0];
		setTexParameters(file);
		file.setParametersDirty(false);
		return ids[0];
	}

	private static void allocate(TextureFile file) {
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, file.getWrappedWidth(), file.getWrappedHeight(), 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
	}

	/**
	 * Applies the file's filters and wraps to the bound texture.
	 */
	public static void setTexParameters(TextureFile file) {
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, file.getMinFilter().getGLEnum());
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, file.getMagFilter().getGLEnum());
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, file.getUWrap().getGLEnum());
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, file.getVWrap().getGLEnum());
	}

	/**
	 * Frees the file's texture on the GPU; the file then counts as not uploaded.
	 */
	public static void delete(TextureFile file) {
		int id = file.getGlBindId();
		gl.glDeleteTextures(1, new int[] { id }, 0);
		if (SimpleRenderer.getInstance()._context.textureId == id) {
			SimpleRenderer.getInstance()._context.textureId = -1;
		}
		file.resetGlBindId();
	}
}
