/*
 * Holds a process-wide SsoService built from a context by init and registers the caller's callback
 * on it. A lazily created singleton stores the token handed to setToken, and readToken returns it,
 * or an empty string when none was set.
 */
package com.weibo.ssosdk.core;

import android.app.Application;
import android.content.Context;

import com.weibo.ssosdk.core.service.ServiceFactory;

public final class SsoClient implements SsoCallback {

  static SsoService service;
  private Application application;
  private String token;

  private SsoClient() {
  }

  public static void init(Context context, SsoCallback callback) {
    try {
      // Any exception from create or register is swallowed, so init reports nothing to the caller;
      // isAvailable then reflects only whether service ended up non-null.
      service = ServiceFactory.create(context);
      if (service == null) {
        return;
      }
      service.register(callback);
    } catch (Exception ignore) {
    }
  }
  private static String readToken() {
    String ret = Holder.instance.token;
    return ret == null ? "" : ret;
  }

  public static synchronized boolean isAvailable() {
    return service != null;
  }


  @Override
  public final void onFinish() {
  }
  @Override
  public final void setToken(String token) {
    this.token = token;
  }
  static final class Holder {
    /**
     * Holder's class initialization creates the singleton on first access to Holder.instance, and
     * the JVM makes that initialization thread-safe.
     */
    static final SsoClient instance = new SsoClient();
    private Holder() {
    }
  }
}
