/*
 * Callback contract through which a provider hands back the OAID string it obtained.
 */
package com.weibo.ssosdk.oaid;

/**
 * Oaid获取回调
 *
 */

public interface OaidCallback {


    void onOaidReceived(String oaid);

}
