/*
 * Starts a camera capture into a freshly created timestamped JPEG under the public Pictures
 * directory. capture checks that some app handles the capture intent, then creates the file, and
 * builds a content Uri on API 24 and up or a file Uri below that. It then launches either the
 * camera intent or CaptureTempActivity. Both launch paths use request code 1111, so the caller's
 * result handler should match on that code and then read getPhotoFile for the image. photoFile is
 * overwritten on each capture and set to null when the file cannot be created.
 */
package com.sina.sports.photosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.sina.sports.photosdk.activity.CaptureTempActivity;
import com.sina.sports.photosdk.util.DeviceCompat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Helper to make it simple to interact with camera.
 */
public class CameraHelper {
    private Activity activity;
    private Fragment fragment;
    /**
     * Obtained once in the constructor; it may not exist yet, so createImageFile creates it before
     * use.
     */
    private File storageDir;
    private File photoFile;

    public CameraHelper(Activity activity) {
        this.activity = activity;
        storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Returns the file of the most recent capture attempt, or null if creating it failed.
     */
    public File getPhotoFile() {
        return photoFile;
    }

    /**
     * Leaves its result in photoFile instead of returning it, and capture checks that field right
     * after the call.
     */
    private void createImageFile() {
        if (storageDir != null) {
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
            // Names have one-second resolution, so two captures within the same second map to the
            // same path, and the older file is deleted and recreated.
            photoFile = new File(storageDir, timeStamp + ".jpg");
            if (photoFile.exists()) {
                photoFile.delete();
            }
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // Nulling the field on failure is what makes capture stop before launching
                // anything.
                photoFile = null;
            }
        } else {
            photoFile = null;
        }
    }

    /**
     * A null Uri launches nothing; EXTRA_OUTPUT asks the camera app to write the full image to
     * this Uri.
     */
    public void startCamera(Uri photoURI) {
        if (photoURI != null) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            if (fragment != null) {
                fragment.startActivityForResult(takePictureIntent, 1111);
            } else if (activity != null) {
                activity.startActivityForResult(takePictureIntent, 1111);
            }
        }
    }

    public boolean hasCameraApp() {
        PackageManager packageManager = (fragment != null) ? fragment.getActivity().getPackageManager() : activity.getPackageManager();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // MATCH_DEFAULT_ONLY keeps only activities that can receive an implicit intent, which is
        // how startActivityForResult resolves it.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (list.size() > 0);
    }

    public void capture() {
        // Returning early here means no file is created when no camera app exists.
        if (!hasCameraApp()) {
            return;
        }
        createImageFile();
        if (photoFile == null) {
            return;
        }
        Uri photoURI;
        Context context = (fragment != null) ? fragment.getContext() : activity;
        //android7.0
        if (Build.VERSION.SDK_INT >= 24) {
            //参数2 为清单文件中 provider 节点的 authorities
            photoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", photoFile);
        } else {
            photoURI = Uri.fromFile(photoFile);
        }

        // When DeviceCompat.getRom() returns ROM.SONY, capture goes through CaptureTempActivity with
        // the URI under "capture_uri" instead of the camera intent.
        if (DeviceCompat.getRom() == DeviceCompat.ROM.SONY){
            Intent takePictureIntent =  new Intent();
            takePictureIntent.setClass(context, CaptureTempActivity.class);
            takePictureIntent.putExtra("capture_uri",photoURI);
            if (fragment != null) {
                fragment.startActivityForResult(takePictureIntent,1111);
            }else if (activity!=null){
                activity.startActivityForResult(takePictureIntent,1111);
            }
        }else {
            startCamera(photoURI);
        }
    }
}
