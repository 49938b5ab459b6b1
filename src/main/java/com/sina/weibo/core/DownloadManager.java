/*
 * Keeps one callback per URL in a static map and forwards start, progress and end events to its
 * listener. All methods synchronize on the single instance, and listeners are called while that
 * lock is held. An entry lives from register until a success or failure notice or unregister
 * removes it.
 */
package com.sina.weibo.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责处理下载回调时调用DownloadListener2的方法
 *
 * 处理线程安全
 *
 */
public class DownloadManager {

  /**
   * Keyed by URL, so two downloads of the same URL share one entry and a later register replaces
   * the listener.
   */
  private static Map<String, DownloadCallback> callbacks = new HashMap<String, DownloadCallback>();

  public static DownloadManager getInstance() {
    return DownloadManager.SingletonHolder.INSTANCE;
  }

  public static class SingletonHolder {
    private static DownloadManager INSTANCE = new DownloadManager();
  }

  public synchronized void notifyStart(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    DownloadCallback callback = callbacks.get(url);
    if (callback != null && callback.getListener() != null) {
	  callback.getListener().onStart(url);
    }
  }

  public synchronized void cancel(String url) {
	if (TextUtils.isEmpty(url)) {
	  return;
	}
	DownloadCallback callback = callbacks.get(url);
	if (callback != null) {
	  callback.cancel();
	}
  }

  /**
   * An empty URL, or one with no entry, counts as cancelled, so a download that was never
   * registered or has already ended reports true.
   */
  public synchronized boolean isCancelled(String url) {
	if (TextUtils.isEmpty(url)) {
	  return true;
	}
	DownloadCallback callback = callbacks.get(url);
	if (callback != null) {
	  return callback.isCancelled();
	}
	return true;
  }

  private DownloadManager() {

  }

  public synchronized void register(String url, DownloadListener2 listener) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    DownloadCallback callback = callbacks.get(url);
    if (callback == null) {
      DownloadCallback downloadCallback = new DownloadCallback();
      downloadCallback.setListener(listener);
      callbacks.put(url, downloadCallback);
    } else {
      // Re-registering keeps the existing cancel flag, so a URL cancelled earlier stays cancelled.
      callback.setListener(listener);
    }
  }

  public synchronized void unregister(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    callbacks.remove(url);
  }

  public synchronized void notifyProgress(String url, float progress) {
    // Progress is taken as a percentage: values from 0 to 100 inclusive are forwarded, while -1 or
    // 101 are dropped without notice.
    if (TextUtils.isEmpty(url) || progress <0 || progress >100) {
      return;
    }
    DownloadCallback callback = callbacks.get(url);
    if (callback != null && callback.getListener() != null) {
      callback.getListener().onProgress(url, progress);
    }
  }

  /**
   * 通知下载成功后，移除回调事件
   */
  public synchronized void notifySuccess(String url, String filePath) {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
      return;
    }
    DownloadCallback callback = callbacks.get(url);
    if (callback != null && callback.getListener() != null) {
      callback.getListener().onSuccess(url, filePath);
    }
    callbacks.remove(url);
  }

  /**
   * 通知下载失败后，移除回调事件
   */
  public synchronized void notifyFailure(String url, Exception e) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    DownloadCallback callback = callbacks.get(url);
    if (callback != null && callback.getListener() != null) {
      callback.getListener().onFailure(url, e);
    }
    callbacks.remove(url);
  }

}
