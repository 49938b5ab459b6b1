/*
 * Callback contract: a completion signal plus a hook that receives a token string.
 */
package com.weibo.ssosdk.core;

public interface SsoCallback {
  void onFinish();

  void setToken(String token);
}
