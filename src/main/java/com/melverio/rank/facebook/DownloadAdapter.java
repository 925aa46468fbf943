package com.melverio.rank.facebook;

import com.facebook.internal.Utility;
import com.gamepromote.rank.RankDownloadImpl;
import com.gamepromote.rank.RankImpl;
import com.gamepromote.rank.RankPrefer;
import com.gamepromote.rank.RankRecord;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class DownloadAdapter extends RankDownloadImpl {
	public static final String GRAPH_FACEBOOK_URL = "http://graph.facebook.com/";
	
	public DownloadAdapter(RankPrefer prefer) {
		super(prefer);
	}

	@Override
	protected String initUrl(RankRecord record, RankPrefer prefer) {
		String imageURL = "";
		// the last part of the image URL's path, which holds its extension
		String imageName = "";
		// The host is the setting moto.graph.url (default GRAPH_FACEBOOK_URL), so a run can use a local one.
		String stringUrl = System.getProperty("moto.graph.url", GRAPH_FACEBOOK_URL) + record.getUid() + "/picture?width=54&height=48";
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(stringUrl).openConnection();
			// Redirects are not followed, so the Location header can be read as the image URL.
			connection.setInstanceFollowRedirects(false);
			int responseCode = connection.getResponseCode();
			// the picture endpoint answers with a redirect to the actual image
			switch (responseCode) {
			case HttpURLConnection.HTTP_MOVED_PERM:
			case HttpURLConnection.HTTP_MOVED_TEMP:
				String redirectLocation = connection.getHeaderField("location");
				if (!Utility.isNullOrEmpty(redirectLocation)) {
					URL url = new URL(redirectLocation);
					imageURL =url.toString();
					imageName = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
				}
				break;
			}
		}catch(IOException e) {
			return null;
		}finally {
			Utility.disconnectQuietly(connection);
		}
		
		// This is reached only without an I/O error. Any other response, or an empty Location,
		// stores an empty URL and returns null.
		record.setUrl(imageURL);
		int index = imageName.lastIndexOf('.');
		if(index == -1){
			return null;
		}
		
		// The file name is the URL's MD5 plus its path's lowercased extension: a URL whose path ends
		// in .JPG gives <md5>.jpg, whatever query follows.
		return RankImpl.md5(imageURL) + imageName.substring(index).toLowerCase(Locale.US);
	}
}
