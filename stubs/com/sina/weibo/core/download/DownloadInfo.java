// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.download;

public class DownloadInfo {
    private final String url;
    private final String dir;
    private final String fileName;

    public DownloadInfo(String url, String dir, String fileName) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }
}
