// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core;

/**
 * A download of a model's file (a patch or an apk) with its callbacks. Fetching such files from
 * Weibo's servers is not rebuilt, so nothing starts one.
 */
public abstract class DownloadTask {
    protected final DownloadModel downloadModel;

    public DownloadTask(DownloadModel downloadModel) {
        this.downloadModel = downloadModel;
    }

    public abstract boolean shouldDownload();

    public abstract void onDownloadStart();

    public abstract void onDownloadSuccess(String filePath);

    public abstract void onDownloadFail();
}
