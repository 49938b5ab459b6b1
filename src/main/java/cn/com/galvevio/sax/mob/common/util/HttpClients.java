/*
 * Shuts down an Apache HttpClient's connection manager. A null client or manager means there is
 * nothing to do, and any exception is logged rather than thrown, so the call can go in finally
 * blocks.
 */
package cn.com.galvevio.sax.mob.common.util;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;

/**
 * 关闭HttpClient的连接, 不抛出异常
 */
public class HttpClients {

    public static void safeShutdown(HttpClient httpClient) {
        if (httpClient == null) {
            return;
        }
        try {
            ClientConnectionManager manager = httpClient.getConnectionManager();
            if (manager != null) {
                manager.shutdown();
            }
        } catch (Exception e) {
            SaxLog.e("shutdown http client", e);
        }
    }
}
