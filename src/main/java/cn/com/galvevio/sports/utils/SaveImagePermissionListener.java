/*
 * Reacts to the storage permission result for a pending image save. A grant starts the save with
 * the context and url kept on the click listener. A cancel shows an error toast. A refusal shows a
 * dialog that points to system settings.
 */
package cn.com.galvevio.sports.utils;

import cn.com.galvevio.sports.dialog2.DialogHelper;

import com.base.permission.OnPermissionRequestListener;
import com.lorlator.toast.SportsToast;

class SaveImagePermissionListener implements OnPermissionRequestListener {

    final SaveImageClickListener clickListener;

    SaveImagePermissionListener(SaveImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void permissionAccept(String permission) {
        ImageFileUtils.saveImage(clickListener.context, clickListener.url);
    }

    @Override
    public void permissionCancel(String permission) {
        SportsToast.showErrorToast("权限获取失败,保存取消");
    }

    @Override
    public void permissionRefuse(String permission) {
        // The settings dialog's listener keeps a reference to this object, so it can reach the
        // same context through clickListener.
        DialogHelper.showPermissionDialog(clickListener.context, "请前往系统设置-应用程序设置中打开存储权限", new
                StorageSettingsClickListener(this));

    }

}
