/*
 * Handles the outcome of a permission request made from a fragment. When it is granted, it chains
 * a write-external-storage request and passes itself to StoragePermissionCallback. When it is
 * denied, it shows a message dialog whose positive button opens the app's system settings page.
 */
package cn.com.galvevio.sports.utils;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.res.permission.PermissionCallback;
import app.res.permission.PermissionHelper;
import cn.com.galvevio.sports.dialog2.CommentDialogHelper;

final class FragmentPermissionCallback implements PermissionCallback {

    final Fragment fragment;
    final Intent intent;
    final int requestCode;

    FragmentPermissionCallback(Fragment fragment, Intent intent, int requestCode) {
        this.fragment = fragment;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onShowRationale(String permission) {

    }

    @Override
    public void onDenied(String permission) {
        // The message asks the user to turn on camera and storage permissions in the system app
        // settings. Only the positive button acts; other buttons do nothing here.
        CommentDialogHelper.showMessageDialog(fragment.getContext(),
                "请前往系统设置-应用程序设置中打开相机权限和存储权限",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            AppNavigator.openAppSettings(fragment.getContext());
                        }
                    }
                });
    }

    @Override
    public void onGranted(String permission) {
        // Storage is requested only after this grant, so the two permissions are asked one after
        // another.
        PermissionHelper.getInstance().request(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, new StoragePermissionCallback(this));
    }
}
