package com.melnovio.moto.racingengine.asset;

import com.melnovio.moto.racingengine.file.FileHandle;

import java.io.InputStream;

/**
 * Names one asset file for a loader.
 */
public class AssetInfo {
	private FileHandle mFile;

	public AssetInfo(FileHandle file) {
		mFile = file;
	}

	public FileHandle getFileHandle() {
		return mFile;
	}

	/**
	 * A new stream on the asset; the caller closes it.
	 */
	public InputStream openStream() {
		return mFile.read();
	}
}
