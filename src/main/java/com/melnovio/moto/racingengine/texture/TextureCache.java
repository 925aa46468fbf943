/*
 * Package-private map from key to texture. A texture put under an existing key replaces the
 * earlier one, and getByName returns null for unknown names.
 */
package com.melnovio.moto.racingengine.texture;

import java.util.HashMap;

public class TextureCache {

	protected final HashMap<String, ITexture> cache = new HashMap<String, ITexture>();

	TextureCache() {
	}

	void put(ITexture texture) {
		if (texture == null) {
			throw new TextureException("can't put a null texture to the cache");
		}

		cache.put(texture.getKey(), texture);
	}
	
	/**
	 * Stops at the first null element with a TextureException, leaving the elements before it
	 * stored.
	 */
	void put(ITexture[] textures){
		for(int i = 0; i < textures.length; i++){
			this.put(textures[i]);
		}
	}

	ITexture getByName(String name) {
		return cache.get(name);
	}
}
