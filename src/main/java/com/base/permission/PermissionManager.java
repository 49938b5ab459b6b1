/*
 * Routes runtime-permission requests from an Activity, Fragment or Context to one stored listener,
 * which hears of each permission as accepted, refused or cancelled. The Fragment and Context
 * overloads narrow the caller to an Activity and pass it to the Activity overload. That overload
 * either reports acceptance at once or starts a system request tagged with a fixed code. The host
 * Activity must forward its onRequestPermissionsResult here, where the code is matched and the
 * listener saved by the latest request call is used. Because that listener is one shared field, a
 * later request replaces it before an earlier result arrives.
 */
package com.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionManager {
    /**
     * Tags every system request made here; results carrying any other code are ignored.
     */
    private final static int REQUEST_PERMISSION_CODE = 1000;
    private static PermissionManager mInstance = new PermissionManager();
    /**
     * Set by each request call that passes the config check, even to null, and read later when
     * results arrive.
     */
    private OnPermissionRequestListener permissionRequestListener;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (mInstance == null) {
            synchronized (PermissionManager.class) {
                if (mInstance == null) {
                    mInstance = new PermissionManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Expects permissions and grantResults of equal length, read index by index. For example, a
     * denied CAMERA entry for which no rationale should be shown, as after the user chose not to
     * be asked again, goes to permissionRefuse, while one that still wants a rationale goes to
     * permissionCancel.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION_CODE || permissionRequestListener == null) {
            return;
        }

        int len = permissions.length;
        for (int i = 0; i < len; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionRequestListener.permissionAccept(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                permissionRequestListener.permissionRefuse(permissions[i]);
            } else {
                permissionRequestListener.permissionCancel(permissions[i]);
            }
        }
    }

    /**
     * @param configListener 请求前回调，若返回 false 则回调 permissionCancel("") 且不请求，若为 null 则默认可请求
     */
    public void request(Activity activity, String permission, OnPermissionConfigListener configListener, OnPermissionRequestListener requestListener) {
        // Returns with no callback at all, not even to requestListener.
        if (activity == null || permission == null) {
            return;
        } else if (configListener == null || configListener.isPermissionCanRequest(activity)) {
            // Stored before anything else so the asynchronous result path can find it; a null
            // listener makes later results drop out at the early return in
            // onRequestPermissionsResult.
            permissionRequestListener = requestListener;

            // Below API 23 permissions are granted at install time, so acceptance is reported
            // straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    if (permissionRequestListener != null) {
                        permissionRequestListener.permissionAccept(permission);
                    }
                } else {
                    // The outcome arrives later through onRequestPermissionsResult, not through
                    // this call.
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_PERMISSION_CODE);
                }
            } else {
                if (permissionRequestListener != null) {
                    permissionRequestListener.permissionAccept(permission);
                }
            }
        } else {
            // Uses the parameter, since the field is left unchanged on this path.
            if (requestListener != null) {
                requestListener.permissionCancel("");
            }
        }
    }

    public void request(Fragment fragment, String permission, OnPermissionConfigListener configListener, OnPermissionRequestListener requestListener) {
        // A detached fragment or one without an Activity is ignored with no callback.
        if (fragment != null && fragment.isAdded() && fragment.getActivity() != null) {
            request(fragment.getActivity(), permission, configListener, requestListener);
        }
    }

    public void request(Context context, String permission, OnPermissionConfigListener configListener, OnPermissionRequestListener requestListener) {
        // Contexts that are not an Activity, such as an application context, are ignored with no
        // callback.
        if (context instanceof Activity) {
            request((Activity) context, permission, configListener, requestListener);
        }
    }
}
