/*
 * Final stage of the camera chain, run after the camera is granted: a storage grant makes the
 * fragment start the stored intent for result with the stored request code. A refusal shows the
 * storage settings dialog with CameraStorageSettingsListener, and a cancel does nothing, so the
 * intent does not start.
 */
package cn.com.galvevio.sports.utils;

import cn.com.galvevio.sports.dialog2.DialogHelper;

import com.base.permission.OnPermissionRequestListener;

class CameraStorageCallback implements OnPermissionRequestListener {
    final CameraPermissionCallback permissionCallback;

    CameraStorageCallback(CameraPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void permissionAccept(String permission) {
        permissionCallback.permissionClick.fragment
                .startActivityForResult(permissionCallback.permissionClick.intent,
                        permissionCallback.permissionClick.requestCode);
    }

    @Override
    public void permissionRefuse(String permission) {
        DialogHelper.showPermissionDialog(permissionCallback.permissionClick.fragment.getContext(),
                "请前往系统设置-应用程序设置中打开存储权限",
                new CameraStorageSettingsListener(this));
    }

    @Override
    public void permissionCancel(String permission) {

    }
}
