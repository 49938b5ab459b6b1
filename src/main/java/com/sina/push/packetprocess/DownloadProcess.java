package com.sina.push.packetprocess;

import android.net.Uri;

/**
 * Downloads started from a push packet (HttpHelper.download) report through its listener.
 */
public class DownloadProcess {

    public interface DownloadListener {

        void onDownloadStart(String filename);

        void onProgress(int percent);

        void onDownloadComplete(Uri file);
    }
}
