/*
 * Click handler that begins the storage permission chain used by
 * AppNavigator.startFragmentWithStoragePermission. It keeps the fragment, intent and request code
 * for the callback, and on click requests WRITE_EXTERNAL_STORAGE through PermissionManager.
 */
package cn.com.galvevio.sports.utils;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.base.permission.PermissionManager;

class StoragePermissionClick implements View.OnClickListener {
    final Fragment fragment;
    final Intent intent;
    final int requestCode;

    StoragePermissionClick(final Fragment fragment, final Intent intent, final int requestCode) {
        this.fragment = fragment;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        PermissionManager.getInstance().request(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                null, new StoragePermissionCallback(this));
    }
}
