/*
 * Callbacks a file download reports to: byte progress as current of total, then either an
 * IOException or the finished file.
 */
package cn.com.galvevio.sports.inter;

import java.io.File;
import java.io.IOException;

/**
 * Progress and outcome of a file download; nothing is reported once isCancelled is true.
 */
public interface DownloadListener {

    boolean isCancelled();

    void onProgressUpdate(long current, long total);

    void onError(IOException e);

    void onSuccess(File file);
}
