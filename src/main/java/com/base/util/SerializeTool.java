/*
 * Saves Serializable objects as GZIP-compressed Java serialization in two copies and loads them
 * back. The primary copy sits in the app's private files directory, and the backup sits under a
 * "serialize" cache subdirectory obtained from FileUtil. Both copies use the same key: the given
 * fileName, or else the simple class name. keep writes the primary copy and then calls keep2 for
 * the backup; read tries the primary copy and falls back to read2 when that file is missing or
 * cannot be deserialized; clear deletes both copies. Exceptions are printed rather than thrown.
 */
package com.base.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class SerializeTool {

	/** 保持数据，以实体类名称作为编号，备份数据在缓存目录serialize中 **/
	public static void keep(final Context context, final Serializable data) {
		// A null name makes the class simple name the key, so an object of a class named UserInfo
		// is stored as "UserInfo".
		keep(context, data, null);
	}

	/** 保持数据，以fileName作为编号 **/
	public synchronized static void keep(Context context, Serializable data, String fileName) {

		if (context == null) {
			return;
		}
		if (data == null) {
			return;
		}

		// An anonymous class has an empty simple name, so the check below still returns without
		// writing.
		if (TextUtils.isEmpty(fileName)) {
			fileName = data.getClass().getSimpleName();
		}

		if (TextUtils.isEmpty(fileName)) {
			return;
		}

		// 清除原来的数据
		context.deleteFile(fileName);

		// 首先，序列化的方式保存第一份.
		GZIPOutputStream gos = null;
		ObjectOutputStream oos = null;
		try {

			// openFileOutput with MODE_PRIVATE writes into the app's internal files directory, the
			// same place read later checks through getFilesDir.
			gos = new GZIPOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
			oos = new ObjectOutputStream(gos);
			oos.writeObject(data);
			oos.flush();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the ObjectOutputStream also closes the wrapped GZIP and file streams, and
			// the GZIP trailer is only written on that close.
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The backup is written even when the primary write failed, because the exception above is
		// only printed. keep2 is static synchronized on the same class lock, so this nested call
		// simply re-enters it.
		keep2(context, data, fileName);

	}

	/** 保存备份数据，以fileName作为编号 **/
	public synchronized static void keep2(Context context, Serializable data, String fileName) {

		// Uses the same guards and key rule as keep, because keep2 is also public and may be
		// called on its own.
		if (context == null) {
			return;
		}
		if (data == null) {
			return;
		}

		if (TextUtils.isEmpty(fileName)) {
			fileName = data.getClass().getSimpleName();
		}

		if (TextUtils.isEmpty(fileName)) {
			return;
		}

		// 序列化的方式保存备份.
		String folderPath = FileUtil.getCacheDirectory(context, "serialize").getAbsolutePath() + File.separator + fileName;

		// The backup path is <cache dir>/serialize/<fileName>; read2 and clear build the same
		// path, so all three must stay in step.
		final File cachedFile = new File(folderPath);
		// 如果该文件存在,先删除,再重新创建
		if (cachedFile.exists()) {
			// The old file is replaced. If createNewFile fails, that is only printed, and the
			// FileOutputStream below still tries to open the path.
			cachedFile.delete();
		}
		try {
			cachedFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		GZIPOutputStream gos = null;
		ObjectOutputStream oos = null;
		try {

			gos = new GZIPOutputStream(new FileOutputStream(cachedFile));
			oos = new ObjectOutputStream(gos);
			oos.writeObject(data);
			oos.flush();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/** 读取数据，以实体类名称作为编号，数据丢失时读取缓存目录serialize中的备份 **/
	public static Serializable read(final Context context, final Class<? extends Serializable> type) {
		// A null name makes the class simple name the key, matching keep(context, data).
		return read(context, type, null);
	}

	/** 读取备份数据，以fileName作为编号 **/
	public synchronized static Serializable read2(Context context, Class<? extends Serializable> type, String fileName) {

		if (context == null) {
			return null;
		}
		// A key needs either a type or a name, so with neither the method gives up at once.
		if (type == null && TextUtils.isEmpty(fileName)) {
			return null;
		}

		if (TextUtils.isEmpty(fileName)) {
			// type is non-null at this point, since the check above already returned when both
			// type and name were missing.
			fileName = (type == null) ? "" : type.getSimpleName();
		}

		if (TextUtils.isEmpty(fileName)) {
			return null;
		}

		Serializable result = null;
		GZIPInputStream gos = null;
		ObjectInputStream oos = null;
		FileInputStream fis = null;
		// 序列化的方式读取备份.
		String folderPath = FileUtil.getCacheDirectory(context, "serialize").getAbsolutePath() + File.separator + fileName;
		final File cachedFile = new File(folderPath);

		// With no backup file, there is nothing to fall back on, so the result is null.
		if (!cachedFile.exists()) {
			return null;
		}

		try {
			fis = new FileInputStream(cachedFile);
			gos = new GZIPInputStream(fis);
			oos = new ObjectInputStream(gos);
			// type only supplies the key; whatever object was stored is returned as is, even if
			// its class differs from type.
			result = (Serializable) oos.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (gos != null) {
				try {
					gos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/** 读取数据，数据丢失时读取备份，以fileName作为编号 **/
	public static Serializable read(Context context, String fileName) {

		// With a null type, an empty fileName makes read return null at its second check.
		return read(context, null, fileName);
	}

	/** 清除后重新保存 **/
	public static void reset(final Context context, final Serializable data) {

		// data must be non-null, since getClass is called before any check. Both copies are
		// removed first, and then keep writes them again.
		SerializeTool.clear(context, data.getClass(), null);
		SerializeTool.keep(context, data);
	}

	/** 清除数据及备份, 以实体类名称作为编号 **/
	public static boolean clear(Context context, Class<? extends Serializable> type) {
		return clear(context, type, null);
	}

	/** 清除数据及备份, 以fileName作为编号 **/
	public static boolean clear(Context context, String filename) {
		return clear(context, null, filename);
	}

	/** 清除数据及备份. **/
	public static boolean clear(Context context, Class<? extends Serializable> type, String fileName) {
		if (context == null) {
			return false;
		}
		if (TextUtils.isEmpty(fileName)) {
			fileName = (type == null) ? "" : type.getSimpleName();
		}
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}

		boolean result = false;
		// deleteFile returns false when there is no primary file. For example, with the primary
		// absent and the backup present, the backup is deleted but the result is false && true =
		// false.
		boolean deleteFileResult = context.deleteFile(fileName);

		String folderPath = FileUtil.getCacheDirectory(context, "serialize").getAbsolutePath() + File.separator + fileName;
		final File cachedFile = new File(folderPath);
		// A missing backup counts as deleted, so only a failed delete of an existing backup turns
		// this false.
		boolean deleteCachedResult = true;
		// 如果该文件存在,需要删除
		if (cachedFile.exists()) {
			deleteCachedResult = cachedFile.delete();
		}
		// 都执行删除成功才为成功
		result = deleteFileResult && deleteCachedResult;

		return result;
	}

	/** 读取数据，数据丢失时读取备份. **/
	public synchronized static Serializable read(Context context, Class<? extends Serializable> type, String fileName) {

		if (context == null) {
			return null;
		}
		if (type == null && TextUtils.isEmpty(fileName)) {
			return null;
		}

		if (TextUtils.isEmpty(fileName)) {
			fileName = (type == null) ? "" : type.getSimpleName();
		}

		if (TextUtils.isEmpty(fileName)) {
			return false;
		}

		// getFilesDir is the directory openFileInput and openFileOutput use, so this existence
		// test matches the file that keep wrote.
		File file = new File(context.getFilesDir() + File.separator + fileName);
		if (!file.exists()) {
			// With no primary copy, the backup is read straight away.
			return read2(context, type, fileName);
		}

		// 首先，序列化的方式读取第一份.
		Serializable result = null;
		GZIPInputStream gos = null;
		ObjectInputStream oos = null;
		FileInputStream fis = null;

		try {
			fis = context.openFileInput(fileName);
			gos = new GZIPInputStream(fis);
			oos = new ObjectInputStream(gos);

			result = (Serializable) oos.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();

			// A corrupt primary file or an unknown class falls back to the backup. read2 takes the
			// same class lock, which this thread already holds.
			result = read2(context, type, fileName);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (gos != null) {
				try {
					gos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}
}
