// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core;

public interface DownloadListener2 {
    void onStart(String url);

    void onProgress(String url, float progress);

    void onSuccess(String url, String filePath);

    void onFailure(String url, Exception e);
}
