package com.sina.wbsupergroup.foundation.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Album helpers of the super-topic pages.
 */
public class AlbumUtils {

    /**
     * Opens the system crop screen on a picture for a square crop written as a JPEG to output; the
     * activity gets the result under requestCode. Both uris are granted to the crop screen.
     */
    public static void startAlbumCrop(Activity activity, Uri input, Uri output, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("output", output);
        if (output != null) {
            intent.setClipData(ClipData.newRawUri("output", output));
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
