/*
 * Contract for a source that reports support and delivers an OAID to a callback.
 */
package com.weibo.ssosdk.oaid;

/**
 * Oaid获取Provider接口
 *
 */

public interface OaidProvider {

    boolean isSupported();

    void requestOaid(OaidCallback callback);

}
