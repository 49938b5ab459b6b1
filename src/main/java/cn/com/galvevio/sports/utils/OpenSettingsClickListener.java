/*
 * Dialog handler that opens the app's system settings page only for the positive button, taking
 * the context from the callback's SaveImageClickListener. Any other button does nothing.
 */
package cn.com.galvevio.sports.utils;

import android.content.DialogInterface;

/**
 * 打开设置
 */
class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    final SavePermissionCallback savePermissionCallback;

    OpenSettingsClickListener(SavePermissionCallback savePermissionCallback) {
        this.savePermissionCallback = savePermissionCallback;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AppNavigator.openAppSettings(savePermissionCallback.saveListener.context);
        }
    }
}
