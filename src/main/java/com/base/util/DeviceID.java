/*
 * Produces a persistent per-device id. It looks first in shared preferences, then in a file in
 * app-private storage, then in the same relative path on external storage, and builds a new id
 * only when none of these holds one. get is the entry point. readFromSD copies any id it finds
 * back into the earlier stores, and createDeviceID writes a new id to every store it can reach, so
 * later calls return the stored value instead of building another.
 */
package com.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.encode.MD5;

import java.io.File;

public class DeviceID {
	private static final String SP_DEVICE_ID_KEY = "sp_device_id_key";

	// file and directory that hold the stored device id
	private static final String FILE_FOR_DEVICE_ID = "info";
	private static final String DIR_FOR_DEVICE_ID = "acme/sports/info";

	/**
	 * Joins the fingerprint, IE, IS, AID and serial values with an underscore after each, in that
	 * fixed order, and hashes the whole string with MD5.EncoderByMD5, so the same inputs always
	 * give the same id.
	 */
	private static String createDeviceID(Context ctx) {
		// imei
		String imei = DeviceUtil.getIE(ctx);

		// 构造id的序列
		StringBuilder sb = new StringBuilder();

		// device fingerprint
		String cpuSerial = DeviceUtil.getFingerprint();
		sb.append(cpuSerial);
		sb.append("_");

		sb.append(imei);
		sb.append("_");

		String is = DeviceUtil.getIS(ctx);
		sb.append(is);
		sb.append("_");

		// android device id
		String adid = DeviceUtil.getAID(ctx);
		sb.append(adid);
		sb.append("_");

		// serial number
		String serial = DeviceUtil.getSerialNumber();
		sb.append(serial);
		sb.append("_");

		// random uuid
		if (TextUtils.isEmpty(imei)) {
			String randomUUID = DeviceUtil.createRandomUUID();
			sb.append(randomUUID);
		}

		// MD5 摘要
		String str = sb.toString();
		String uuid = MD5.EncoderByMD5(str);

		// An empty hash is returned without being stored, so the next get call builds a new id
		// again.
		if (!TextUtils.isEmpty(uuid)) {
			uuid = uuid.toLowerCase();

			SharedPreferencesUtil.put(ctx, SP_DEVICE_ID_KEY, uuid);
			FileUtil.saveFile(ctx.getFilesDir().getAbsolutePath()
					+ File.separator + DIR_FOR_DEVICE_ID, FILE_FOR_DEVICE_ID,
					uuid.getBytes());

			// The external copy is written only with write permission; it is the fallback
			// readFromSD checks when the private file is empty or missing.
			if (ContextCompat.checkSelfPermission(ctx,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				FileUtil.saveFile(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + File.separator + DIR_FOR_DEVICE_ID, FILE_FOR_DEVICE_ID,
						uuid.getBytes());
			}
		}

		return uuid;
	}

	/**
	 * Returns an empty string for a null context; otherwise the first non-empty id from
	 * preferences, then the files, then a freshly built one.
	 */
	public static String get(Context ctx) {
		if (ctx == null)
			return "";

		String uid = SharedPreferencesUtil
				.getStringValue(ctx, SP_DEVICE_ID_KEY);
		if (!TextUtils.isEmpty(uid)) {
			return uid;
		}

		uid = readFromSD(ctx);
		if (!TextUtils.isEmpty(uid))
			return uid;

		return createDeviceID(ctx);
	}

	/**
	 * Reads the app-private file first and the external one only when that gives nothing and write
	 * permission is granted. A value found externally is copied into the private file, and any
	 * value found is put into preferences.
	 */
	private static String readFromSD(Context ctx) {
		if (ctx == null)
			return "";

		String uid = "";
        String filePath = ctx.getFilesDir().getAbsolutePath() + File.separator + DIR_FOR_DEVICE_ID + File.separator
                + FILE_FOR_DEVICE_ID;

        byte[] uidBytes = FileUtil.readFile(filePath);
        if (uidBytes != null && uidBytes.length > 0) {
            // Bytes are decoded with the default charset, the same one used by getBytes when the
            // id was saved.
            uid = new String(uidBytes);
        }

        if (TextUtils.isEmpty(uid)) {
            if (ContextCompat.checkSelfPermission(ctx,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                String sdFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + DIR_FOR_DEVICE_ID + File.separator + FILE_FOR_DEVICE_ID;

                byte[] sdBytes = FileUtil.readFile(sdFilePath);
                if (sdBytes != null && sdBytes.length > 0) {
                    uid = new String(sdBytes);
                }

				if (!TextUtils.isEmpty(uid)) {
					FileUtil.saveFile(ctx.getFilesDir().getAbsolutePath() + File.separator + DIR_FOR_DEVICE_ID,
							FILE_FOR_DEVICE_ID, sdBytes);
				}

            }
        }

        if (!TextUtils.isEmpty(uid)) {
			SharedPreferencesUtil.put(ctx, SP_DEVICE_ID_KEY, uid);
        }

		return uid;
	}
}
