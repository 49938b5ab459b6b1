/*
 * Fetches and unpacks the zip for custom gesture-guide material. downloadMaterial writes the bytes
 * to files/<md5>.zip on the ThreadPool, extracts them into files/<md5>/ and deletes the zip. The
 * lookup methods later resolve paths relative to the files directory.
 */
package cn.com.galvevio.sax.mob.download;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sax.mob.common.util.DeCompressUtil;
import cn.com.galvevio.sax.mob.common.util.MD5;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.net.NetRequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 自定义手势引导的素材: 压缩包下载后解压到 files/MD5(地址)/ 下(帧图片目录和描述json)
 */
public class GuideMaterialManager {
    private static final int TIME_OUT = 30000;

    /**
     * 在后台线程下载并解压; 已解压过的不再下载
     */
    public void downloadMaterial(final Context context, final Map<String, String> headers, final String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A directory named after the URL's MD5 means extraction already happened, so that URL is
        // never downloaded again.
        final File dir = new File(context.getFilesDir(), MD5.getMD5(url));
        if (dir.isDirectory() || DownloadUrlList.getInstance().isDownloadUrl(url)) {
            return;
        }
        // Marked before the job runs, so repeated calls in this process queue nothing more. The
        // mark stays even if the download or the write fails.
        DownloadUrlList.getInstance().add(url);
        ThreadPool.getInstance().execute(() -> {
            byte[] zip = NetRequestManager.getInstance().getRequest(TIME_OUT, headers).getFile(url);
            if (zip == null) {
                return;
            }
            File zipFile = new File(context.getFilesDir(), MD5.getMD5(url) + ".zip");
            try (FileOutputStream out = new FileOutputStream(zipFile)) {
                out.write(zip);
            } catch (IOException e) {
                SaxLog.e("save guide material", e);
                return;
            }
            // The third argument is passed as null. The zip is deleted after extraction, but it
            // stays in place if the write above failed.
            DeCompressUtil.zipFileRead(zipFile.getPath(), dir.getPath(), null);
            zipFile.delete();
        });
    }

    /**
     * files下相对路径的目录里的文件; 没有该目录时为null
     */
    public File[] getMaterialFiles(Context context, String path) {
        File dir = new File(context.getFilesDir(), path);
        return dir.isDirectory() ? dir.listFiles() : null;
    }

    /**
     * files下相对路径的文件; 不存在时为null
     */
    public File getMaterialFile(Context context, String path) {
        File file = new File(context.getFilesDir(), path);
        return file.isFile() ? file : null;
    }
}
