/*
 * Copies an image file into a target folder under a name not yet taken, then asks the system media
 * scanner to index it. The copy streams are closed both on success and in finally.
 */
package com.sina.wbsupergroup.foundation.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Copies file into filePath/fileName, or filePath/<n>_fileName (n = 1, 2, ...) when that name
     * is taken, then has the media scanner index the copy. Returns true only after the copy
     * completes. Any IOException yields false.
     */
    public static boolean save2Gallery(Context context, File file, String filePath, String fileName){

        File gallery = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            File path = new File(filePath);
            if (!path.exists()){
                // mkdir makes only the last directory and its result is ignored. A missing parent
                // later surfaces as an IOException from createNewFile, and the method returns
                // false.
                path.mkdir();
            }
            gallery = new File(path, fileName);
            int suffix = 1;
            // createNewFile returns false when the name exists, giving the sequence photo.jpg,
            // 1_photo.jpg, 2_photo.jpg until one is free.
            while (!gallery.createNewFile()) {
                gallery = new File(path, suffix++ + "_" + fileName);
            }

            is = new FileInputStream(file);
            os = new FileOutputStream(gallery);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, ending the 1 KB copy loop.
            while ((len = is.read(buffer)) > 0){
                os.write(buffer, 0, len);
            }

            // Closed before scanning so the copy is fully written when the scanner reads it. The
            // second close in finally ignores any error.
            is.close();
            os.close();

            mediaScanner(context, gallery);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }

        }
    }

    private static void mediaScanner(Context context, File gallery) {
        // API 19 and below scan through MediaScannerConnection by canonical path. Later versions
        // broadcast a scan intent with a file Uri. A failure to get the canonical path is
        // swallowed, so the save still returns true.
        if (Build.VERSION.SDK_INT <= 19) {
            try {
                MediaScannerConnection.scanFile(context, new String[]{gallery.getCanonicalPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            } catch (IOException e) {

            }
        } else {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(gallery);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }
    }
}
