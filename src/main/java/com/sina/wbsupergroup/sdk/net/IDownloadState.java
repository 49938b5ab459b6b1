/*
 * Callbacks for a download task's start, progress, failure and completion.
 */
package com.sina.wbsupergroup.sdk.net;

public interface IDownloadState {

    void onStart(Object task);

    void onProgressChanged(float progress);

    void onFail(Object task);

    void onComplete(Object task);
}
