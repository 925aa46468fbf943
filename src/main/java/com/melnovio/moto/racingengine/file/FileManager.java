package com.melnovio.moto.racingengine.file;

import android.content.res.AssetManager;
import android.os.Environment;

import com.melnovio.moto.racingengine.Racing;

import java.io.File;

/**
 * Hands out FileHandles: assets through the AssetManager GameActivity sets, internal files under
 * the app's files dir, external files under the external storage root, and absolute paths.
 */
public class FileManager {

	public enum FileType {
		/** read-only, from the APK's assets */
		Asset,
		/** under the app's private files dir (Racing.app) */
		Internal,
		/** under the external storage root */
		External,
		/** a full path in the file system */
		Absolute
	}

	private static final FileManager instance = new FileManager();

	private AssetManager assetManager;

	private FileManager() {
	}

	public static FileManager getInstance() {
		return instance;
	}

	public void setAssetManager(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	/**
	 * An asset, e.g. "Fonts/car_name.fnt".
	 */
	public FileHandle FileHandle(String path) {
		return new FileHandle(path, FileType.Asset, null);
	}

	public FileHandle FileHandle(String path, FileType type) {
		File file;
		switch (type) {
		case Internal:
			file = new File(Racing.app.getFilesDir(), path);
			break;
		case External:
			file = new File(Environment.getExternalStorageDirectory(), path);
			break;
		case Absolute:
			file = new File(path);
			break;
		default:
			return FileHandle(path);
		}
		return new FileHandle(path, type, file);
	}

	public FileHandle GetAbsoluteExternalFileHandle(String path) {
		return FileHandle(path, FileType.Absolute);
	}
}
