/*
 * Handles the result of the camera request made by CameraPermissionClick. On grant it requests
 * storage next and hands itself to CameraStorageCallback, so that stage can reach the fragment,
 * intent and request code. On refusal it shows a settings dialog naming both permissions, and a
 * cancel does nothing.
 */
package cn.com.galvevio.sports.utils;

import android.Manifest;

import cn.com.galvevio.sports.dialog2.DialogHelper;

import com.base.permission.OnPermissionRequestListener;
import com.base.permission.PermissionManager;

class CameraPermissionCallback implements OnPermissionRequestListener {
    final CameraPermissionClick permissionClick;

    CameraPermissionCallback(CameraPermissionClick permissionClick) {
        this.permissionClick = permissionClick;
    }

    @Override
    public void permissionAccept(String permission) {
        PermissionManager.getInstance().request(permissionClick.fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                null, new CameraStorageCallback(this));
    }

    @Override
    public void permissionRefuse(String permission) {
        DialogHelper.showPermissionDialog(permissionClick.fragment.getContext(),
                "请前往系统设置-应用程序设置中打开相机权限和存储权限",
                new CameraPermissionSettingsListener(this));
    }

    @Override
    public void permissionCancel(String permission) {
    }
}
