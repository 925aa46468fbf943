/*
 * Backs up and restores player progress (coins, owned cars, crystals, strength with its save time,
 * tutorial state) between SharedPrefs and a binary file named "account". Both directions use
 * external storage when it is mounted and internal storage otherwise. saveAccount writes the
 * device id, then the fields in a fixed order. restoreAccount reads them back in the same order
 * and copies them into SharedPrefs only when the stored id equals the current device id.
 * ensureFile makes sure the parent directory exists before a stream is opened.
 */
package com.melnovio.moto.util;

import android.os.Environment;

import com.gamepromote.util.IOUtil;
import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.racingengine.file.FileManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AccountUtil {

	public static final int ACCOUNT_TYPE_DEFAULT = 0;
	public static final int ACCOUNT_TYPE_FACEBOOK = 3;
	public static final String FILE_NAME = "account";

	public static boolean saveAccount() {
		// All values are taken from SharedPrefs before any file is opened, so the file receives
		// the state as of this call.
		int coin = SharedPrefs.getCoinCount();
		int car = SharedPrefs.getCarOwn();
		int crystal = SharedPrefs.getCrystalCount();
		int strength = SharedPrefs.getStrengthCount();
		long strengthTime = SharedPrefs.getStrengthSaveTime();
		boolean tutorialFinished = SharedPrefs.getTutorialFinishedState();

		FileOutputStream os = null;
		// The storage choice must match the one in restoreAccount; if mount state differs between
		// save and restore, the two look at different files.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File file = FileManager.getInstance()
					.FileHandle(FILE_NAME, FileManager.FileType.External).getFile();
			ensureFile(file);
			try {
				os = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			File file = FileManager.getInstance()
					.FileHandle(FILE_NAME, FileManager.FileType.Internal).getFile();
			ensureFile(file);
			try {
				os = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		// os stays null only when FileNotFoundException was caught above, so false here means
		// nothing was written.
		if (os == null) {
			return false;
		}

		DataOutputStream out = new DataOutputStream(os);
		try {
			// the device id is read back first by restoreAccount
			out.writeUTF(DeviceIdUtil.getDeviceID());
			// The field order and types (UTF string, four ints, a long, a boolean) are the file
			// format, and restoreAccount must read them in exactly this sequence.
			out.writeInt(coin);
			out.writeInt(car);
			out.writeInt(crystal);
			out.writeInt(strength);
			out.writeLong(strengthTime);
			out.writeBoolean(tutorialFinished);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing os also ends the DataOutputStream, which writes straight through to os
			// without its own buffer.
			IOUtil.closeQuiet(os);
		}
		return true;
	}

	public static boolean restoreAccount() {
		FileInputStream is = null;
		File file = null;
		try {
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				file = FileManager.getInstance()
						.FileHandle(FILE_NAME, FileManager.FileType.External).getFile();
				ensureFile(file);
			} else {
				file = FileManager.getInstance()
						.FileHandle(FILE_NAME, FileManager.FileType.Internal).getFile();
				ensureFile(file);
			}
			// ensureFile creates only directories, never the file, so a missing backup leaves is
			// null and the method returns false without touching SharedPrefs.
			if (file.exists()) {
				is = new FileInputStream(file);
			}
			if (is == null) {
				return false;
			}
			DataInputStream dis = new DataInputStream(is);
			// A truncated file makes these reads throw EOFException, an IOException, so the catch
			// below deletes it.
			String identifier = dis.readUTF();
			int coin = dis.readInt();
			int car = dis.readInt();
			int crystal = dis.readInt();
			int strength = dis.readInt();
			long strengthTime = dis.readLong();
			boolean tutorial = dis.readBoolean();

			String id = DeviceIdUtil.getDeviceID();
			// On a device id mismatch the method returns before any save, leaving SharedPrefs
			// unchanged and the file in place.
			if (!identifier.equals(id)) {
				return false;
			}

			SharedPrefs.saveCoinCount(coin);
			SharedPrefs.saveCarOwn(car);
			SharedPrefs.saveTutorialFinishedState(tutorial);
			SharedPrefs.saveCrystalCount(crystal);
			SharedPrefs.saveStrengthInfo(strength, strengthTime);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// file is already assigned before any call that can throw these exceptions, so it is
			// not null here; deleting stops the same unreadable file failing every later restore.
			file.delete();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return false;
		} finally {
			IOUtil.closeQuiet(is);
		}
		return true;
	}

	/**
	 * Returns true whether or not the directory had to be created, and false only if an exception
	 * was thrown. The file itself is created later, when FileOutputStream opens it.
	 */
	public static boolean ensureFile(File file) {
		try {
			if (!file.exists()) {
				File parent = new File(file.getParent());
				if (!parent.exists()) {
					parent.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
