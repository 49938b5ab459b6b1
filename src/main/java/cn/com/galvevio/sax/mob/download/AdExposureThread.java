/*
 * Resends impression and click tracking URLs that were cached while the network was down. Each URL
 * is requested in turn, either through NetRequestManager or through a new Apache client, depending
 * on SaxGkConfig. Responses are ignored, and on the Apache path failures are only logged, so each
 * URL is tried once.
 */
package cn.com.galvevio.sax.mob.download;

import android.text.TextUtils;

import cn.com.galvevio.sax.mob.AdDataEngine;
import cn.com.galvevio.sax.mob.common.util.SaxGkConfig;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.factories.HttpClientFactory;
import cn.com.galvevio.sax.mob.net.NetRequestManager;

import java.util.Map;
import java.util.Set;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 补发网络不可用时缓存下来的曝光和点击监测地址
 */
public class AdExposureThread implements Runnable {
    private final Set<String> urls;
    private final AdDataEngine dataEngine;

    public AdExposureThread(Set<String> urls, AdDataEngine dataEngine) {
        this.urls = urls;
        this.dataEngine = dataEngine;
    }

    @Override
    public void run() {
        // The headers are sent only on the HttpURLConnection path; the Apache path sends none.
        Map<String, String> headers = dataEngine == null ? null : dataEngine.getHeaders();
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            if (SaxGkConfig.isUseHttpConnection()) {
                NetRequestManager.getInstance().getRequest(30000, headers).get(url);
            } else {
                DefaultHttpClient httpClient = HttpClientFactory.create();
                try {
                    httpClient.execute(new HttpGet(url));
                } catch (Exception e) {
                    SaxLog.d("Error exposure failed : " + url);
                } finally {
                    // Shut down in finally so each client made for a single URL releases its
                    // connections even after a failure.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
    }
}
