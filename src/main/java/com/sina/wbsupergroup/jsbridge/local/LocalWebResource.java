/*
 * Describes one local resource that can be served to a web page: MIME type, text encoding, local
 * file path, length and an optional stream. LocalWebResourceManager builds its response from the
 * MIME type, the encoding and the local path.
 */
package com.sina.wbsupergroup.jsbridge.local;

import java.io.InputStream;

public class LocalWebResource {
    private String localPath;
    private String mimeType;
    private String encodeing;
    /**
     * Stays 0 unless setLength is called, because neither constructor sets it.
     */
    private long length = 0L;
    private InputStream inputStream;

    public LocalWebResource() {
    }

    /**
     * Leaves localPath null, so the path must be set before LocalWebResourceManager can open the
     * file.
     */
    public LocalWebResource(String mimeType, String encodeing, InputStream inputStream) {
        this.mimeType = mimeType;
        this.encodeing = encodeing;
        this.inputStream = inputStream;
    }

    public InputStream getData() {
        return this.inputStream;
    }

    public String getEncodeing() {
        return this.encodeing;
    }

    public long getLength() {
        return this.length;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setData(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setEncodeing(String encodeing) {
        this.encodeing = encodeing;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
