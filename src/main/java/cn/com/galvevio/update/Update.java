package cn.com.galvevio.update;

import android.content.Context;

import cn.com.galvevio.sports.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One app update: downloadUpdateFile fetches the apk at the url into the app's cache (run it off
 * the main thread), installApp then hands the downloaded file to the installer.
 */
public class Update {
    private final String url;
    private File apkFile;

    public Update(String url) {
        this.url = url;
    }

    /**
     * True once the whole file is stored; a failed or cut-off download leaves no file behind.
     */
    public boolean downloadUpdateFile(Context context) {
        if (url == null || url.length() == 0) {
            return false;
        }
        File file = new File(context.getCacheDir(), "update.apk");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new IOException("download interrupted");
                }
                out.write(buffer, 0, n);
            }
            out.flush();
            apkFile = file;
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void installApp(Context context) {
        if (apkFile != null && apkFile.exists()) {
            AppUtils.installApk(context, apkFile);
        }
    }
}
