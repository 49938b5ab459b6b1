package com.sina.simasdk;

/**
 * A host's hook for upload results, carried by SIMAConfig.
 */
public interface IUploadCallback {
}
