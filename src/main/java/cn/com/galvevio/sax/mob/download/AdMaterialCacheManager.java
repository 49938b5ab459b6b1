/*
 * Stores downloaded ad material bytes in the app's private files directory, records each cached
 * entry's save date through SPHelper, and prunes entries whose stored dates DateUtils reports as
 * expired. Every cached name is built from the MD5 of the source URL, so one URL always maps to
 * the same file or folder, and downloading it again overwrites it. cacheMaterial picks the image,
 * H5 or video writer by type. Each writer records the entry only after its bytes are written, then
 * runs the matching clean pass in finally, so pruning happens even when the write fails. Top view
 * records hold only dates; expired keys are cleared and handed back to the caller.
 */
package cn.com.galvevio.sax.mob.download;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.util.DateUtils;
import cn.com.galvevio.sax.mob.common.util.DeCompressUtil;
import cn.com.galvevio.sax.mob.common.util.MD5;
import cn.com.galvevio.sax.mob.common.util.SaxLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AdMaterialCacheManager {

    /**
     * Supplies both the files directory and the SPHelper store, and every method uses it, so it
     * must be set before any cache or clean call.
     */
    private Context context;

    public AdMaterialCacheManager(Context context) {
        this.context = context;
    }

    /**
     * Saves a video as <md5(url)>.mp4 and records it with the date taken before writing; if
     * writing throws, nothing is recorded, yet cleanVideoCache still runs from finally.
     */
    private void cacheVideoMaterial(byte[] result, String url) {
        Date date = new Date();
        String dateStr = DateUtils.convertDateToString(date);
        String fileName = MD5.getMD5(url) + ".mp4";
        try {
            FileOutputStream outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outStream.write(result);
            outStream.close();
            // Recorded only after close succeeds; the key is the bare file name, which the clean
            // passes resolve against getFilesDir().
            SPHelper.cacheVideo(context, fileName, dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanVideoCache();
        }
    }

    /**
     * Deletes depth-first, children before parent, because File.delete removes only empty
     * directories; a null argument returns at once, which lets callers pass getH5UnzipFile's null
     * result straight in.
     */
    private void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else if (file.isFile()) {
                    file.delete();
                }
            }
        }
        // Also reached when dir is a plain file, so the method removes either kind of path.
        dir.delete();
    }

    /**
     * Name relative to getFilesDir(); it is the key stored for H5 entries and the last segment of
     * getH5UnzipFilePath for the same URL.
     */
    private String getH5UnzipDir(String url) {
        return "h5_" + MD5.getMD5(url);
    }

    /**
     * Gives null when nothing exists at the path, which deleteDir then treats as a no-op.
     */
    private File getH5UnzipFile(String unzipDir) {
        File file = new File(unzipDir);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * Cuts the extension, dot included, from the last segment of the URL's file part, for example
     * .../pkg/ad.zip gives ".zip"; a segment with no dot, or a malformed URL, falls back to
     * ".zip".
     */
    private String getUrlFileType(String url) {
        try {
            URL urlSrc = new URL(url);
            String fileName = new File(urlSrc.getFile()).getName();
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex < 0) {
                return ".zip";
            }
            return fileName.substring(dotIndex, fileName.length());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return ".zip";
    }

    /**
     * Writes the archive to <md5(url)><ext> in the files directory, unpacks it into h5_<md5(url)>,
     * then deletes the archive, so only the unpacked folder remains on success.
     */
    public void cacheH5Material(byte[] result, String url) {
        Date date = new Date();
        String dateStr = DateUtils.convertDateToString(date);
        String fileName = MD5.getMD5(url) + getUrlFileType(url);
        String dirName = getH5UnzipDir(url);
        String h5UnzipDir = getH5UnzipFilePath(url);
        try {
            FileOutputStream outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outStream.write(result);
            outStream.close();
            // Unpacking runs after close, so the archive on disk is complete when it is read.
            DeCompressUtil.zipFileRead(context.getFilesDir() + "/" + fileName, getH5UnzipFilePath(url), null);
            File zipfile = new File(context.getFilesDir(), fileName);
            if (zipfile.exists()) {
                zipfile.delete();
            }
            // The package is kept only if an index.html exists at some depth; otherwise the
            // unpacked folder is removed and the thrown exception skips the SPHelper record, so no
            // date is ever stored for a package without one.
            String indexFile = getIndexFilePath(h5UnzipDir);
            if (indexFile == null) {
                File h5File = getH5UnzipFile(h5UnzipDir);
                deleteDir(h5File);
                throw new FileNotFoundException("index.html 文件不存在");
            }
            // The stored key is the folder name, not the archive name, so the clean passes later
            // remove the unpacked directory.
            SPHelper.cacheH5(context, dirName, dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanH5Cache();
        }
    }

    /**
     * Images are stored under the bare MD5 of the URL with no extension and recorded with the
     * current date; cleanImageCache runs afterward whether or not the write succeeded.
     */
    public void cacheImageMaterial(byte[] result, String url) {
        Date date = new Date();
        String dateStr = DateUtils.convertDateToString(date);
        String fileName = MD5.getMD5(url);
        try {
            FileOutputStream outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outStream.write(result);
            outStream.close();
            SPHelper.cacheImage(context, fileName, dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanImageCache();
        }
    }

    /**
     * Only "image" and "app_splash_h5" are matched; every other type, null included, is handled as
     * video.
     */
    public void cacheMaterial(byte[] result, String type, String url) {
        if (TextUtils.equals("image", type)) {
            cacheImageMaterial(result, url);
        } else if (TextUtils.equals("app_splash_h5", type)) {
            cacheH5Material(result, url);
        } else {
            cacheVideoMaterial(result, url);
        }
    }

    /**
     * Removes every H5 entry whatever its date: an empty value only drops the record, otherwise
     * the folder is deleted if present and the record is cleared. Entries with empty keys are
     * skipped and stay in the store.
     */
    public void cleanAllH5Cache() {
        SaxLog.i("check clean h5 cache");

        Map<String, ?> h5s = SPHelper.getAllH5Cache(context);
        Iterator iterator = h5s.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (TextUtils.isEmpty(value)) {
                SPHelper.clearH5Cache(context, key);
                continue;
            }
            File h5File = new File(context.getFilesDir(), key);
            if (h5File.exists()) {
                SaxLog.i("clean h5 cache, indexPath :" + key);
                deleteDir(h5File);
            }
            SPHelper.clearH5Cache(context, key);
        }
    }

    /**
     * Deletes every recorded image file and clears its record regardless of date; a record whose
     * file is already gone is still cleared, and empty keys are left in place.
     */
    public void cleanAllImageCache() {
        SaxLog.i("check clean image cache");
        Map<String, ?> images = SPHelper.getAllImageCache(context);
        Iterator iterator = images.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (TextUtils.isEmpty(value)) {
                SPHelper.clearImageCache(context, key);
                continue;
            }
            File image = new File(context.getFilesDir(), key);
            if (image.exists()) {
                SaxLog.i("clean image cache, imageName :" + key);
                image.delete();
                SPHelper.clearImageCache(context, key);
            } else {
                SPHelper.clearImageCache(context, key);
            }
        }
    }

    /**
     * Date-based pass: an H5 folder and its record go only when the stored date is expired,
     * unexpired entries stay untouched, and records whose folder no longer exists are dropped so
     * the store never outlives the files.
     */
    public void cleanH5Cache() {
        SaxLog.i("check clean h5 cache");
        // Any exception, such as a value that is not a String, ends the pass silently and leaves
        // the remaining entries for the next run.
        try {
            Map<String, ?> h5s = SPHelper.getAllH5Cache(context);
            Iterator iterator = h5s.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (TextUtils.isEmpty(value)) {
                    SPHelper.clearH5Cache(context, key);
                    continue;
                }
                File h5File = new File(context.getFilesDir(), key);
                if (h5File.exists()) {
                    if (DateUtils.isDateExpired(value)) {
                        SaxLog.i("clean h5 cache, indexPath :" + key);
                        deleteDir(h5File);
                        SPHelper.clearH5Cache(context, key);
                    }
                } else {
                    SPHelper.clearH5Cache(context, key);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Date-based pass for images, with the same keep, delete and drop rules as cleanH5Cache.
     */
    public void cleanImageCache() {
        SaxLog.i("check clean image cache");
        Map<String, ?> images = SPHelper.getAllImageCache(context);
        Iterator iterator = images.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            // Values may be stored as String or Long; a Long becomes its decimal text before
            // DateUtils.isDateExpired sees it, and any other type leaves value empty, so that
            // record is removed below.
            String value = "";
            if (entry.getValue() instanceof String) {
                value = (String) entry.getValue();
            }
            if (entry.getValue() instanceof Long) {
                value = (Long) entry.getValue() + "";
            }
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (TextUtils.isEmpty(value)) {
                SPHelper.clearImageCache(context, key);
                continue;
            }
            // An expired image loses both file and record; an unexpired one keeps both; a missing
            // file only loses its record.
            File image = new File(context.getFilesDir(), key);
            if (image.exists()) {
                if (DateUtils.isDateExpired(value)) {
                    SaxLog.i("clean image cache, imageName :" + key);
                    image.delete();
                    SPHelper.clearImageCache(context, key);
                }
            } else {
                SPHelper.clearImageCache(context, key);
            }
        }
    }

    /**
     * Runs the three date-based passes in order; one catch wraps them all, so an exception
     * escaping the image or video pass skips the ones after it.
     */
    public void cleanOutTimeCache() {
        try {
            cleanH5Cache();
            cleanImageCache();
            cleanVideoCache();
        } catch (Exception ex) {
        }
    }

    /**
     * Same rule as cleanImageCache for entries such as <md5>.mp4 under getFilesDir(), but values
     * are cast straight to String.
     */
    public void cleanVideoCache() {
        SaxLog.i("check clean video cache");
        Map<String, ?> videos = SPHelper.getAllVideoCache(context);
        Iterator iterator = videos.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (TextUtils.isEmpty(value)) {
                SPHelper.clearVideoCache(context, key);
                continue;
            }
            File image = new File(context.getFilesDir(), key);
            if (image.exists()) {
                if (DateUtils.isDateExpired(value)) {
                    SaxLog.i("clean image cache, imageName :" + key);
                    image.delete();
                    SPHelper.clearVideoCache(context, key);
                }
            } else {
                SPHelper.clearVideoCache(context, key);
            }
        }
    }

    /**
     * Clears the ad URL, click, impression and type keys held in SPHelper; ad_jump_over is cleared
     * as an int and the rest as strings, and no cached file is touched.
     */
    public void clearCeLueCache() {
        SPHelper.clearString(context, "ad_image_url");
        SPHelper.clearString(context, "ad_h5_url");
        SPHelper.clearString(context, "ad_link_url");
        SPHelper.clearString(context, "ad_click_urls");
        SPHelper.clearString(context, "ad_impression_urls");
        SPHelper.clearInt(context, "ad_jump_over");
        SPHelper.clearString(context, "ad_mp4_url");
        SPHelper.clearString(context, "ad_splash_mp4_url");
        SPHelper.clearString(context, "ad_types_data");
        SPHelper.clearString(context, "ad_src_data");
    }

    /**
     * 清掉top view缓存里记录不了日期的条目(值为空或不是日期), 过期的条目留给getExpiredTopViewVideo上报
     */
    public void cleanTopViewAdIdCache() {
        Map<String, ?> topViews = SPHelper.getAllTopViewCache(context);
        if (topViews == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : topViews.entrySet()) {
            Object value = entry.getValue();
            // A value is kept only when it is a String that DateUtils.parse accepts; null, Long or
            // unparsable values are removed.
            if (!(value instanceof String) || DateUtils.parse((String) value) == null) {
                SPHelper.clearTopViewCache(context, entry.getKey());
            }
        }
    }

    /**
     * Collects the keys of expired top view entries and clears each record as it is found, so a
     * key is returned only once across calls. Returns null rather than an empty set when nothing
     * expired; if an exception stops the scan, keys found before it are still returned.
     */
    public Set<String> getExpiredTopViewVideo() {
        Set<String> urlSet = null;
        try {
            Map<String, ?> images = SPHelper.getAllTopViewCache(context);
            Iterator iterator = images.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (TextUtils.isEmpty(value)) {
                    SPHelper.clearTopViewCache(context, key);
                    continue;
                }
                if (DateUtils.isDateExpired(value)) {
                    if (urlSet == null) {
                        urlSet = new HashSet<String>();
                    }
                    urlSet.add(key);
                    SPHelper.clearTopViewCache(context, key);
                }
            }
        } catch (Exception ex) {
        }
        return urlSet;
    }

    /**
     * Absolute form of getH5UnzipDir: <filesDir>/h5_<md5(url)>, the folder cacheH5Material unpacks
     * into.
     */
    public String getH5UnzipFilePath(String url) {
        return context.getFilesDir() + "/h5_" + MD5.getMD5(url);
    }

    /**
     * Searches for a file whose name ends with index.html; one directly in this folder wins over
     * any found in subfolders, even ones listed earlier. Returns null when the path is missing, is
     * not a directory, or holds no such file.
     */
    public String getIndexFilePath(String path) {
        File file = new File(path);
        String indexPath = null;
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return indexPath;
            }
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith("index.html")) {
                    return f.getAbsolutePath();
                } else if (f.isDirectory() && indexPath == null) {
                    // the result of the first subdirectory that has an index page is kept
                    indexPath = getIndexFilePath(f.getAbsolutePath());
                }
            }
        }
        return indexPath;
    }
}
