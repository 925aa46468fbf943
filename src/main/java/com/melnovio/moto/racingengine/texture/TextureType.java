package com.melnovio.moto.racingengine.texture;

/**
 * What an ITexture is: a single texture or a group of them.
 */
public enum TextureType {
	Texture, Group
}
