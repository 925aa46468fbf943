// Part of the stand-in for the Facebook Android SDK (outside code), not a type of the SDK: the
// local file that stands in for the signed-in person and the social graph.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The system property moto.facebook.file names a JSON file such as
 * {"user": {"id": "1", "name": "Me", "score": 1200},
 *  "friends": [{"id": "2", "name": "Ann", "score": 5000}]}.
 * Without it nobody can sign in; with it sign-in succeeds and the user and friends requests
 * answer from the file, each entry's fields being the graph object's properties.
 */
final class StandInGraph {
	static final String FILE_PROPERTY = "moto.facebook.file";

	static boolean isSet() {
		return System.getProperty(FILE_PROPERTY) != null;
	}

	/** The file's content, read anew on each request. */
	static JSONObject read() throws IOException, JSONException {
		File file = new File(System.getProperty(FILE_PROPERTY));
		return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}
