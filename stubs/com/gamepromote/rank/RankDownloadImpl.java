// Stand-in for com.gamepromote.rank.RankDownloadImpl of the maker's rank library (outside code,
// not to be had): a small working replacement that really downloads the pictures.
package com.gamepromote.rank;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a rank record's picture on a background thread. The subclass's initUrl sets the
 * record's URL and names the file; the picture is stored as baseFolder/path/name, and a file
 * already there is taken as is. When initUrl gives no name or the download fails, the record
 * stays not loaded.
 */
public abstract class RankDownloadImpl {
	private final RankPrefer _prefer;
	private File _baseFolder;
	private String _path;

	public RankDownloadImpl(RankPrefer prefer) {
		_prefer = prefer;
	}

	public void setBaseFolder(File baseFolder) {
		_baseFolder = baseFolder;
	}

	public void setPath(String path) {
		_path = path;
	}

	/**
	 * Sets the record's picture URL and returns the local file name for it, or null when there is
	 * no picture to fetch. Called on the download thread.
	 */
	protected abstract String initUrl(RankRecord record, RankPrefer prefer);

	public void download(final RankRecord record) {
		new Thread() {
			@Override
			public void run() {
				String name = initUrl(record, _prefer);
				if (name == null) {
					return;
				}
				File file = new File(new File(_baseFolder, _path), name);
				try {
					if (!file.exists()) {
						fetch(record.getUrl(), file);
					}
					record.setPicture(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** Writes to a temporary file first, so a broken download never looks like a picture. */
	private static void fetch(String url, File file) throws IOException {
		file.getParentFile().mkdirs();
		File part = new File(file.getPath() + ".part");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			connection.disconnect();
		}
		if (!part.renameTo(file)) {
			throw new IOException("cannot rename " + part + " to " + file);
		}
	}
}
