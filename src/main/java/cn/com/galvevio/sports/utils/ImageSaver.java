/*
 * Registers media with the gallery in two ways: a media-store row for a known path, or a request
 * to the media scanner to index the file. saveImage picks a time-named file under external storage
 * and downloads the url into it on the shared executor. In the callback it reads the real format
 * from the file's header, renames the file to carry the matching suffix, then scans it and shows a
 * toast. The cache helpers only build paths in the app's disk cache folders; they create no files.
 */
package cn.com.galvevio.sports.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import app.net.http.ImageLoadTask;
import app.net.http.ResultCallback;

import com.base.util.AppUtils2;
import com.base.util.FileUtils;
import com.base.util.GlideUtil;

import java.io.File;

/**
 * Adds saved pictures and videos to the system gallery.
 */
public class ImageSaver {

    /** Registers the image file with the media store; time 0 means now. */
    public static void insertToGallery(Context context, String path, long time, int width, int height) {
        // DATE_TAKEN is in milliseconds but DATE_ADDED in seconds, so the same value is divided by
        // 1000 below; e.g. 5000 taken gives 5 added.
        long taken = time > 0 ? time : System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        // Only a .png ending, in any case, is labeled PNG; every other extension is stored as
        // JPEG.
        values.put(MediaStore.Images.Media.MIME_TYPE, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        values.put(MediaStore.Images.Media.DATE_ADDED, taken / 1000);
        // The size columns are set only when both values are positive; 0 or a negative leaves them
        // unset.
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
        // No mime type and no completion listener are given, so the scanner infers the type and
        // the caller is not told when it ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void notifyMediaScan(Context context, String path) {
        scanFile(context, path);
    }

    public static String getHtmlPath(Context context, String url) {
        return getCachePath(context, "html", url);
    }

    public static void saveImage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (!FileUtils.isSdCardAvailable()) {
            SportsToast.showToast("请插入SD卡");
            return;
        }

        SportsToast.showToast("正在保存，请稍后...");

        // The returned file is named by the current millisecond time and has no extension yet; the
        // extension is added once the format is known.
        File imageFolder = createImageDir(context);
        if (imageFolder == null) {
            SportsToast.showErrorToast("保存失败");
            return;
        }

        ResultCallback callback = new ResultCallback() {
            public void onResult(Object o) {
                // A null result is treated as a failed download: nothing more happens and no error
                // toast is shown.
                if (o != null) {
                    String suffix = "";
                    String mimeType = getImageMimeType(imageFolder);
                    if (!TextUtils.isEmpty(mimeType) && mimeType.contains("/")) {
                        // The suffix is the mime subtype, so "image/png" gives "png"; an
                        // unreadable header or "jpeg" becomes "jpg" just below.
                        suffix = mimeType.substring(mimeType.indexOf("/") + 1);
                    }

                    if (TextUtils.isEmpty(suffix) || suffix.equals("jpeg")) {
                        suffix = "jpg";
                    }

                    // The new name is the whole old path plus the suffix, e.g. .../images/1234
                    // becomes .../images/1234.jpg.
                    File imageFile = new File(imageFolder.getAbsolutePath() + "." + suffix);

                    imageFolder.renameTo(imageFile);

                    // The success toast waits for the scan to finish, so the picture is already
                    // indexed when the user sees it.
                    AppUtils2.scanFile(context, imageFile.getAbsolutePath(), new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String s, Uri uri) {
                            SportsToast.showSuccessToast("图片已保存到图库");
                        }
                    });
                }
            }
        };
        ImageLoadTask task = new ImageLoadTask(url, imageFolder, callback);
        ExecutorHolder.getExecutor().execute(task);
    }

    public static void showSaveImageDialog(final Context context, final String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The save action sits on the negative button, and the positive cancel button has no
        // listener.
        CustomDialog.Builder builder = new CustomDialog.Builder(context, 2);
        builder.setTitle("保存图片");
        builder.setNegativeButton("保存图片", new SaveImageClickListener(context, url));
        builder.setPositiveButton(R.string.news_cancel, null);
        builder.create().show();
    }

    public static String getApkPath(Context context, String url) {
        return getCachePath(context, "apk", url);
    }

    private static File createImageDir(Context context) {
        if (context == null) {
            return null;
        }

        // The folder is created if it is missing, but the returned file is not; it only names
        // where the download will write.
        File file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separatorChar + "sina" + File.separatorChar + "sports"
                + File.separatorChar + "images");
        if (!file.exists()) {
            file.mkdirs();
        }
        long time = System.currentTimeMillis();
        file = new File(file.getPath() + File.separatorChar + time);
        return file;
    }

    /**
     * 返回缓存目录下的文件路径，名称为空时以当前时间命名
     */
    private static String getCachePath(Context context, String cacheType, String url) {
        if (context == null) {
            return null;
        }

        File cacheDir = FileUtils.getDiskCacheDir(context, cacheType);
        if (cacheDir == null) {
            return null;
        }

        // The url is appended as given; when it is null or empty, the current time in milliseconds
        // is used as the name instead.
        if (TextUtils.isEmpty(url)) {
            long time = System.currentTimeMillis();
            return cacheDir.getPath() + File.separatorChar + time;
        } else {
            return cacheDir.getPath() + File.separatorChar + url;
        }
    }

    private static String getImageMimeType(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads only the header, so no pixels are decoded; outMimeType stays null when the file is
        // not a decodable image.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        return opts.outMimeType;
    }

    public static void clearCache(Context context) {
        GlideUtil.clearImageAllCache(context);
        // The external cache folder may be absent, e.g. when storage is unmounted, so it is
        // checked before deleting.
        if (null != context.getExternalCacheDir()) {
            FileUtils.deleteFile(new File(context.getExternalCacheDir().getAbsolutePath() + File.separator));
        }
    }
}
