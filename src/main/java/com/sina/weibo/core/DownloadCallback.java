/*
 * Holds the listener for one download URL and a cancel flag that is never cleared once set.
 */
package com.sina.weibo.core;

public class DownloadCallback {

  private DownloadListener2 listener;

  private boolean cancelled = false;

  public DownloadListener2 getListener() {
    return listener;
  }

  public void cancel() {
    cancelled = true;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setListener(DownloadListener2 listener) {
    this.listener = listener;
  }
}
