/*
 * Creates the Apache clients used for ad requests, material downloads and tracking. Connect and
 * read timeouts are set to the same value, and a subclass assigned to instance can change how
 * clients are built.
 */
package cn.com.galvevio.sax.mob.factories;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 创建广告请求、素材下载和监测上报用的HttpClient
 */
public class HttpClientFactory {
    /**
     * 默认的连接和读取超时(毫秒)
     */
    public static final int TIME_OUT = 10000;

    protected static HttpClientFactory instance = new HttpClientFactory();

    public static DefaultHttpClient create() {
        return create(TIME_OUT);
    }

    public static DefaultHttpClient create(int timeoutMilliseconds) {
        return instance.internalCreate(timeoutMilliseconds);
    }

    protected DefaultHttpClient internalCreate(int timeoutMilliseconds) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, timeoutMilliseconds);
        HttpConnectionParams.setSoTimeout(params, timeoutMilliseconds);
        // 8 KB socket buffer for every client this factory creates.
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        return new DefaultHttpClient(params);
    }
}
