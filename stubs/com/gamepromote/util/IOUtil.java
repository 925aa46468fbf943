// Stand-in for com.gamepromote.util.IOUtil of the maker's library (outside code, not to be had):
// a small working replacement.
package com.gamepromote.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class IOUtil {
	/** Closes the stream if there is one, ignoring a failure to close. */
	public static void closeQuiet(Closeable stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
		}
	}
}
