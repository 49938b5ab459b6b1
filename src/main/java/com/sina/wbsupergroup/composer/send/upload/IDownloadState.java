/*
 * Upload progress callbacks; the shown FileUpload calls only onComplete, passing the fid.
 */
package com.sina.wbsupergroup.composer.send.upload;

public interface IDownloadState {
    public void onStart(Object msg);
    public void onFail(Object msg);
    public void onComplete(Object msg);
    public void onProgressChanged(float progress);
}
