/*
 * Covers a download's start, progress, completion and failure, with sizes given as long.
 */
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

    /**
     * True once the caller no longer wants the file: OkHttpUtils then delivers nothing.
     */
    boolean isCancelCall();
}
