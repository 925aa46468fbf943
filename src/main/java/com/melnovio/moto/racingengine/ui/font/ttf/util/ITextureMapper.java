package com.melnovio.moto.racingengine.ui.font.ttf.util;

/**
 * Maps pixel positions in a picture, x from the left and y from the top, to 0..1 texture
 * coordinates of the file it was uploaded to.
 */
public interface ITextureMapper {

	public float getPicX(float x);

	public float getPicY(float y);
}
