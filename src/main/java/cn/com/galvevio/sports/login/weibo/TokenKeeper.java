/*
 * Saves and restores a WeiboToken, or any Serializable, as a gzip-compressed Java-serialized file
 * in the app's private files directory. The file name is the given key, or the class's simple name
 * when the key is empty. Writers delete the old file before writing. Readers return null when
 * there is no file or an error occurs, so callers need no exception handling.
 */
package cn.com.galvevio.sports.login.weibo;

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

public class TokenKeeper {


	public static void keepToken(Context context, WeiboToken token) {
		// The old token file is removed before the new one is written.
		clear(context);
		keepSerializable(context, token);
	}

	public static boolean clear(Context context) {
		return clear(context, WeiboToken.class);
	}

	public static WeiboToken readToken(Context context) {
		return (WeiboToken) readSerializable(context, WeiboToken.class);
	}

	public static void keepSerializable(Context context, Serializable serializable) {
		keepSerializable(context, serializable, null);
	}

	// Writes the object gzip-compressed to a private file named after the key or the class
	public static void keepSerializable(Context context, Serializable serializable, String key) {
		if (serializable != null) {
			// With a null key, a WeiboToken is stored in the file "WeiboToken".
			String fileName = TextUtils.isEmpty(key) ? serializable.getClass().getSimpleName() : key;
			clear(context, serializable.getClass());
			FileOutputStream fos = null;
			GZIPOutputStream gzip = null;
			ObjectOutputStream oos = null;
			try {
				fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				gzip = new GZIPOutputStream(fos);
				oos = new ObjectOutputStream(gzip);
				oos.writeObject(serializable);
				oos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (oos != null) {
					try {
						// Closing the outermost stream also closes the gzip and file streams and
						// writes the gzip trailer, which a later read needs.
						oos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static boolean clear(Context context, Class<? extends Serializable> clazz) {
		return clear(context, clazz, null);
	}

	public static boolean clear(Context context, Class<? extends Serializable> clazz, String key) {
		if (context == null) {
			return false;
		}
		String fileName = TextUtils.isEmpty(key) ? clazz.getSimpleName() : key;
		// This returns false for a null context or when no file was deleted.
		return context.deleteFile(fileName);
	}

	public static Serializable readSerializable(Context context, Class<? extends Serializable> clazz) {
		return readSerializable(context, clazz, null);
	}

	public static Serializable readSerializable(Context context, Class<? extends Serializable> clazz, String key) {
		Serializable result = null;
		if (context != null) {
			String fileName = TextUtils.isEmpty(key) ? clazz.getSimpleName() : key;
			String filePath = context.getFilesDir() + File.separator + fileName;
			// When there is no file, result stays null and no stream is opened.
			if (new File(filePath).exists()) {
				FileInputStream fis = null;
				GZIPInputStream gzip = null;
				ObjectInputStream ois = null;

				try {
					fis = context.openFileInput(fileName);
					gzip = new GZIPInputStream(fis);
					ois = new ObjectInputStream(gzip);
					result = (Serializable) ois.readObject();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fis != null) {
							fis.close();
						}
						if (gzip != null) {
							gzip.close();
						}
						if (ois != null) {
							ois.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The result is null for a null context, a missing file, or any read or class-lookup
		// failure.
		return result;
	}
}
