package com.weibo.ssosdk.core;

/**
 * When ServiceFactory returns null, SsoClient never registers a callback.
 */
public interface SsoService {

  /**
   * 注册回调
   *
   * @param callback 回调
   */
  void register(SsoCallback callback);

  boolean isReady();

}
