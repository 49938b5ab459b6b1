/*
 * No-op ProgressListener for subclasses to override selectively; needDownload returns true unless
 * overridden.
 */
package com.sina.wbsupergroup.expose.image;

public class ProgressListenerAdapter implements ProgressListener {

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onProgress(String url, long total, long current, boolean isFinished) {

    }

    @Override
    public boolean needDownload() {
        return true;
    }

    @Override
    public void onInterrceptDownload() {

    }
}
