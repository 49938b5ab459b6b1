package com.lorlator.http;

import java.io.File;

/**
 * Download callback of FileRequest and OkHttpUtils.
 */
public interface OnRequestFileListener {
    void onStart(long total);

    void onProgressUpdate(long current, long total);

    void onCompletion(File file);

    void onError(Exception e);
}
