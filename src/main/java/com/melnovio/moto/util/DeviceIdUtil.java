/*
 * Builds identifier strings for the device. getDeviceID tries the telephony device id, then the
 * Android ID, then a new random 16-character string, and tags the result "i:", "a:" or "r:" to
 * show its source. genPassport joins that id, the current time in milliseconds and a random int
 * with colons. genPassword returns a fresh random string each call.
 */
package com.melnovio.moto.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.melnovio.moto.racingengine.Racing;

import java.security.SecureRandom;
import java.util.Random;

public class DeviceIdUtil {

	public static String genPassport() {
		String passport = "";
		String deviceID = "";
		String ranNum = "";
		long curTime = 0;
		curTime = System.currentTimeMillis();
		Random random = new Random();
		ranNum = String.valueOf(random.nextInt());
		deviceID = getDeviceID();
		// The result looks like "a:<android id>:<millis>:<int>", and the last part can begin with
		// "-" because nextInt may return a negative value.
		passport = deviceID + ":" + curTime + ":" + ranNum;
		return passport;
	}

	public static String genPassword() {
		return getRandomDeviceID();
	}

	public static String getDeviceID() {
		String identify = null;
		identify = getIMEI();
		if (identify != null) {
			return "i:" + identify;
		}
		identify = getAndroidID();
		if (identify != null) {
			return "a:" + identify;
		}
		// The random fallback produces a new value on every call, so this id repeats between calls
		// only when one of the first two sources is available.
		identify = getRandomDeviceID();
		return "r:" + identify;
	}

	private static String getIMEI() {
		TelephonyManager telephoneManager = (TelephonyManager) Racing.app
				.getSystemService(Context.TELEPHONY_SERVICE);
		String uid = telephoneManager.getDeviceId();

		// A null id or this fixed placeholder value is treated as absent, so the Android ID is
		// tried next.
		if (uid == null || "000000000000000".equals(uid)) {
			uid = null;
		}
		return uid;
	}

	private static String getAndroidID() {
		String deviceID = Settings.Secure.getString(Racing.app.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return deviceID;
	}

	private static String getRandomDeviceID() {
		String str = "abcdefghijklmnopqrstuvwxyz0123456789";
		int count = 16;
		Random random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			// nextInt(36) gives an index from 0 to 35, choosing evenly among the 26 lowercase
			// letters and 10 digits.
			int number = random.nextInt(str.length());
			sb.append(str.charAt(number));
		}
		return sb.toString();
	}

}
