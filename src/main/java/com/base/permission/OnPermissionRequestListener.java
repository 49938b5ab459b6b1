/*
 * Each method receives the name of the permission concerned, except the "" case described at
 * permissionCancel.
 */
package com.base.permission;

/**
 * The answer to a runtime-permission request of PermissionManager.
 */
public interface OnPermissionRequestListener {
    void permissionAccept(String permission);

    void permissionRefuse(String permission);

    /** "" when the request was not made because its OnPermissionConfigListener vetoed it. */
    void permissionCancel(String permission);
}
