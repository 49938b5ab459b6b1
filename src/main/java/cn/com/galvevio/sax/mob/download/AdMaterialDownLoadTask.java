/*
 * Downloads one ad material URL on a background thread and, when a body arrives, hands the bytes,
 * the material type and the URL to AdMaterialCacheManager to store. The type given to the
 * constructor decides where the manager saves the file. doInBackground trims spaces from the URL,
 * fetches it through getCacheByte and returns the bytes or null, and onPostExecute only calls the
 * base method.
 */
package cn.com.galvevio.sax.mob.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import cn.com.galvevio.sax.mob.common.util.HttpClients;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.common.util.Strings;
import cn.com.galvevio.sax.mob.factories.HttpClientFactory;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 广告素材下载
 *
 * @see AsyncTask
 */
public class AdMaterialDownLoadTask extends AsyncTask<String, Integer, byte[]> {

    private HttpClient httpClient;
    private AdMaterialCacheManager cacheManager;
    /**
     * path holds the trimmed URL of the current run; it is set in doInBackground and also passed
     * to cacheMaterial.
     */
    private String  type, path;


    /**
     * @param adMaterialCacheManager 下载完成后保存文件用的缓存管理
     * @param type                   广告素材的type（image、app_splash_h5） 用于判断缓存文件的保存目录位置
     */
    public AdMaterialDownLoadTask(AdMaterialCacheManager adMaterialCacheManager, String type) {
        this.httpClient = HttpClientFactory.create(HttpClientFactory.TIME_OUT);
        this.cacheManager = adMaterialCacheManager;
        this.type = type;
    }

    @Override
    protected byte[] doInBackground(String... urls) {
        // Only the first argument is used.
        path = urls[0];
        if (path != null && !"".equals(path)) {
            path = Strings.trimAllSpace(path);
        }

        // Nothing is cached when the download fails, and the result is then null.
        byte[] bytes = getCacheByte(path);
        if (bytes != null) {
            cacheManager.cacheMaterial(bytes, type, path);
        }

        return bytes;
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);
    }

    /**
     * 获取资源
     *
     * @param path
     * @return
     */
    protected byte[] getCacheByte(String path) {
        Log.e("XXX-path", path);
        HttpClient mHttpClient = HttpClientFactory.create(HttpClientFactory.TIME_OUT);
        try {
            // Uri.decode removes percent-escapes before the request is built; any exception,
            // including one from a bad URL, returns null, and the client is shut down either way.
            HttpGet get = new HttpGet(Uri.decode(path));
            HttpResponse response = mHttpClient.execute(get);
            if (response.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            HttpEntity entity = response.getEntity();
            InputStream inStream = entity.getContent();
            return Strings.readStream(inStream);
        } catch (Exception e) {
            SaxLog.i("download cache ioException");
        } finally {
            HttpClients.safeShutdown(mHttpClient);
            SaxLog.i("HttpClients.safeShutdown");
        }
        return null;
    }
}
