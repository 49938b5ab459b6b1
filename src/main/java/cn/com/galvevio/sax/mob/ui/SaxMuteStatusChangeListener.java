/*
 * Called with the view and its new mute state whenever muting changes.
 */
package cn.com.galvevio.sax.mob.ui;

import android.view.View;

/**
 * 视频静音状态变化的回调
 */
public interface SaxMuteStatusChangeListener {
    void onMuteStatusChange(View view, boolean isMute);
}
