/*
 * Two questions the SDK asks a host uploader: which upload mode applies, and whether it may upload
 * right now.
 */
package com.sina.simasdk;

/**
 * A host's own upload channel for logs. Upload mode 0 looks only at the network, 1 only at this
 * uploader, any other value needs both.
 */
public interface ISimaUploader {

    int getUploadMode();

    boolean uploadIsEnable();
}
