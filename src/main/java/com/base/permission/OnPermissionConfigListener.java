/*
 * Returning false vetoes the request, which is then reported through permissionCancel.
 */
package com.base.permission;

import android.content.Context;

/**
 * Asked by PermissionManager before it requests a permission.
 */
public interface OnPermissionConfigListener {
    boolean isPermissionCanRequest(Context context);
}
