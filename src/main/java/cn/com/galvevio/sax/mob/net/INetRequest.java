/*
 * Network calls used by the ad code; implementations return null on failure.
 */
package cn.com.galvevio.sax.mob.net;

/**
 * 广告的网络请求: GET文本、下载文件、POST json; 失败时返回null
 */
public interface INetRequest {
    String get(String url);

    byte[] getFile(String url);

    String postJson(String url, String json);
}
