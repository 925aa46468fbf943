package com.melnovio.moto.racingengine.texture;

import java.util.ArrayList;

/**
 * A named set of textures loaded and unloaded together, e.g. the textures of one screen. Loads
 * are counted: the textures load on the first load() and unload when the last load() is undone.
 */
public class TextureGroup implements ITextureGroup {

	private String key;
	private final ArrayList<ITexture> textures = new ArrayList<ITexture>();
	private int loadCount = 0;

	public TextureGroup(String key) {
		this.key = key;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public TextureType getType() {
		return TextureType.Group;
	}

	public void addTexture(ITexture texture) {
		textures.add(texture);
	}

	@Override
	public void load() {
		loadCount++;
		if (loadCount == 1) {
			for (int i = 0; i < textures.size(); i++) {
				textures.get(i).load();
			}
		}
	}

	@Override
	public void unload() {
		if (loadCount == 0) {
			return;
		}
		loadCount--;
		if (loadCount == 0) {
			for (int i = 0; i < textures.size(); i++) {
				textures.get(i).unload();
			}
		}
	}

	@Override
	public void clear() {
		textures.clear();
	}

	/**
	 * Makes the group reachable in the TextureManager by its key.
	 */
	@Override
	public void register() {
		TextureManager.getInstance().registerTextureGroup(this);
	}

	@Override
	public boolean containTexture(String key) {
		ITexture t = find(key);
		return t != null && t.getType() == TextureType.Texture;
	}

	@Override
	public boolean containTextureGroup(String key) {
		ITexture t = find(key);
		return t != null && t.getType() == TextureType.Group;
	}

	@Override
	public ITexture getTexture(String key) {
		return find(key);
	}

	@Override
	public ITexture getTexture(int index) {
		return textures.get(index);
	}

	@Override
	public ITextureGroup getTextureGroup(String key) {
		return containTextureGroup(key) ? (ITextureGroup) find(key) : null;
	}

	private ITexture find(String key) {
		for (int i = 0; i < textures.size(); i++) {
			if (textures.get(i).getKey().equals(key)) {
				return textures.get(i);
			}
		}
		return null;
	}
}
