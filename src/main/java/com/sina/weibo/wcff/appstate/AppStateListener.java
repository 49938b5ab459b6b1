/*
 * Callback pair that AppState calls when the app moves to the foreground or the background.
 */
package com.sina.weibo.wcff.appstate;

public interface AppStateListener {

    void onForeground();

    void onBackground();
}
