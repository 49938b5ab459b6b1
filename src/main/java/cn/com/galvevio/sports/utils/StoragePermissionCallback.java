/*
 * Result handler for the storage request made by StoragePermissionClick. A grant starts the stored
 * intent for result from the fragment, a refusal shows a dialog that points to system settings
 * through StoragePermissionSettingsListener, and a cancel leaves the intent unstarted.
 */
package cn.com.galvevio.sports.utils;

import cn.com.galvevio.sports.dialog2.DialogHelper;

import com.base.permission.OnPermissionRequestListener;

class StoragePermissionCallback implements OnPermissionRequestListener {
    final StoragePermissionClick permissionClick;

    StoragePermissionCallback(StoragePermissionClick permissionClick) {
        this.permissionClick = permissionClick;
    }

    @Override
    public void permissionAccept(String permission) {
        permissionClick.fragment.startActivityForResult(permissionClick.intent, permissionClick.requestCode);
    }

    @Override
    public void permissionRefuse(String permission) {
        DialogHelper.showPermissionDialog(permissionClick.fragment.getContext(),
                "请前往系统设置-应用程序设置中打开存储权限",
                new StoragePermissionSettingsListener(this));
    }

    @Override
    public void permissionCancel(String permission) {
    }
}
