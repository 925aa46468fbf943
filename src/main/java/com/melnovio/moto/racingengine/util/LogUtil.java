package com.melnovio.moto.racingengine.util;

import android.util.Log;

/**
 * Debug logging tagged by the calling object's class; the message parts are joined as text.
 */
public class LogUtil {

	public static void d(Object caller, Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		Log.d(caller.getClass().getSimpleName(), sb.toString());
	}
}
