/*
 * Per-image upload state: local path and GIF flag going in, compressed bytes and the returned
 * server URL coming out.
 */
package com.sina.sports.community.upload;

public class ImageUploadBean {

    public String serverUrl;
    public String localPath;
    public boolean isGif;
    public byte[] compressedData;

    public ImageUploadBean(){

    }

    public ImageUploadBean(String localPath){
        this.localPath =localPath;
    }
}
