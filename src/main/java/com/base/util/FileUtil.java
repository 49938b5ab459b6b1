/*
 * Handles the app's file work: choosing and creating cache directories, building cache file paths,
 * reading and writing whole files as byte arrays, deleting and sizing directory trees recursively,
 * reading assets and logcat, decoding base64 images, and mapping uris to paths and back. Reads
 * share readStream, which always closes its stream, and close swallows errors. IO failures are
 * printed and turned into null, false or "" rather than thrown.
 */
package com.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * File, cache-directory and asset helpers of the app.
 */
public class FileUtil {

    /** Authority of the app's FileProvider (manifest: {package}.app.fileprovider). */
    private static final String FILE_PROVIDER = ".app.fileprovider";

    public static boolean haveSDCard() {
        // A read-only mount gives MEDIA_MOUNTED_READ_ONLY, so it counts as having no card.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The cache directory for one kind of file, made when missing: under the external cache when
     * there is an sd card, else under the internal cache.
     */
    public static File getCacheDirectory(Context context, String type) {
        File root = null;
        if (haveSDCard()) {
            root = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even with a card mounted, so the internal cache is
        // used whenever root is still null.
        if (root == null) {
            root = context.getCacheDir();
        }
        // An empty or null type means the cache root itself, while "img" gives <root>/img.
        File dir = TextUtils.isEmpty(type) ? root : new File(root, type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getCacheDir(Context context, String type) {
        return getCacheDirectory(context, type).getAbsolutePath();
    }

    public static String getDiskCacheDir(Context context) {
        return getCacheDirectory(context, null).getAbsolutePath();
    }

    public static File getDiskCacheDir(Context context, String type) {
        return getCacheDirectory(context, type);
    }

    /** A new file path in the cache directory {@code type}: {prefix}_{time}.{ext}. */
    public static String getCacheFilePath(Context context, String type, String prefix, String ext) {
        // The name is built from the current time in milliseconds: prefix "pic", ext "jpg" at time
        // 1000 gives <cache>/<type>/pic_1000.jpg.
        return getFixCacheFilePath(context, type, prefix, "_" + System.currentTimeMillis(), ext);
    }

    public static String getCacheFilePath(Context context, String prefix, String ext) {
        // The prefix also serves as the cache directory name, so prefix "voice" with ext "amr"
        // gives <cache>/voice/voice_<time>.amr.
        return getCacheFilePath(context, prefix, prefix, ext);
    }

    /** A fixed file path in the cache directory {@code type}: {prefix}{fix}.{ext}. */
    public static String getFixCacheFilePath(Context context, String type, String prefix, String fix, String ext) {
        // fix is put in as is with no separator, so the caller includes any underscore; only the
        // dot before ext is added here.
        return getCacheDir(context, type) + File.separator + prefix + fix + "." + ext;
    }

    /** A new file path with a random name in {@code dir}, made when missing. */
    public static String getRandomFilePath(String dir, String prefix, String ext) {
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new File(directory, prefix + "_" + UUID.randomUUID() + "." + ext).getAbsolutePath();
    }

    /** MD5 hex of the key, usable as a file name; the key's hash code when MD5 is unavailable. */
    public static String hashKeyForDisk(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // "%02x" keeps the leading zero of each byte, so the 16-byte digest always gives
                // 32 hex characters, and a byte of -1 formats as ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // The fallback is the decimal hash code, which may start with a minus sign.
            return String.valueOf(key.hashCode());
        }
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    /** Deletes a file, or a directory with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete removes only empty directories. Their results are
        // ignored, so the final delete's result shows whether the whole tree went.
        if (file.isDirectory()) {
            // listFiles gives null when the directory can't be listed, and that case is treated as
            // empty.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteDirectory(String dir) {
        return deleteFile(dir);
    }

    /** Size in bytes of a file, or of all files under a directory. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        // Only file lengths are summed, so directory entries add nothing and an empty directory
        // gives 0.
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static byte[] getBytesFromFile(File file) {
        // isFile rejects both missing paths and directories, so null comes back before any stream
        // is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readFile(String path) {
        return TextUtils.isEmpty(path) ? null : getBytesFromFile(new File(path));
    }

    /** Reads a file of the app's private files directory. */
    public static byte[] readFile(Context context, String fileName) {
        return getBytesFromFile(new File(context.getFilesDir(), fileName));
    }

    public static boolean saveBytesToFile(byte[] data, File file) {
        if (data == null || file == null) {
            return false;
        }
        // Missing parent directories are made first, so a path such as <dir>/a/b.txt can be
        // written into a new tree.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // This runs on success and failure alike, so the stream is closed whichever way the
            // method returns.
            close(out);
        }
    }

    public static boolean writeFile(String dir, String fileName, byte[] data) {
        return saveBytesToFile(data, new File(dir, fileName));
    }

    public static boolean saveFile(String dir, String fileName, byte[] data) {
        return writeFile(dir, fileName, data);
    }

    public static boolean saveFile(String dir, String fileName, String data) {
        // A null string gives false, the same as null bytes.
        return data != null && writeFile(dir, fileName, data.getBytes());
    }

    /** Saves into the app's private files directory. */
    public static boolean saveFile(Context context, String fileName, byte[] data) {
        return writeFile(context.getFilesDir().getAbsolutePath(), fileName, data);
    }

    public static byte[] readAssetsFile(Resources resources, String name) {
        try {
            return readStream(resources.getAssets().open(name));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text of an asset file; "" when it can't be read. */
    public static String getStringFromAsset(Context context, String name) {
        byte[] data = readAssetsFile(context.getResources(), name);
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        return data == null ? "" : new String(data);
    }

    public static String readAsset(Context context, String name) {
        return getStringFromAsset(context, name);
    }

    /** The lines logcat holds now for one tag ("" for all). */
    public static String readLogcatStream(String tag) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // With a tag, the filter shows that tag at every level and silences all others ("tag:V
            // *:S"); with no tag, "*:V" shows everything.
            String filter = TextUtils.isEmpty(tag) ? "*:V" : tag + ":V *:S";
            // -d dumps what the buffer holds and then exits instead of following it, which lets
            // the read loop end; -v time adds a timestamp to each line.
            Process process = Runtime.getRuntime().exec("logcat -d -v time " + filter);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // On failure the exception text is appended after any lines already read, so callers
            // always get a string.
            sb.append(e);
        } finally {
            close(reader);
        }
        return sb.toString();
    }

    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.indexOf(',');
        // A data uri such as "data:image/png;base64,AAAA" is cut after its first comma, leaving
        // "AAAA". Plain base64 without the prefix goes through unchanged.
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // Bad base64 makes Base64.decode throw IllegalArgumentException, which is caught
            // below. decodeByteArray gives null instead of throwing when the bytes are not an
            // image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file path a picked content or file uri stands for; null when it has none. */
    public static String getPathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path. Any other scheme is asked of the content resolver for
        // the DATA column.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column; that is
                // caught and ends in null, the same as an empty cursor.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** A content uri of the app's FileProvider for the file. */
    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name plus ".app.fileprovider" and has to match the provider
        // declared in the manifest. The file must also lie under one of that provider's configured
        // paths, or FileProvider throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, file);
    }

    /** A content uri for the file that the given package may read; null when there is none. */
    public static Uri getFileUri(Context context, File file, String packageName) {
        try {
            Uri uri = getUriForFile(context, file);
            // Read access is granted to that one package, so it can open the uri without an intent
            // carrying the grant flag.
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // The stream is copied in 4096-byte chunks. read returns -1 only at end of stream, and
            // a short read copies just its count bytes.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed here whether reading ends normally or throws, so callers hand
            // over streams they no longer need.
            close(in);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // An error while closing is dropped, because by this point the data has already
                // been read or flushed.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
