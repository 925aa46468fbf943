package com.melnovio.moto.racingengine.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One readable file: an asset path or a file in the file system. Made by FileManager.
 */
public class FileHandle {
	private final String uri;
	private final FileManager.FileType type;
	private final File file;

	FileHandle(String uri, FileManager.FileType type, File file) {
		this.uri = uri;
		this.type = type;
		this.file = file;
	}

	/**
	 * The path this handle was made with.
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * The file in the file system; null for an asset.
	 */
	public File getFile() {
		return file;
	}

	/**
	 * A new stream on the content; the caller closes it. A missing file gives a RuntimeException
	 * naming the path.
	 */
	public InputStream read() {
		try {
			if (type == FileManager.FileType.Asset) {
				return FileManager.getInstance().getAssetManager().open(uri);
			}
			return new FileInputStream(file);
		} catch (IOException e) {
			throw new RuntimeException("can't read " + type + " file " + uri, e);
		}
	}

	@Override
	public String toString() {
		return uri;
	}
}
