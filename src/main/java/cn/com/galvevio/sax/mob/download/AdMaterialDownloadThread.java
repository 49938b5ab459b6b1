/*
 * Downloads one ad material URL on a pool thread, passes the bytes to AdMaterialCacheManager for
 * storage, then tells the listener it is done. The bytes come from NetRequestManager or from an
 * Apache HttpClient GET, chosen by the useNewNetLib flag. When built from
 * SaxMaterialDownloadParams, a successful download also records the type, ad id and trigger
 * through SPHelper.cacheDownloadOppty.
 */
package cn.com.galvevio.sax.mob.download;

import android.content.Context;
import android.net.Uri;

import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.util.HttpClients;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.common.util.Strings;
import cn.com.galvevio.sax.mob.factories.HttpClientFactory;
import cn.com.galvevio.sax.mob.net.NetRequestManager;
import cn.com.galvevio.sax.mob.param.SaxMaterialDownloadParams;

import com.sina.snbaselib.SNTextUtils;

import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class AdMaterialDownloadThread implements Runnable {

    private String type;
    private String path;
    private AdMaterialCacheManager cacheManager;
    /**
     * Optional; the first constructor leaves it null, and then run notifies no one.
     */
    private AdMaterialDownLoadListener mDownloadListener;

    private boolean mUseNewNetLib;
    private Map<String, String> mHeaders;
    /**
     * Set only by the params constructor, as are adId and triggerOppty; when null, run skips the
     * download-oppty record.
     */
    private Context context;
    private String adId;
    private String triggerOppty;

    public AdMaterialDownloadThread(String type, String path,
                                    AdMaterialCacheManager cacheManager,
                                    boolean useNewNetLib,
                                    Map<String, String> headers){
        this.type = type;
        this.path = path;
        this.cacheManager = cacheManager;
        mUseNewNetLib = useNewNetLib;
        mHeaders = headers;
    }

    public AdMaterialDownloadThread(String type, String path,
                                    AdMaterialCacheManager cacheManager,
                                    boolean useNewNetLib,
                                    Map<String, String> headers,
                                    AdMaterialDownLoadListener listener){
        this.type = type;
        this.path = path;
        this.cacheManager = cacheManager;
        mUseNewNetLib = useNewNetLib;
        mHeaders = headers;
        mDownloadListener = listener;
    }

    public AdMaterialDownloadThread(Context context, SaxMaterialDownloadParams params) {
        this(params.getType(), params.getPath(), params.getCacheManager(), params.isUseNewNetLib(),
                params.getHeaders(), params.getAdMaterialDownloadListener());
        this.context = context;
        this.adId = params.getAdId();
        this.triggerOppty = params.getTriggerOppty();
    }

    /**
     * Returns the body bytes or null; the NetRequestManager path uses a 30000 timeout and the
     * stored headers, while the HttpClient path sends no extra headers and yields null for any
     * non-200 status or caught exception.
     */
    protected byte[] getCacheByte(String url) {
        if (mUseNewNetLib) {
            return NetRequestManager.getInstance().getRequest(30000, mHeaders).getFile(url);
        } else {
            HttpClient httpClient = HttpClientFactory.create(HttpClientFactory.TIME_OUT);
            byte[] result = null;
            InputStream is = null;
            try {
                // Uri.decode turns percent-escapes back into characters before HttpGet parses the
                // URL.
                HttpResponse response = httpClient.execute(new HttpGet(Uri.decode(url)));
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();
                    result = Strings.readStream(is);
                }
            } catch (Exception ioe) {
                SaxLog.i("download cache ioException");
            } finally {
                // Runs on success and failure alike, so each call's client is always shut down.
                HttpClients.safeShutdown(httpClient);
                SaxLog.i("HttpClients.safeShutdown");
            }
            return result;
        }
    }

    /**
     * onFinish fires on both the empty-path return and the normal end, whether or not any bytes
     * arrived.
     */
    @Override
    public void run() {
        if (SNTextUtils.isEmpty(path)) {
            if (mDownloadListener != null) {
                mDownloadListener.onFinish();
            }
            return;
        }
        // The trimmed path is also what the cache manager hashes, so stored names follow the
        // trimmed form of the URL.
        path = Strings.trimAllSpace(path);
        byte[] cache = getCacheByte(path);
        // A failed download stores nothing and records no oppty, yet the listener below still
        // fires.
        if (cache != null){
            cacheManager.cacheMaterial(cache, type, path);
            if (context != null) {
                SPHelper.cacheDownloadOppty(context, type, adId, triggerOppty);
            }
        }
        if (mDownloadListener != null) {
            mDownloadListener.onFinish();
        }
    }
}
