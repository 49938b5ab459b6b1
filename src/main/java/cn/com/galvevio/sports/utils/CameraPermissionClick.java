/*
 * Click handler that starts the camera permission chain for a fragment. It holds the fragment, the
 * intent to launch and its request code, which later stages read through their back-references,
 * and on click asks PermissionManager for CAMERA with a new CameraPermissionCallback.
 */
package cn.com.galvevio.sports.utils;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.base.permission.PermissionManager;

class CameraPermissionClick implements View.OnClickListener {
    final Fragment fragment;
    final Intent intent;
    final int requestCode;

    CameraPermissionClick(final Fragment fragment, final Intent intent, final int requestCode) {
        this.fragment = fragment;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        PermissionManager.getInstance().request(fragment, Manifest.permission.CAMERA,
                null, new CameraPermissionCallback(this));
    }
}
