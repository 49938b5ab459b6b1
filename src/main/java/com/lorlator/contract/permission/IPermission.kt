/*
 * Contract for requesting runtime permissions from an Activity, with the result delivered through
 * a callback.
 */
package com.lorlator.contract.permission

import android.app.Activity

import com.lorlator.contract.permission.callback.IPermissionCallback

interface IPermission {
    fun requestPermission(activity: Activity, permissions: Array<String>?, callback: IPermissionCallback)
}
