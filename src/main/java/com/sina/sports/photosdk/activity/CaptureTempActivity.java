/*
 * Passes the capture through: starts the camera with the given output URI, then closes with the
 * camera's result code and data. Without a URI it finishes at once, before setting any result.
 */
package com.sina.sports.photosdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Takes the camera round for CameraHelper on ROMs whose camera app loses the caller's result:
 * starts the camera to write into "capture_uri" and hands its result back unchanged.
 */
public class CaptureTempActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("capture_uri");
        if (uri == null) {
            finish();
            return;
        }
        // Runs only on first creation. After a recreation the camera is already open and its
        // result still arrives here, so starting it again would open a second camera.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever the request code, including a cancel when the user
        // backs out of the camera.
        setResult(resultCode, data);
        finish();
    }
}
