/*
 * Plain holder pairing a file id with its short URL; the setters store values without checking
 * them, and nothing is parsed here.
 */
package com.sina.wbsupergroup.composer.send.upload;

public class UploadResultWrap {
    private String fid;
    private String shortUrl;

    public UploadResultWrap() {
    }

    public String getFid() {
        return this.fid;
    }

    public String getShortUrl() {
        return this.shortUrl;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setShortUrl(String url) {
        this.shortUrl = url;
    }
}
