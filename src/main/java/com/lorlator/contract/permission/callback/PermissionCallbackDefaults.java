/*
 * Offers a static default for the failure callback that does nothing.
 */
package com.lorlator.contract.permission.callback;

import java.util.List;

public final class PermissionCallbackDefaults {

	public static void onFailed(IPermissionCallback callback, int requestCode, List deniedPermissions) {
	}
}
