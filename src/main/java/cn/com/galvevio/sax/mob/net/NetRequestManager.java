/*
 * Hands out HttpURLConnection-based requests. Each getRequest call builds a new request with its
 * own timeout and headers.
 */
package cn.com.galvevio.sax.mob.net;

import java.util.Map;

/**
 * 创建基于HttpURLConnection的请求
 */
public class NetRequestManager {
    private static final NetRequestManager INSTANCE = new NetRequestManager();

    public static NetRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param timeout 连接超时(毫秒)
     * @param headers 附加的请求头, 可为null
     */
    public INetRequest getRequest(int timeout, Map<String, String> headers) {
        return new HttpUrlConnectionRequest(timeout, headers);
    }
}
