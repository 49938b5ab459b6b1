/*
 * Lazily finds and caches the external-files directory ".auto_log" that FileLogWriter writes into,
 * and checks that it has enough free space.
 */
package app.log.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import com.sina.snbaselib.ContextHolder;
import com.sina.snbaselib.StorageUtils;

import java.io.File;

public class LogDirectory {

	private static File dir;

	/**
	 * Double-checked locking on the class object. The result is null when the card is not mounted,
	 * no context exists or a call throws, and null is not cached, so later calls try again.
	 */
	public static File getLogDirectory() {
		if (dir != null) {
			return dir;
		}
		synchronized (LogDirectory.class) {
			if (dir == null) {
				try {
					if (StorageUtils.isSdCardMounted()) {
						Context context = ContextHolder.getInstance().getContext();
						if (context != null) {
							dir = context.getExternalFilesDir(".auto_log");
						}
					} else {
						Log.e(FileLogWriter.LOG_TAG, "sdcard not mounted");
						return dir;
					}
				} catch (Exception e) {
					Log.e(FileLogWriter.LOG_TAG, "getLogDirectory Exception ", e);
				}
			}
			return dir;
		}
	}

	public static boolean hasSpace(final String path) {
		try {
			// 50 * 1024 * 1024 = 52,428,800 bytes, and free space must be strictly greater than
			// that. Any StatFs failure counts as no space.
			return availableBytes(path) > 50 * 1024 * 1024;
		} catch (Exception e) {
			Log.e(FileLogWriter.LOG_TAG, "hasSpace Exception ", e);
			return false;
		}
	}

	@SuppressLint("NewApi")
	private static long availableBytes(final String path) {
		long blockSize;
		long availableBlocks;
		StatFs stat = new StatFs(path);
		// From API 18 the long getters are used. Older levels widen the int results to long before
		// multiplying, so the product cannot overflow int.
		if (Build.VERSION.SDK_INT >= 18) {
			return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
		} else {
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
		}
		return blockSize * availableBlocks;
	}
}
