/*
 * Confirm-button handler of the save-image dialog: it asks for storage write permission and passes
 * itself to the result listener, which reads the context and url kept here.
 */
package cn.com.galvevio.sports.utils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;

import com.base.permission.OnPermissionConfigListener;
import com.base.permission.PermissionManager;

class SaveImageClickListener implements DialogInterface.OnClickListener {

    /**
     * Package-private so that SaveImagePermissionListener can read it when the permission result
     * arrives.
     */
    final Context context;

    final String url;

    SaveImageClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionManager.getInstance().request(context, Manifest
                .permission
                .WRITE_EXTERNAL_STORAGE, (OnPermissionConfigListener) null, new SaveImagePermissionListener(this));
    }

}
