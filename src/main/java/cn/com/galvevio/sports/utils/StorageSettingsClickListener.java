/*
 * Button handler for the storage settings dialog: only the positive button opens the app's system
 * settings, using the context reached through the permission and click listeners; other buttons do
 * nothing.
 */
package cn.com.galvevio.sports.utils;

import android.content.DialogInterface;

class StorageSettingsClickListener implements DialogInterface.OnClickListener {

    final SaveImagePermissionListener permissionListener;

    StorageSettingsClickListener(SaveImagePermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AppNavigator.openAppSettings(permissionListener.clickListener.context);
        }
    }

}
