package cn.com.galvevio.sports.inter;

import java.io.File;

public interface OnRequestFileListener {
    /**
     * 下载开始
     * @param total
     */
    void onStart(long total);

    /**
     * Progress report: current out of total, in the same unit as the total given to onStart.
     */
    void onProgressUpdate(long current, long total);

    /**
     * 下载完成。
     * @param file
     */
    void onCompletion(File file);

    /**
     * 下载错误。
     * @param e
     */
    void onError(Exception e);
}
