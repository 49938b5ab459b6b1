/*
 * Callbacks for a url's download start and progress, and for intercepting it.
 */
package com.sina.wbsupergroup.expose.image;

public interface ProgressListener {
    void onStart(String url);
    void onProgress(String url, long total, long current, boolean isFinished);
    boolean needDownload();
    void onInterrceptDownload();
}
