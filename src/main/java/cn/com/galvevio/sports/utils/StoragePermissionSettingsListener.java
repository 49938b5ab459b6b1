/*
 * Positive-button handler for the storage refusal dialog: which == -1
 * (DialogInterface.BUTTON_POSITIVE) opens the app's settings with the fragment's context; other
 * buttons do nothing here.
 */
package cn.com.galvevio.sports.utils;

import android.content.DialogInterface;

class StoragePermissionSettingsListener implements DialogInterface.OnClickListener {
    final StoragePermissionCallback permissionCallback;


    StoragePermissionSettingsListener(StoragePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            AppNavigator.openAppSettings(permissionCallback.permissionClick.fragment.getContext());
        }
    }
}
