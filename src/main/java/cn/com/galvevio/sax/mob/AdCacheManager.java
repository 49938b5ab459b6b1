/*
 * Keeps downloaded ad images and H5 packages in the app's private files directory, each named from
 * the MD5 of its source URL, and records the save time of each one in SPHelper so entries can
 * expire. cacheImage and cacheH5 download through getCacheByte only when no local copy exists.
 * They then write or unzip the bytes and stamp the current date. Finally they sweep expired or
 * orphaned entries with cleanImageCache or cleanH5Cache. The hasImageCache, hasVideoCache and
 * hasH5Cache checks need both an unexpired date record and the file on disk. Caching a URL that is
 * already present refreshes its date, which keeps material that is still in use from expiring.
 */
package cn.com.galvevio.sax.mob;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.util.DateUtils;
import cn.com.galvevio.sax.mob.common.util.DeCompressUtil;
import cn.com.galvevio.sax.mob.common.util.HttpClients;
import cn.com.galvevio.sax.mob.common.util.MD5;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.common.util.Strings;
import cn.com.galvevio.sax.mob.factories.HttpClientFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 广告资源缓存管理
 */
public class AdCacheManager {

    /**
     * Context used for private file I/O, for the files directory and for the SPHelper records;
     * every method depends on it.
     */
    private Context mContext;

    /**
     * Timeout in milliseconds handed to HttpClientFactory each time getCacheByte builds a client.
     */
    private final static int timeoutMilliseconds = 5000;     //连接超时时长

    public AdCacheManager(Context context) {
        mContext = context;
    }

    /**
     * 下载图片并更新缓存信息
     *
     * @param url
     * @return
     */
    public String cacheImage(String url) throws IOException {
        //缓存图片 文件名 :MD5(url)
        String date = DateUtils.convertDateToString(new Date());
        // The file name is the MD5 of the URL with no extension, so the same URL always maps to
        // the same file, which lets hasImageCache and getImageCache find it again.
        String imageName = MD5.getMD5(url);
        // Only downloads when the file is absent; an existing file is reused even if its date
        // record has expired, and its date is refreshed in the else branch.
        if (!isFileExist(imageName)) {
            SaxLog.i("download image from network, url: " + url);
            try {
                byte[] imageByte = getCacheByte(url);
                // A failed download (a non-200 status or a network error) reaches the caller as a
                // plain IOException, and the finally block still runs the cleanup.
                if (imageByte == null) throw new IOException();
                //保存图片
                FileOutputStream outStream = mContext.openFileOutput(imageName,
                        Context.MODE_PRIVATE);
                outStream.write(imageByte);
                outStream.close();

                // The date is recorded only after the bytes are written, so this call never leaves
                // a record for a file that failed to write.
                SPHelper.cacheImage(mContext, imageName, date);
            } catch (FileNotFoundException fileNotFoundException) {
                throw fileNotFoundException;
            } finally {
                //缓存有效期清理
                cleanImageCache();
            }
        } else {
            SaxLog.i("image already exist, url: " + url);
            // Refreshing the date on a hit keeps the image from expiring while it is still being
            // requested.
            SPHelper.cacheImage(mContext, imageName, date);
            //缓存有效期清理
            cleanImageCache();
        }
        // Returns the timestamp string stored for this image, which is the same value on both
        // paths.
        return date;
    }

    /**
     * 判断是否有图片的缓存 根据有效期定义
     * 可以更新SP中的保存时间来“假装最近被展现过
     *
     * @param url
     * @return
     */
    public boolean hasImageCache(String url) {
        boolean hasCache = false;
        // An empty or null URL is never a hit. The date record is checked first, and the file
        // check runs only while that date is still valid, so both must hold.
        if (!TextUtils.isEmpty(url)) {
            String imageName = MD5.getMD5(url);
            String cachedDate = SPHelper.getImageCache(mContext, imageName);
            if (!DateUtils.isDateExpired(cachedDate)) {
                hasCache = isFileExist(imageName);
            }
        }
        return hasCache;
    }

    /**
     * 判断是否有视频的缓存 文件名:MD5(url).mp4
     *
     * @param url
     * @return
     */
    public boolean hasVideoCache(String url) {
        boolean hasCache = false;
        if (!TextUtils.isEmpty(url)) {
            // Video files use the MD5 name plus .mp4 and their own video records, the same name
            // that FetchAdMaterialUrlTask.materialVideoExist looks up.
            String videoName = MD5.getMD5(url) + ".mp4";
            String cachedDate = SPHelper.getVideoCache(mContext, videoName);
            if (!DateUtils.isDateExpired(cachedDate)) {
                hasCache = isFileExist(videoName);
            }
        }
        return hasCache;
    }

    /**
     * Returns the cached bytes only when hasImageCache passes; a missing file or a read error is
     * logged and gives null, the same result as no cache.
     */
    public byte[] getImageCache(String url) {
        if (hasImageCache(url)) {
            String imageName = MD5.getMD5(url);
            try {
                return Strings.readStream(mContext.openFileInput(imageName));
            } catch (FileNotFoundException e) {
                SaxLog.i(imageName + "not found!");
            } catch (IOException e) {
                SaxLog.i("Read error: " + imageName);
            }
        }
        return null;
    }

    /**
     * 每一次新下载成功后 都做一次过期的缓存清理
     */
    public void cleanImageCache() {
        SaxLog.i("check clean image cache");
        try {
            // Walks every image date record. Records with a blank date are dropped, records whose
            // file is gone are dropped, and only expired entries whose file exists lose both the
            // file and the record.
            Map<String, ?> allContent = SPHelper.getAllImageCache(mContext);

            for (Map.Entry<String, ?> entry : allContent.entrySet()) {
                String imageName = entry.getKey();
                // The cast assumes every stored value is a String; any exception in the sweep is
                // caught and ignored, so the cleanup never makes cacheImage fail.
                String cachedDate = (String) entry.getValue();

                if (!TextUtils.isEmpty(imageName)) {
                    if (TextUtils.isEmpty(cachedDate)) {
                        SPHelper.clearImageCache(mContext, imageName);
                        continue;
                    }

                    File imageFile = new File(mContext.getFilesDir(), imageName);

                    if (imageFile.exists()) {
                        if (DateUtils.isDateExpired(cachedDate)) {
                            SaxLog.i("clean image cache, imageName :" + imageName);
                            //过期 清理缓存
                            imageFile.delete();
                            SPHelper.clearImageCache(mContext, imageName);
                        }
                    } else {
                        //找不到相应文件 消除无效的sp缓存
                        SPHelper.clearImageCache(mContext, imageName);
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 判断文件在本地是否存在
     *
     * @param name
     * @return
     */
    private boolean isFileExist(String name) {
        // Resolves the name inside the files directory; an empty or null name is reported as
        // absent without touching the file system.
        boolean exists = false;
        if (!TextUtils.isEmpty(name)) {
            File imageFile = new File(mContext.getFilesDir(), name);
            if (imageFile.exists()) {
                exists = true;
            }
        }
        return exists;
    }

    /**
     * 获取资源
     *
     * @param path
     * @return
     */
    protected byte[] getCacheByte(String path) {
        // A new client is built for each call and shut down in finally, so no connection state is
        // shared between downloads.
        HttpClient mHttpClient = HttpClientFactory.create(timeoutMilliseconds);
        try {
            HttpGet get = new HttpGet(path);
            HttpResponse response = mHttpClient.execute(get);
            // Any status other than 200 returns null, as do protocol and I/O errors, so callers
            // only need a null check.
            if (response.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            HttpEntity entity = response.getEntity();
            InputStream inStream = entity.getContent();
            // Reads the whole body into memory; the finally block still shuts the client down
            // after this value is computed.
            return Strings.readStream(inStream);
        } catch (ClientProtocolException e) {
            SaxLog.i("download cache clientProtocolException");
        } catch (IOException e) {
            SaxLog.i("download cache ioException");
        } finally {
            HttpClients.safeShutdown(mHttpClient);
            SaxLog.i("HttpClients.safeShutdown");
        }
        return null;
    }

    /**
     * ============= H5相关缓存 =============
     */

    /**
     * 下载H5并更新缓存信息 解压缩 获取index.html
     *
     * @param url
     * @return
     */
    public String cacheH5(String url) throws IOException {
        //缓存H5 解压目录:h5_MD5(url)
        String date = DateUtils.convertDateToString(new Date());
        // The zip is saved as MD5(url) plus the URL's own extension, but it is unpacked into
        // h5_MD5(url); the record key is that directory name, not a full path.
        String h5Name = MD5.getMD5(url) + getUrlFileType(url);
        String h5UnzipDir = getH5UnzipDir(url);
        String H5UnzipFilePath = getH5UnzipFilePath(url);

        // The download is skipped whenever an index.html already exists anywhere under the unpack
        // directory, whatever its date record says.
        String indexPath = getIndexFilePath(H5UnzipFilePath);
        if (indexPath == null) {
            SaxLog.i("download h5 from network, url: " + url);
            try {
                byte[] h5Byte = getCacheByte(url);
                if (h5Byte == null) throw new IOException();
                //下载h5 ZIP包
                FileOutputStream outStream = mContext.openFileOutput(h5Name,
                        Context.MODE_PRIVATE);
                outStream.write(h5Byte);
                outStream.close();

                //解压缩
                String sourceFile = mContext.getFilesDir() + "/" + h5Name;
                String destDir = getH5UnzipFilePath(url);
                // Unpacks into the same h5_ directory that getIndexFilePath searched above.
                DeCompressUtil.zipFileRead(sourceFile, destDir, null);

                //删除zip包
                File h5ZipFile = new File(mContext.getFilesDir(), h5Name);
                // The archive is removed after unpacking, so only the extracted tree stays on
                // disk.
                if (h5ZipFile.exists()) {
                    h5ZipFile.delete();
                }

                //检查是否存在index.html
                String unzipIndexPath = getIndexFilePath(H5UnzipFilePath);
                // A package without any index.html counts as a failure: its extracted tree is
                // deleted and FileNotFoundException is thrown, so no date record is written for
                // it.
                if (unzipIndexPath == null) {
                    //不存在index.html
                    //删除下载的文件
                    deleteDir(getH5UnzipFile(H5UnzipFilePath));
                    throw new FileNotFoundException("index.html 文件不存在");
                } else {
                    SPHelper.cacheH5(mContext, h5UnzipDir, date);
                }
            } catch (FileNotFoundException fileNotFoundException) {
                throw fileNotFoundException;
            } finally {
                //缓存有效期清理
                cleanH5Cache();
            }
        } else {
            SaxLog.i("h5 already exist, url: " + url);
            // Refreshing the date on a hit keeps a package that is still requested from being
            // swept as expired.
            SPHelper.cacheH5(mContext, h5UnzipDir, date);
            //缓存有效期清理
            cleanH5Cache();
        }
        return date;
    }

    /**
     * 判断是否有H5的缓存 根据有效期定义
     * 可以更新SP中的保存时间来“假装最近被展现过
     *
     * @param url H5所在的网络路径
     * @return
     */
    public boolean hasH5Cache(String url) {
        // Unlike the image check, the disk test comes first and looks for index.html anywhere in
        // the unpacked tree; after that, the date record must still be unexpired.
        boolean hasCache = false;
        if (!TextUtils.isEmpty(url)) {
            String H5UnzipFilePath = getH5UnzipFilePath(url);
            String indexPath = getIndexFilePath(H5UnzipFilePath);
            if (indexPath != null) {
                String h5UnzipDir = getH5UnzipDir(url);
                String cachedDate = SPHelper.getH5Cache(mContext, h5UnzipDir);
                if (!DateUtils.isDateExpired(cachedDate)) {
                    hasCache = true;
                }
            }
        }
        return hasCache;
    }

    /**
     * 获取h5所在路径/getFilesDir()/h5_MD5(url)
     *
     * @param url 网络地址
     * @return
     */
    public String getH5UnzipFilePath(String url) {
        // Example: for a URL whose MD5 is abc, this gives <filesDir>/h5_abc, while getH5UnzipDir
        // gives just h5_abc, which is the key used in SPHelper.
        return mContext.getFilesDir() + "/h5_" + MD5.getMD5(url);
    }

    private String getH5UnzipDir(String url) {
        return "h5_" + MD5.getMD5(url);
    }

    private File getH5UnzipFile(String path) {
        // Returns null for a missing path, which deleteDir treats as nothing to delete.
        File h5File = new File(path);
        if (!h5File.exists()) {
            h5File = null;
        }
        return h5File;
    }

    /**
     * 判断path下是否存在index.html，
     *
     * @param path 指定路径
     * @return 有则返回绝对路径，无则返回null
     */
    public String getIndexFilePath(String path) {
        // Depth-first search in listFiles order. The first regular file whose name ends with
        // index.html wins, at any depth, so a name such as a_index.html also matches. A missing or
        // unlistable path gives null.
        String indexFilePath = null;
        File rootFile = new File(path);
        if (rootFile.exists()) {
            final File[] files = rootFile.listFiles();
            if (files != null) {
                for (final File file : files) {
                    if (file.isFile() && file.getName().endsWith("index.html")) {
                        indexFilePath = file.getAbsolutePath();
                        break;
                    } else if (file.isDirectory()) {
                        indexFilePath = getIndexFilePath(file.getAbsolutePath());
                        if (indexFilePath != null) {
                            break;
                        }
                    }
                }
            }
        }
        return indexFilePath;
    }

    /**
     * 删除本地文件
     *
     * @param dir
     */
    private void deleteDir(final File dir) {
        // Deletes children before their directory, because File.delete only removes empty
        // directories; a plain file passed in is deleted directly.
        if (dir != null) {
            if (dir.isDirectory()) {
                final File[] files = dir.listFiles();
                for (final File file : files) {
                    if (file.isDirectory()) {
                        deleteDir(file);
                    } else if (file.isFile()) {
                        file.delete();
                    }
                }
            }
            dir.delete();
        }
    }

    /**
     * 每一次新下载成功后 都做一次过期的缓存清理
     */
    public void cleanH5Cache() {
        SaxLog.i("check clean h5 cache");
        // Same sweep as cleanImageCache but over the H5 records, deleting whole unpacked
        // directories. There is no catch here, so exceptions reach the caller, including out of
        // the finally block in cacheH5.
        Map<String, ?> allContent = SPHelper.getAllH5Cache(mContext);

        for (Map.Entry<String, ?> entry : allContent.entrySet()) {
            String h5UnzipDir = entry.getKey();//h5解压后的文件路径
            String cachedDate = (String) entry.getValue();// h5保存的时间

            if (!TextUtils.isEmpty(h5UnzipDir)) {
                if (TextUtils.isEmpty(cachedDate)) {
                    SPHelper.clearH5Cache(mContext, h5UnzipDir);
                    continue;
                }

                // The key is a directory name relative to the files directory, matching what
                // cacheH5 records.
                File h5File = new File(mContext.getFilesDir(), h5UnzipDir);

                if (h5File != null && h5File.exists()) {
                    if (DateUtils.isDateExpired(cachedDate)) {
                        SaxLog.i("clean h5 cache, indexPath :" + h5UnzipDir);
                        //过期 清理缓存
                        deleteDir(h5File);
                        SPHelper.clearH5Cache(mContext, h5UnzipDir);
                    }
                } else {
                    //找不到相应文件 消除无效的sp缓存
                    SPHelper.clearH5Cache(mContext, h5UnzipDir);
                }

            }
        }
    }

    //解析H5链接 获取整个文件的扩展名
    private String getUrlFileType(final String h5Url) {
        // Takes the last segment of the URL's file part and returns everything from its last dot,
        // dot included. Example: /pkg/ad.v2.zip gives .zip. A name with no dot falls back to .zip,
        // and so does a malformed URL.
        String fileType;
        URL url;
        String h5FileName;
        int suffIndex;
        try {
            url = new URL(h5Url);
            h5FileName = new File(url.getFile()).getName();
            suffIndex = h5FileName.lastIndexOf(".");
            if (suffIndex < 0) {
                //没有扩展名 按zip处理
                fileType = ".zip";
            } else {
                fileType = h5FileName.substring(suffIndex, h5FileName.length());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            fileType = ".zip";
        }
        return fileType;
    }
}
