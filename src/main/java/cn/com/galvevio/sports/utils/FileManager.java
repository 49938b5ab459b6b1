/*
 * Gives the app's file locations and size helpers: the SD-card cache folder for images and audio,
 * a folder for saved pictures, per-kind bitmap memory caches, a cache-size label, clearing of the
 * image loader's caches, and crash logs. The cache folder path is read once when the class loads
 * and kept in IMG_PATH, which the image getters build on, while getMp3FilePath and
 * getSaveImageFile look their folder up on each call. All members are static, and only getLruCache
 * is synchronized.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.collection.LruCache;
import android.os.Environment;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import custom.android.util.Config;
import custom.android.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileManager {

    public static final String PATH_IMG = "sina" + File.separatorChar + "SinaSports"
            + File.separatorChar + "cache" + File.separatorChar;
    private static String IMG_PATH;

    public static final String SAVE_PATH_IMG = "sina" + File.separatorChar + "SinaSports"
            + File.separatorChar + "sina_sports"  + File.separatorChar;


    static {
        // IMG_PATH is set only if the folder exists at class loading; otherwise it stays null and
        // getFileDirOfCacheImage returns null.
        File file = FileUtil.getSdcardDirectory(PATH_IMG);
        if (file.exists()) {
            IMG_PATH = file.getPath();
        }
    }

    /** The kinds of small pictures that lists keep in memory: league logos of the catalogue, team flags of match lists. */
    public enum ImageType {
        CATALOG, MATCHLIST
    }

    /**
     * Filled lazily by getLruCache, which guards it with the class lock.
     */
    private static final java.util.Map<ImageType, LruCache<String, Bitmap>> LRU_CACHES =
            new java.util.EnumMap<ImageType, LruCache<String, Bitmap>>(ImageType.class);

    /** The memory cache of a kind of picture, shared by its lists; each kind holds up to 1/16 of the heap. */
    public static synchronized LruCache<String, Bitmap> getLruCache(ImageType type) {
        LruCache<String, Bitmap> cache = LRU_CACHES.get(type);
        if (cache == null) {
            // The limit is in bytes because sizeOf returns each bitmap's byte count: a 256 MB heap
            // gives 16 MB per kind, 32 MB for both.
            cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
            LRU_CACHES.put(type, cache);
        }
        return cache;
    }

    public static String getFileDirOfCacheImage() {
        return IMG_PATH;
    }

    public static File getImageFile(String fileName) {
        return new File(IMG_PATH + File.separatorChar + fileName);
    }

    public static String getMp3FilePath(String filename) {
        File file = FileUtil.getSdcardDirectory(PATH_IMG);
        String s;
        if (TextUtils.isEmpty(filename)) {
            long time = System.currentTimeMillis();
            // With no name, the current time in milliseconds becomes the file name, without an
            // extension.
            s = file.getPath() + File.separatorChar + time;
        } else {
            s = file.getPath() + File.separatorChar + filename;
        }
        return s;
    }

    public static File getSaveImageFile() {
        long time = System.currentTimeMillis();
        File file = FileUtil.getSdcardDirectory(SAVE_PATH_IMG);
        // Two calls in the same millisecond return the same file.
        return new File(file.getPath() + File.separatorChar + time + ".jpg");
    }

    public static String getCacheSize(Context context, String path) {
        String cacheSize;
        // An empty path reports zero, which formatFileSize shows as 0M.
        if (TextUtils.isEmpty(path)) {
            cacheSize = formatFileSize(0);
        } else {
            File file = new File(path);
            long size = FileUtil.getFileSize(file);
            cacheSize = formatFileSize(size);
        }
        return cacheSize;
    }

    private static String formatFileSize(long dataSize) {
        DecimalFormat df = new DecimalFormat(".00");
        String fileSizeString;
        String[] unit = {"B", "K", "M", "G", "T"};
        int index = 0;
        double size = dataSize;
        // Divides by 1024 per unit step: 1536 bytes gives 1.5 and index 1, shown as 1.50K; 500
        // bytes stays 500.00B.
        while (size >= 1024 && index < unit.length) {
            size /= 1024;
            index++;
        }
        fileSizeString = df.format(size) + unit[index];
        // The .00 pattern prints zero as .00, so zero bytes would read .00B and is shown as 0M
        // instead.
        if (fileSizeString.equals(".00B")) {
            fileSizeString = "0M";
        }
        return fileSizeString;
    }

    public static void clearCache(Context context, String path) {
        // Clears the ImageLoader singleton's memory and disc caches, whatever path is passed.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiscCache();
    }



    /**
     * ex must be non-null; the log holds info, then the trace of ex and of each cause in turn.
     * Returns only the file name, not its path: when external storage is not mounted nothing is
     * written yet the name is still returned, and an exception while writing gives null.
     */
    public static String saveCrashFile(String info, Throwable ex) {
        StringBuffer sb = new StringBuffer();
        //要写到本地文件里
        if (info != null) {
            sb.append(info + "\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
                Locale.CHINA);
        String fileName;
        try {
            long timestamp = System.currentTimeMillis();
            String time = formatter.format(new Date());
            fileName = "crash-" + time + "-" + timestamp + ".log";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory()
                        .getPath() + "/sina/uc/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                // getBytes uses the platform default charset.
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {
            Config.d("an error occured while writing file..." + e);
            fileName = null;
        }
        return fileName;
    }
}
