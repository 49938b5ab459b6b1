/*
 * Handles the HTTP callbacks of the ijk FFmpeg layer and rewrites each outgoing request through a
 * fixed chain of steps. The steps are background sync, video strategy, expired-URL refresh, common
 * headers, optional free-traffic proxy and HttpDNS. Each step reads the current URL and header
 * through parseRequestUrl and parseRequestHeader, so it builds on what earlier steps stored in the
 * new URL and new header, and reordering changes the final request. Playback requests are also
 * logged and broadcast. Every request, response and storage event is then forwarded to
 * FFmpegHttpDispatcher for the registered interceptors. Host resolution and the proxy path are
 * gated by option values.
 */
package com.sina.weibo.player.ijk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.weibo.player.WBPlayerSDK;
import com.sina.weibo.player.cache.VideoCacheHelper;
import com.sina.weibo.player.config.PlayerOptions;
import com.sina.weibo.player.dns.HttpDnsCompat;
import com.sina.weibo.player.dns.VideoHttpDnsHelper;
import com.sina.weibo.player.logger2.PlaybackLogger;
import com.sina.weibo.player.net.NetException;
import com.sina.weibo.player.net.NetUtils;
import com.sina.weibo.player.strategy.HttpHeadersUtils;
import com.sina.weibo.player.strategy.VideoStrategyDetector;
import com.sina.weibo.player.strategy.VideoStrategySwitcher;
import com.sina.weibo.player.utils.FreeTrafficHelper;
import com.sina.weibo.player.utils.ThreadPoolManager;
import com.sina.weibo.player.utils.VLogger;
import com.sina.weibo.player.utils.VideoExpireChecker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.ffmpeg.FFMPEGHttpCallbackCompletion;
import tv.danmaku.ijk.media.player.ffmpeg.FFMPEGHttpCallbackInfo;
import tv.danmaku.ijk.media.player.ffmpeg.FFMPEGHttpCallbackInterface;
import tv.danmaku.ijk.media.player.ffmpeg.FFMPEGHttpDnsCallbackInfo;

/**
 * 中转HTTP流逻辑
 */
public class FFmpegHttpClient implements FFMPEGHttpCallbackInterface {

  /**
   * Shared with FFmpegHttpDispatcher so both classes log under one tag.
   */
  static final String TAG = "FFmpegHttpClient";

  private static final String XLOG_VIDEO_TYPE_VIDEO_PLAY = "videoplay";
  private static final String XLOG_VIDEO_TYPE_PREFETCH = "prefetch";
  private static final String XLOG_VIDEO_TYPE_DOWNLOAD = "download";

  /**
   * Local broadcast sent for each playback request; the extras carry the object id and the URL
   * captured before HttpDNS.
   */
  public static final String ACTION_REQUEST_VIDEO = "ACTION_request_video";
  public static final String EXTRA_MEDIA_ID = "EXTRA_media_id";
  public static final String EXTRA_URL = "EXTRA_url";

  /**
   * Nothing is sent when either value is empty. LocalBroadcastManager limits delivery to receivers
   * in this process.
   */
  private static void notifyRequestVideo(String objectId, String url) {
    if (TextUtils.isEmpty(objectId) || TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = new Intent(ACTION_REQUEST_VIDEO);
    intent.putExtra(EXTRA_MEDIA_ID, objectId);
    intent.putExtra(EXTRA_URL, url);
    LocalBroadcastManager.getInstance(WBPlayerSDK.globalConfig().context()).sendBroadcast(intent);
  }

  /**
   * Runs HttpDNS only when options 82 and 83 are both on. With option 46 on and 84 off, https URLs
   * are skipped. With option 39 on and engine DNS callback support, resolution is left to
   * FFMPEGHttpHostResolutionCallback.
   */
  private void doHttpDns(FFMPEGHttpCallbackInfo callbackInfo) {
    if (!PlayerOptions.isEnable(82)) {
      return;
    }
    if (!PlayerOptions.isEnable(83)) {
      return;
    }
    if (callbackInfo == null) {
      return;
    }

    if (PlayerOptions.isEnable(46) &&
        !PlayerOptions.isEnable(84)) {
      // Checks the original request URL, not any rewritten new URL.
      String nUrl = callbackInfo.getRequestUrl();
      if (!TextUtils.isEmpty(nUrl) &&
          nUrl.startsWith("https")) {
        return;
      }
    }

    if (PlayerOptions.isEnable(39)
        && callbackInfo.getEngineSupportsDnsCallback()) {
      return;
    }

    String objectId = parseObjectId(callbackInfo);
    if (objectId == null) {
      return;
    }

    String parentId = parseParentId(callbackInfo);
    // parentId is null unless option 32 is on and the request is a playback request carrying a
    // Span-Id header.
    VideoHttpDnsHelper.doHttpDnsWithTrace(objectId, parentId, callbackInfo);
  }

  /**
   * Runs the synchronous handler on the thread pool. The finally block makes sure the engine's
   * completion callback still gets the same info when the handler throws.
   */
  @Override
  public void FFMPEGHttpAsyncRequestCallback(final FFMPEGHttpCallbackInfo info, final FFMPEGHttpCallbackCompletion completionCallback) {
    ThreadPoolManager.execute(new Runnable() {
      @Override
      public void run() {
        try {
          FFMPEGHttpRequestCallback(info);
        } finally {
          if (completionCallback != null) {
            completionCallback.invoke(info);
          }
        }
      }
    });
  }

  @Override
  public void FFMPEGHttpRequestCallback(FFMPEGHttpCallbackInfo info) {

    IjkGlobalConfig.syncBackgroundStatus();

    // Strategy switching runs only when the free-traffic helper returns this URL unchanged. If it
    // maps the URL to a different proxy URL, the strategy step is skipped.
    String nUrl = parseRequestUrl(info);
    if (TextUtils.equals(nUrl, FreeTrafficHelper.ensureProxy().getMultiMediaUnicomProxyUrl(nUrl))) {
      applyVideoStrategy(info);
    }

    // Refresh runs before header amendment, so the X-Log headers and User-Agent are added on top
    // of the header the refresh stored.
    refreshExpiredVideoUrl(info);
    amendCommonHeader(info);

    // Runs after amendCommonHeader so the proxy headers are merged into the already amended
    // header.
    if (PlayerOptions.isEnable(74)) {
      doFreeTraffic(info);
    }

    // Captured before doHttpDns, so the logged and broadcast URL is the one in place before the
    // HttpDNS step.
    String playUrl = parseRequestUrl(info);
    doHttpDns(info);

    // Guarantees the engine a non-null new URL; when no step rewrote it, the original URL is used.
    if (info.getNewRequestUrl() == null) {
      info.setNewRequestUrl(info.getRequestUrl());
    }

    // Cache type 1 maps to the "videoplay" X-Log type, and only those requests are logged and
    // broadcast.
    if (info.getCacheType() == 1) {
      String request_header = parseRequestHeader(info);
      String objectId = parseObjectId(info);
      PlaybackLogger.recordOnPlayerRequest(objectId, playUrl, request_header);
      notifyRequestVideo(objectId, playUrl);
    }

    //通知
    FFmpegHttpDispatcher.dispatch(FFmpegHttpDispatcher.MSG_REQUEST, info);
  }

  /**
   * Replaces the cache key with a track key generated from the key and URL. It is left untouched
   * when either input or the generated key is empty.
   */
  @Override
  public void urlKeyCallback(FFMPEGHttpCallbackInfo callbackInfo) {
    String key = callbackInfo.getRequestKey();
    String url = callbackInfo.getRequestUrl();
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
      return;
    }
    String nKey = VideoCacheHelper.generateTrackCacheKey(key, url);
    if (!TextUtils.isEmpty(nKey)) {
      callbackInfo.setNewRequestKey(nKey);
    }
  }

  @Override
  public void storageDownloadCallback(android.os.Bundle bundle) {
    FFmpegHttpDispatcher.dispatch(FFmpegHttpDispatcher.MSG_STORAGE_DOWNLOAD, bundle);
  }

  @Override
  public void storageFinishCallback(android.os.Bundle bundle) {
    FFmpegHttpDispatcher.dispatch(FFmpegHttpDispatcher.MSG_STORAGE_FINISH, bundle);
  }

  @Override
  public String FFMPEGHttpGetProxyPathCallback() {
    if (!PlayerOptions.isEnable(58)) {
      return null;
    }
    String host = null;
    String port = null;
    // System.getProperty may throw a SecurityException; it is swallowed, leaving the values null
    // and the result empty.
    try {
      host = System.getProperty("http.proxyHost");
      port = System.getProperty("http.proxyPort");
    } catch (Exception ignored) {

    }
    StringBuilder proxyPath = new StringBuilder();
    if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
      proxyPath.append("http://");
      proxyPath.append(host);
      proxyPath.append(":");
      proxyPath.append(port);
    }
    String proxy = proxyPath.toString();
    VLogger.i(TAG, "proxy:" + "----->" + proxy);
    return proxy;
  }

  /**
   * Only playback responses go to the logger and strategy detector; every response is dispatched.
   */
  @Override
  public void FFMPEGHttpResponseCallback(FFMPEGHttpCallbackInfo info) {

    if (info.getCacheType() == 1) {
      String objectId = parseObjectId(info);
      String response = info.getResponseString();
      PlaybackLogger.recordOnPlayerResponse(objectId, response);
      VideoStrategyDetector.getInstance()
          .recordOnPlayerResponse(objectId, response);
    }

    FFmpegHttpDispatcher.dispatch(FFmpegHttpDispatcher.MSG_RESPONSE, info);
  }

  /**
   * With null info or option 82 off, it completes at once with null. With option 67 on, both
   * resolution and completion are handed to fetchIpByDomain. Otherwise it resolves synchronously,
   * stores addresses only when non-empty, broadcasts the result (possibly null) and completes.
   */
  @Override
  public void FFMPEGHttpHostResolutionCallback(FFMPEGHttpDnsCallbackInfo info, FFMPEGHttpCallbackCompletion completionCallback) {
    if (info == null
        || !PlayerOptions.isEnable(82)) {
      completionCallback.invoke(null);
      return;
    }

    if (PlayerOptions.isEnable(67)) {
      VideoHttpDnsHelper.fetchIpByDomain(info, completionCallback, parseObjectId(info));
    } else {
      String hostname = info.getHostname();
      String[] IpAddresses = null;
      try {
        if (!TextUtils.isEmpty(hostname)) {
          IpAddresses = HttpDnsCompat.getIpsByDomain(hostname);
          VLogger.v(this, "hostResolution: " + hostname + " -> " +
              Arrays.toString(IpAddresses));
        }
      } catch (Exception e) {
        VLogger.e(TAG, e);
      }

      if (IpAddresses != null && IpAddresses.length > 0) {
        info.setResolvedAddresses(IpAddresses);
      }

      VideoHttpDnsHelper.sendHttpDnsBroadcast(info.getKey(),
          hostname, IpAddresses);

      //通知
      completionCallback.invoke(null);
    }
  }

  /**
   * <note>从userInfo中解析出objectId</note>
   */
  private String parseObjectId(FFMPEGHttpCallbackInfo info) {
    // userInfo is comma separated and its first field is the object id, so "123,abc" yields "123".
    // Null info or empty userInfo yields "".
    String userInfo = info != null ? info.getUserInfo() : null;
    if (!TextUtils.isEmpty(userInfo)) {
      String[] split = userInfo.split(",");
      if (split.length > 0) {
        return split[0];
      }
    }
    return "";
  }

  /**
   * Same parsing for DNS callbacks, but unlike the other overload the info must not be null.
   */
  private String parseObjectId(FFMPEGHttpDnsCallbackInfo info) {
    String userInfo = info.getUserInfo();
    if (!TextUtils.isEmpty(userInfo)) {
      String[] split = userInfo.split(",");
      if (split.length > 0) {
        return split[0];
      }
    }
    return "";
  }

  /**
   * Reads Span-Id from the original request header. It is null unless option 32 is on, the cache
   * type is 1 and a header exists.
   */
  private static String parseParentId(FFMPEGHttpCallbackInfo info) {
    if (!PlayerOptions.isEnable(32)) {
      return null;
    }
    String spanId = null;
    if (info.getCacheType() == 1
        && info.getRequestHeader() != null) {
      Map<String, String> headers = HttpHeadersUtils.parseHttpHeaders(info.getRequestHeader());
      if (headers != null) {
        spanId = headers.get("Span-Id");
      }
    }
    return spanId;
  }

  /**
   * A non-null new header wins even when it is empty. parseRequestUrl, by contrast, falls back on
   * an empty new URL.
   */
  private String parseRequestHeader(FFMPEGHttpCallbackInfo info) {
    final String newRequestHeader = info.getNewRequestHeader();
    return newRequestHeader != null ? newRequestHeader : info.getRequestHeader();
  }

  /**
   * Falls back to the original URL when the new URL is null or empty.
   */
  private String parseRequestUrl(FFMPEGHttpCallbackInfo info) {
    String requestUrl = info.getNewRequestUrl();
    return !TextUtils.isEmpty(requestUrl) ? requestUrl : info.getRequestUrl();
  }

  /**
   * 把组件自己的私有header加到ijk callback中
   */
  private void amendCommonHeader(FFMPEGHttpCallbackInfo info) {
    // Starts from the current effective header, so earlier rewrites are kept. Only X-Log-* and
    // User-Agent entries are overwritten.
    String received = parseRequestHeader(info);
    Map<String, String> requestHeaders = HttpHeadersUtils.parseHttpHeaders(received);
    if (requestHeaders == null) {
      requestHeaders = new LinkedHashMap<>();
    }

    String objectId = parseObjectId(info);
    String network = NetUtils.getNetworkClass();
    StringBuilder uaBuilder = new StringBuilder();
    // The User-Agent is the generated UA plus "_" and the network class. With options 45 and 46
    // both on, the incoming UA is appended after a space, e.g. "UA_net OrigUA".
    uaBuilder.append(NetUtils.generateUA()).append("_").append(network);
    if (PlayerOptions.isEnable(45)
        && PlayerOptions.isEnable(46)) {
      String originUA = requestHeaders.get("User-Agent");
      if (!TextUtils.isEmpty(originUA)) {
        uaBuilder.append(" ").append(originUA);
      }
    }

    String sessionId = null;
    // videoType is null for cache types other than 1, 2 and 3.
    String videoType = mapCacheType2XLogVideoType(info.getCacheType());
    sessionId = PlaybackLogger.getPlayingVideoSessionId(objectId);

    //添加header
    requestHeaders.put("X-Log-Uid", PlayerOptions.stringValue(88));
    requestHeaders.put("X-Log-Oid", objectId);
    requestHeaders.put("X-Log-Network", network);
    requestHeaders.put("X-Log-VideoType", videoType);
    // A session id from the logger overrides one in the incoming header. An incoming one is kept
    // when the logger has none, and a new id is generated only when neither exists.
    if (!TextUtils.isEmpty(sessionId)) {
      requestHeaders.put("X-Log-SessionId", sessionId);
    }
    if (!requestHeaders.containsKey("X-Log-SessionId")){
      // header内无SessionId时，生成新的SessionId
      requestHeaders.put("X-Log-SessionId", PlaybackLogger.generateLogSession());
    }

    requestHeaders.put("User-Agent", uaBuilder.toString());
    String ret = HttpHeadersUtils.headers2String(requestHeaders);
    // If serialisation returns null, the previously stored new header is left as it was.
    if (ret != null) {
      info.setNewRequetsHeader(ret);
    }
  }

  /**
   * 免流播放时替换为代理url并加入代理header
   */
  private boolean doFreeTraffic(@NonNull FFMPEGHttpCallbackInfo callbackInfo) {

    // Applies only when the helper returns non-empty proxy headers and a proxy URL different from
    // the current URL. Proxy headers then overwrite same-named existing ones, and the new URL
    // becomes the proxy URL. It returns true only in that case.
    boolean applied = false;

    String requestUrl = parseRequestUrl(callbackInfo);
    Map<String, String> proxyUrlLocationInfo = FreeTrafficHelper.ensureProxy().getMultiMediaUnicomProxyHeaders(requestUrl);
    if (proxyUrlLocationInfo != null && !proxyUrlLocationInfo.isEmpty()) {
      String proxyUrl = FreeTrafficHelper.ensureProxy().getMultiMediaUnicomProxyUrl(requestUrl);
      if (!TextUtils.equals(proxyUrl, requestUrl)) {
        applied = true;
        Map<String, String> headers = HttpHeadersUtils.parseHttpHeaders(parseRequestHeader(callbackInfo));
        if (headers == null) {
          headers = new LinkedHashMap<>();
        }
        headers.putAll(proxyUrlLocationInfo);
        String request_headers = HttpHeadersUtils.headers2String(headers);
        if (!TextUtils.isEmpty(request_headers)) {
          callbackInfo.setNewRequetsHeader(request_headers);
        }
        callbackInfo.setNewRequestUrl(proxyUrl);
      }
    }

    // Diagnostic dump only when debug is enabled; it does not change the request.
    if (WBPlayerSDK.globalConfig().isDebugEnable()) {
      VLogger.d(TAG, "amendHeaderInfoForPlayVideo print ProxyUrlLocationInfo##################################");
      VLogger.d(TAG, "amendHeaderInfoForPlayVideo info() = " + callbackInfo.getNewRequestUrl());
      VLogger.d(TAG, "headers = [" + callbackInfo.getNewRequestHeader() + "\n + ]");
      VLogger.d(TAG, "key = " + callbackInfo.getRequestKey());
    }

    return applied;
  }

  /**
   * <note>仅对播放请求切换视频策略</note>
   */
  private void applyVideoStrategy(FFMPEGHttpCallbackInfo callbackInfo) {
    // Gated by option 15. It acts only on playback requests with a non-empty object id.
    if (!PlayerOptions.isEnable(15)) {
      return;
    }

    if (callbackInfo == null) {
      return;
    }

    if (callbackInfo.getCacheType() == 1) {
      String objectId = parseObjectId(callbackInfo);
      String spanId = parseParentId(callbackInfo);
      if (!TextUtils.isEmpty(objectId)) {
        VideoStrategySwitcher.getInstance().switchPlayingVideoStrategy(objectId, spanId, callbackInfo);
      }
    }
  }

  /**
   * Maps the cache type to the X-Log-VideoType value; any other value gives null.
   */
  private String mapCacheType2XLogVideoType(int cache_type) {
    String type = null;
    switch (cache_type) {
      case 2:
        type = XLOG_VIDEO_TYPE_PREFETCH;
        break;
      case 1:
        type = XLOG_VIDEO_TYPE_VIDEO_PLAY;
        break;
      case 3:
        type = XLOG_VIDEO_TYPE_DOWNLOAD;
        break;
    }
    return type;
  }

  /**
   * Skipped when option 81 is on. It checks the original URL, not a rewritten one.
   */
  private void refreshExpiredVideoUrl(FFMPEGHttpCallbackInfo callbackInfo) {
    if (PlayerOptions.isEnable(81)) {
      return;
    }
    String originUrl = callbackInfo.getRequestUrl();
    String videoId = parseObjectId(callbackInfo);
    String spanId = parseParentId(callbackInfo);
    if (VideoExpireChecker.isExpired(originUrl)) {
      try {
        Map<String, String> options = new HashMap<>();
        options.put("media_id", videoId);
        options.put("span_id", spanId);
        String newUrl = VideoExpireChecker.requestRefreshing(originUrl, options);
        if (!TextUtils.isEmpty(newUrl)) {
          // Stores the original header as the new header alongside the refreshed URL. On
          // NetException the request is left unchanged.
          callbackInfo.setNewRequetsHeader(callbackInfo.getRequestHeader());
          callbackInfo.setNewRequestUrl(newUrl);
        }
      } catch (NetException e) {
        VLogger.e(this, e, originUrl + " refresh failed");
      }
    }
  }

  /**
   * Receives client events through FFmpegHttpDispatcher on the thread running the callback, which
   * for async requests is a pool thread. onRequest sees the info after all rewriting steps have
   * run.
   */
  public interface Interceptor {

    void onRequest(@NonNull FFMPEGHttpCallbackInfo callbackInfo);

    void onResponse(@NonNull FFMPEGHttpCallbackInfo callbackInfo);

    void onStorageDownload(@NonNull Bundle bundle);

    void onStorageFinish(@NonNull Bundle bundle);
  }
}
