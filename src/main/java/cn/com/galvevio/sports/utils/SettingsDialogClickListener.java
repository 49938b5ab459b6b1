/*
 * Dialog listener for StoragePermissionCallback that opens the app's settings page when the
 * positive button is pressed, using the fragment context reached through the parent's
 * permissionClick field.
 */
package cn.com.galvevio.sports.utils;

import android.content.DialogInterface;

class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    final StoragePermissionCallback parent;

    SettingsDialogClickListener(StoragePermissionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AppNavigator.openAppSettings(parent.permissionClick.fragment.getContext());
        }
    }
}
