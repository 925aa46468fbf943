package com.melnovio.moto.racingengine.texture;

import com.melnovio.moto.racingengine.file.FileManager;

import java.util.ArrayList;

/**
 * Knows every texture and group by name and every texture file, and keeps the files on the GPU
 * while any texture of theirs is loaded. load and unload only count and queue; updateTextures
 * does the GL work on the GL thread each frame: all queued uploads at once, or one a frame while
 * loading dynamically (so a loading screen keeps drawing).
 */
public class TextureManager {

	private static TextureManager instance;

	private final TextureCache cache = new TextureCache();
	private final ArrayList<TextureFile> files = new ArrayList<TextureFile>();
	private final ArrayList<TextureFile> toUpload = new ArrayList<TextureFile>();
	private final ArrayList<TextureFile> toRelease = new ArrayList<TextureFile>();

	private boolean loadDynamic = false;

	private TextureManager() {
	}

	public static TextureManager getInstance() {
		if (instance == null) {
			instance = new TextureManager();
		}
		return instance;
	}

	/**
	 * Forgets every texture, group and file; the next getInstance starts empty.
	 */
	public static void reset() {
		instance = null;
	}

	public void registerTextureFile(TextureFile file) {
		if (!files.contains(file)) {
			files.add(file);
		}
	}

	public void registerTexture(Texture texture) {
		cache.put(texture);
		registerTextureFile(texture.getTextureFile());
	}

	public void registerTextureGroup(TextureGroup group) {
		cache.put(group);
	}

	/**
	 * By bare name: no folder, no extension. Null when there is none.
	 */
	public Texture getTexture(String name) {
		ITexture t = cache.getByName(name);
		return t instanceof Texture ? (Texture) t : null;
	}

	public Texture getTextureByName(String name) {
		return getTexture(name);
	}

	/**
	 * One file and one whole-image texture per asset path (e.g. "Textures/Menu/play.png", named
	 * "play"), registered here and added to the group. Nothing is loaded.
	 */
	public void parseTextureArray(String[] paths, TextureGroup group) {
		for (int i = 0; i < paths.length; i++) {
			Texture texture = TextureParser.createTexture(FileManager.getInstance().FileHandle(paths[i]));
			registerTexture(texture);
			group.addTexture(texture);
		}
	}

	/**
	 * Counts the texture's file in; its first use queues the upload.
	 */
	public void load(Texture texture) {
		TextureFile file = texture.getTextureFile();
		registerTextureFile(file);
		file.increaseRefCount();
		if (file.getRefCount() == 1) {
			toRelease.remove(file);
			if (file.getGlBindId() == -1 && !toUpload.contains(file)) {
				toUpload.add(file);
			}
		}
	}

	/**
	 * Counts the texture's file out; when nothing uses it, its GPU copy is queued for release.
	 */
	public void unload(Texture texture) {
		TextureFile file = texture.getTextureFile();
		file.decreaseRefCount();
		if (file.getRefCount() == 0) {
			toUpload.remove(file);
			if (file.getGlBindId() != -1) {
				toRelease.add(file);
			}
		}
	}

	public void setLoadDynamic(boolean loadDynamic) {
		this.loadDynamic = loadDynamic;
	}

	public boolean isAllTextureLoaded() {
		return toUpload.isEmpty();
	}

	/**
	 * The GL thread's part, once a frame: releases, then uploads.
	 */
	public void updateTextures() {
		while (!toRelease.isEmpty()) {
			TextureUtil.delete(toRelease.remove(0));
		}
		int count = loadDynamic ? Math.min(1, toUpload.size()) : toUpload.size();
		for (int i = 0; i < count; i++) {
			toUpload.remove(0).uploadToHardware();
		}
	}

	/**
	 * After the GL context was lost every id is void: uploads again, at once, every file in use.
	 */
	public void reloadTextures() {
		toRelease.clear();
		toUpload.clear();
		for (int i = 0; i < files.size(); i++) {
			TextureFile file = files.get(i);
			file.resetGlBindId();
			if (file.getRefCount() > 0) {
				file.uploadToHardware();
			}
		}
	}
}
