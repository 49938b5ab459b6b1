/*
 * Saves a remote image into a folder on external storage and registers it with the gallery; also
 * builds cache file paths and clears caches. The save flow is showSaveImageDialog, then
 * SaveImageClickListener, then a storage permission request, then saveImage. saveImage downloads
 * on the shared single-thread executor into a file with no extension. It then renames the file
 * using a suffix read from the decoded image header. Each early exit either returns silently or
 * shows a toast.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.net.loader.BytesLoadTask;
import app.net.loader.ResultCallback;

import cn.com.galvevio.sports.R;

import com.base.util.CommonUtil;
import com.base.util.FileUtil;
import com.base.util.GlideUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.SportsDialog;

import java.io.File;

public class ImageFileUtils {

    /**
     * 保存图片
     *
     * @param context 上下文对象
     * @param url     图片链接
     */
    public static void saveImage(final Context context, String url) {
        // A null context or empty url does nothing and shows no toast.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        //判断SD卡
        if (!FileUtil.haveSDCard()) {
            SportsToast.showToast("请插入SD卡");
            return;
        }
        SportsToast.showToast("正在保存，请稍后...");
        // The name is the current time in milliseconds with no extension; the suffix is added
        // after the download, once the real format is known.
        final File imageFile = ImageFileUtils.createImageFile(context);
        if (imageFile == null) {
            SportsToast.showErrorToast("保存失败");
            return;
        }
        BytesLoadTask bytesLoadTask = new BytesLoadTask(url, imageFile, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // A null result means the download produced nothing; no further toast follows the
                // earlier progress toast.
                if (result != null) {
                    String mimeType = getImageMimeType(imageFile);
                    String realTypeName;
                    // Example: "image/png" gives "png"; "image/jpeg" gives "jpeg", which becomes
                    // "jpg" below; a file that cannot be decoded has a null MIME type and keeps
                    // "jpg".
                    if (!TextUtils.isEmpty(mimeType) && mimeType.contains("/")) {
                        realTypeName = mimeType.substring(mimeType.indexOf("/") + 1);
                    } else {
                        realTypeName = "";
                    }
                    String suffix = "jpg";
                    if (!TextUtils.isEmpty(realTypeName) && !realTypeName.equals("jpeg")) {
                        suffix = realTypeName;
                    }
                    File newFile = new File(imageFile.getAbsolutePath() + "." + suffix);
                    imageFile.renameTo(newFile);
                    String fPath = newFile.getAbsolutePath();
                    // The success toast waits until the media scan of the renamed file completes.
                    CommonUtil.updateGallery(context, fPath, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                            SportsToast.showSuccessToast("图片已保存到图库");
                        }
                    });
                }
            }
        });
        // Queued on the shared single-thread executor, so two saves download one after another.
        ExecutorUtils.getExecutor().execute(bytesLoadTask);
    }

    /**
     * 弹出保存图片对话框
     *
     * @param context 上下文对象
     * @param url     图片链接
     */
    public static void showSaveImageDialog(final Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        SportsDialog.Builder builder = new SportsDialog.Builder(context, 2);
        builder.setTitle("保存图片");
        builder.setDoubleConfirm("保存图片", new SaveImageClickListener(context, url));
        builder.setDoubleCancel(R.string.sssdk_cancel, null);
        builder.createDialog().show();
    }

    /**
     * Path inside the "html" cache directory; null when the context or the directory is missing.
     */
    public static String getHtmlCachePath(Context context, String name) {
        return getCachePath(context, "html", name);

    }

    public static String getApkCachePath(Context context, String name) {
        return getCachePath(context, "apk", name);
    }

    private static File createImageFile(Context context) {
        if (context == null) {
            return null;
        }
        // Fixed folder under the external storage root, created with its parents on first use.
        File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "portal" + File.separatorChar + "sports" + File.separatorChar + "images");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File f = new File(cacheDir.getPath() + File.separatorChar + (System.currentTimeMillis()));
        return f;
    }

    /**
     * Joins the type's cache directory and the name, falling back to a millisecond timestamp when
     * the name is empty; for example, name "a.apk" gives the directory path, a separator, then
     * "a.apk".
     */
    private static String getCachePath(Context context, String type, String name) {
        if (context == null) {
            return null;
        }
        File rootDir = FileUtil.getCacheDirectory(context, type);
        if (rootDir == null) {
            return null;
        }
        File cacheDir = rootDir;
        String fileName;
        if (TextUtils.isEmpty(name)) {
            fileName = String.valueOf(System.currentTimeMillis());
        } else {
            fileName = name;
        }
        return cacheDir.getPath() + File.separatorChar + fileName;
    }

    private static String getImageMimeType(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is allocated, but outMimeType is still
        // filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outMimeType;
    }

    /**
     * Clears the image loader cache, then deletes the whole external cache directory; context is
     * used directly, so it must be non-null.
     */
    public static void clearCache(Context context) {
        GlideUtil.clearImageAllCache(context);
        if (context.getExternalCacheDir() != null) {
            FileUtil.deleteFile(new File(context.getExternalCacheDir().getAbsolutePath() + File.separator));
        }
    }
}
