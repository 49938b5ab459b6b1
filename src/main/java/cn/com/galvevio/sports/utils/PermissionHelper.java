/*
 * Requests several runtime permissions one at a time through PermissionManager and reports the
 * combined outcome to a single callback. requester stores the array in a shared static field, and
 * each step reads it, asks for one entry and, on acceptance, moves to the next index. Success is
 * reported once, after the last entry is accepted; the first cancel or refusal ends the chain with
 * onFailed. Storage and calendar refusals first show a dialog that can send the user to the app
 * settings.
 */
package cn.com.galvevio.sports.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.dialog2.DialogHelper;

import com.base.permission.OnPermissionRequestListener;
import com.base.permission.PermissionManager;
import com.lorlator.contract.permission.IPermission;
import com.lorlator.contract.permission.callback.IPermissionCallback;
import com.lorlator.toast.SportsToast;

import java.util.Arrays;

public class PermissionHelper {

    /**
     * Shared across calls; each step of a chain copies the array when it asks its permission and
     * keeps using that copy.
     */
    private static String[]pendingPermissions;

    static String[] getPendingPermissions() {
        return pendingPermissions;
    }

    public static final IPermission requester = new IPermission() {
        @Override
        public void requestPermission(@Nullable Activity context, @NonNull String[] permissions, @NonNull IPermissionCallback callback) {
            // An empty array skips any prompt and succeeds at once with a null list.
            pendingPermissions = permissions;
            if(getPendingPermissions().length > 0) {
                requestPermissionAt(context, 0, callback);
            }
            else {
                callback.onSucceed(0, null);
            }
        }
    };

    private static void requestPermissionAt(final Activity activity, final int index, @NonNull final IPermissionCallback callback) {
        // Captured locally so the listener below keeps this chain's array even if another request
        // replaces the static field in the meantime.
        final String[] permissions = pendingPermissions;
        // A null array or an index outside the array ends the chain without calling the callback.
        if(permissions != null && index >= 0 && index < permissions.length) {
            final String permission = permissions[index];
            PermissionManager.getInstance().request(activity, permission, null, new OnPermissionRequestListener() {

                @Override
                public void permissionAccept(String permission) {
                    // For example, with three permissions, accepting index 2 reports success with
                    // all three, while accepting index 0 or 1 asks for the next one.
                    if(permissions.length == index + 1) {
                        callback.onSucceed(0, Arrays.asList(permissions));
                    }
                    else {
                        // Restores this chain's array before recursing, because the next step
                        // reads the static field rather than its caller's copy.
                        pendingPermissions = permissions;
                        requestPermissionAt(activity, index + 1, callback);
                    }
                }

                @Override
                public void permissionCancel(String permission) {
                    if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        SportsToast.showErrorToast("权限获取失败,保存取消");
                    }
                    // Every failure uses code -1 and passes the full requested array, not just the
                    // denied entry.
                    callback.onFailed(-1, Arrays.asList(permissions));
                }

                @Override
                public void permissionRefuse(String permission) {
                    if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        DialogHelper.showPermissionDialog(activity, "请前往系统设置-应用程序设置中打开存储权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button opens the app settings and leaves the
                                // callback uncalled; any other button reports failure.
                                if(which == DialogInterface.BUTTON_POSITIVE) {
                                    AppNavigator.openAppSettings(activity);
                                }
                                else {
                                    callback.onFailed(-1, Arrays.asList(permissions));
                                }
                            }
                        });
                    }
                    else if(Manifest.permission.READ_CALENDAR.equals(permission) || Manifest.permission.WRITE_CALENDAR.equals(permission)) {
                        DialogHelper.showPermissionDialog(activity, "请前往系统设置-应用程序设置中打开日历权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(which == DialogInterface.BUTTON_POSITIVE) {
                                    AppNavigator.openAppSettings(activity);
                                }
                                else {
                                    callback.onFailed(-1, Arrays.asList(permissions));
                                }
                            }
                        });
                    }
                    else {
                        callback.onFailed(-1, Arrays.asList(permissions));
                    }
                }

            });
        }
    }
}
