/*
 * Positive-button handler for the storage refusal dialog in the camera chain: which == -1
 * (BUTTON_POSITIVE) opens the app settings, reaching the fragment's context through three
 * back-references.
 */
package cn.com.galvevio.sports.utils;

import android.content.DialogInterface;

class CameraStorageSettingsListener implements DialogInterface.OnClickListener {
    final CameraStorageCallback storageCallback;

    CameraStorageSettingsListener(CameraStorageCallback storageCallback) {
        this.storageCallback = storageCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            AppNavigator.openAppSettings(storageCallback.permissionCallback.permissionClick.fragment.getContext());
        }
    }
}
