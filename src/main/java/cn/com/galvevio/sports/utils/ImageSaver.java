package cn.com.galvevio.sports.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

/**
 * Adds saved pictures and videos to the system gallery.
 */
public class ImageSaver {

    /** Registers the image file with the media store; time 0 means now. */
    public static void insertToGallery(Context context, String path, long time, int width, int height) {
        long taken = time > 0 ? time : System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        values.put(MediaStore.Images.Media.DATE_ADDED, taken / 1000);
        if (width > 0 && height > 0) {
            values.put(MediaStore.Images.Media.WIDTH, width);
            values.put(MediaStore.Images.Media.HEIGHT, height);
        }
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void saveImage(Context context, String path, long time, int width, int height) {
        insertToGallery(context, path, time, width, height);
    }

    /** Lets the media scanner pick the file up. */
    public static void insertToGallery(Context context, String path) {
        scanFile(context, path);
    }

    public static void insertVideoToGallery(Context context, String path, int width, int height) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, now);
        values.put(MediaStore.Video.Media.DATE_ADDED, now / 1000);
        if (width > 0 && height > 0) {
            values.put(MediaStore.Video.Media.WIDTH, width);
            values.put(MediaStore.Video.Media.HEIGHT, height);
        }
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void notifyMediaScan(Context context, String path) {
        scanFile(context, path);
    }
}
