/*
 * Acts on the storage-permission result for saving an image. Denial shows an error toast. "Never
 * ask again" shows a message dialog whose positive button opens app settings. A grant saves the
 * image from the listener's url using its context.
 */
package cn.com.galvevio.sports.utils;

import cn.com.galvevio.sports.dialog2.CommentDialogHelper;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import lib.res.permission.PermissionCallback;

/**
 * 保存图片权限回调
 */
class SavePermissionCallback implements PermissionCallback {

    final SaveImageClickListener saveListener;

    SavePermissionCallback(SaveImageClickListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onDenied(String permission) {
        SportsToast.showErrorToast("权限获取失败,保存取消");
    }

    @Override
    public void onNeverAskAgain(String permission) {
        // The dialog handler gets this callback so it can reach the same context used here.
        CommentDialogHelper.showMessageDialog(saveListener.context, "请前往系统设置-应用程序设置中打开存储权限",
                new OpenSettingsClickListener(this));
    }

    @Override
    public void onGranted(String permission) {
        ImageSaver.saveImage(saveListener.context, saveListener.url);
    }
}
