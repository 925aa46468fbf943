package com.melnovio.moto.racingengine.texture;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public interface ITextureUtil {
	/**
	 * upload a bitmap to hardware as an openGLES texture.
	 * 
	 * @param gl
	 *            the GL10 instance
	 * @param bitmap
	 *            the bitmap to upload
	 * @param texture
	 *            the texture the bitmap belongs to
	 * @return the texture id from openGL
	 */
	public  int uploadTextureToHardware(final GL10 gl, final Bitmap bitmap, final Texture texture);

	/**
	 * delete the texture from the hardware.
	 * 
	 * @param gl
	 *            the GL10 instance
	 * @param id
	 *            the texture from openGL
	 */
	public  void deleteTextureFromHardware(final GL10 gl, final int id);
}
