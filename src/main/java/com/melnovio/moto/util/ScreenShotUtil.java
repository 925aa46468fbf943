/*
 * Captures the current GL frame and saves it as a PNG under the external storage directory.
 * shoot() reads the pixels on the calling thread, names the file from the current time and keeps
 * the picture and path in static fields. savePic() then writes that pair on a new thread and posts
 * a message once the file is written. getPhotoPath() gives the latest path as soon as shoot()
 * returns, possibly before its file exists.
 */
package com.melnovio.moto.util;

import android.os.Environment;

import com.melnovio.moto.message.MessageWhats;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.messagesystem.MessageManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.khronos.opengles.GL10;

public class ScreenShotUtil {

	private static PicData _pic;
	private static String _photoPath;

	public static void shoot() {
		int width = Racing.graphics.getWidth();
		int height = Racing.graphics.getHeight();
		PicData pic = new PicData(width, height);
		// Fills pic's buffer with one RGBA byte per channel, rows starting at the bottom-left
		// corner as GL reads them.
		Racing.gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, pic.getBuffer());
		StringBuilder sb = new StringBuilder();
		SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
		sb.append(Environment.getExternalStorageDirectory()).append("/")
				.append("screen_shoot").append("/")
				.append("speed_racing_").append(format.format(new Date()))
				.append(".PNG");
		setPhotoSource(pic, sb.toString());
		savePic();
	}

	public static String getPhotoPath() {
		return _photoPath;
	}

	private static void setPhotoSource(PicData pic, String path) {
		_pic = pic;
		_photoPath = path;
	}

	private static void savePic() {
		// Each thread saves the shot that was taken for it, even when a newer one follows.
		final PicData pic = _pic;
		final String path = _photoPath;
		new Thread() {
			@Override
			public void run() {
				try {
					File photo = new File(path);
					photo.getParentFile().mkdirs();
					SnapUtil.saveBitmap(pic.toBitmap(), photo);
					// Posted only when saving succeeds; an IOException prints its trace and sends
					// nothing.
					MessageManager.getInstance().sendSimpleMessage(4, MessageWhats.MSG_LOGIC_SCREEN_SHOT_DONE);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

}
