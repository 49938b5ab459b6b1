package cn.com.galvevio.sports.adapter;

import cn.com.galvevio.sports.inter.DownloadListener2;

import java.io.File;

/**
 * Only cancellation matters here: once selected is set true, isCancelled reports true. Start,
 * progress, error and completion callbacks are ignored.
 */
public class ProgressCallback implements DownloadListener2 {
    boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isCancelled() {
        return selected;
    }

    @Override
    public void onStart(long totalBytes) {
    }

    @Override
    public void onProgressUpdate(long loadedBytes, long per) {
    }

    @Override
    public void onError(Exception t) {
    }

    @Override
    public void onComplete(File downFile) {
    }

}
