/*
 * Collects the options for the crop page into a Bundle and starts UCropActivity for a result, and
 * also offers static helpers for the gallery picker, the camera, the shared photo file and the
 * crop output file. A caller builds with of, chains the with methods, each of which only writes
 * Bundle entries and returns the same builder, and finishes with start. Every Bundle key is a
 * string that UCropActivity reads back, so a key changed here must also change there.
 */
package cn.com.galvevio.sports.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.app.SportsApp;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class CropBuilder {
    public static String photoPath;

    private Intent intent;
    private Bundle args;

    /**
     * Source and destination are stored up front; UCropActivity ends with its error result when
     * either one is missing.
     */
    private CropBuilder(@NonNull Uri source, @NonNull Uri destination) {
        intent = new Intent();
        args = new Bundle();
        args.putParcelable("cn.com.galvevio.sports.InputUri", source);
        args.putParcelable("cn.com.galvevio.sports.OutputUri", destination);
    }

    @NonNull
    public static CropBuilder of(@NonNull Uri source, @NonNull Uri destination) {
        return new CropBuilder(source, destination);
    }

    /**
     * Every capture shares one fixed file at the external storage root, so a new photo overwrites
     * the previous one until deletePhoto removes it.
     */
    public static String getPhotoPath(){
        return  Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
    }

    public static Intent getPickImageIntent(){
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intentFromGallery;
    }


    /**
     * Points the camera at getPhotoPath; from Android N on, a file URI cannot simply be shared
     * with another app, so the file is wrapped in a FileProvider content URI and write access is
     * granted.
     */
    public static Intent getCaptureIntent(){
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(getPhotoPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces any flags already on the intent with this single write grant.
            intentFromCapture.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority must match the FileProvider the app declares, or getUriForFile throws.
            String authority = SportsApp.getContext().getPackageName() + ".app.fileprovider";
            Uri imageContentUri = FileProvider.getUriForFile(SportsApp.getContext(), authority, file);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageContentUri);
        } else {
            Uri photoUri = Uri.fromFile(file);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        return intentFromCapture;
    }

    /**
     * The annotations only warn at build time, while the checks below clamp at run time; for
     * example, 5 by 300 is stored as 10 by 300.
     */
    public CropBuilder withMaxResultSize(@IntRange(from = 10) int maxWidth, @IntRange(from = 10) int maxHeight) {
        if (maxWidth < 10) {
            maxWidth = 10;
        }

        if (maxHeight < 10) {
            maxHeight = 10;
        }

        args.putInt("cn.com.galvevio.sports.MaxSizeX", maxWidth);
        args.putInt("cn.com.galvevio.sports.MaxSizeY", maxHeight);
        return this;
    }

    /**
     * Stored as given; UCropActivity uses x divided by y only when both values are above zero, so
     * 16 and 9 give about 1.78, and otherwise it falls back to the default frame.
     */
    public CropBuilder withAspectRatio(float x, float y) {
        args.putFloat("cn.com.galvevio.sports.AspectRatioX", x);
        args.putFloat("cn.com.galvevio.sports.AspectRatioY", y);
        return this;
    }

    /**
     * The current time in milliseconds goes into the name so successive crops get distinct files;
     * a creation failure is only printed, and the URI is still returned.
     */
    public static Uri createCropImageUri(){
        File croppedFile = new File(SportsApp.getContext().getCacheDir(), "cropImage_" + Calendar.getInstance().getTimeInMillis()+".jpeg");
        if(!croppedFile.exists()){
            try {
                croppedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(croppedFile);
    }

    /**
     * UCropActivity applies these values only when the array has exactly two entries.
     */
    public CropBuilder withAllowedGestures(int tabScrollHorizontally, int tabScrollVertically) {
        args.putIntArray("cn.com.galvevio.sports.AllowedGestures", new int[]{tabScrollHorizontally, tabScrollVertically});
        return this;
    }

    /**
     * UCropActivity labels its buttons for a gallery picture when this is 1, which is also its
     * default, and for a camera photo when it is 0.
     */
    public CropBuilder withPicType(int picType){
        args.putInt("cn.com.galvevio.sports.PicType",picType);
        return this;
    }

    /**
     * Removes the shared camera file only if it exists and is a regular file; the result of delete
     * is ignored.
     */
    public static void deletePhoto(){
        File file = new File(getPhotoPath());
        if(file.exists() && file.isFile()){
            file.delete();
        }
    }

    /**
     * The address a camera is given to write the file at path to: a content URI of the app's file
     * provider from Android N on, the file URI before.
     */
    public static Uri getUri(String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(SportsApp.getContext(), SportsApp.getContext().getPackageName() + ".app.fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Works like getCaptureIntent, except that the camera writes to the caller's path instead of
     * the shared photo file.
     */
    public static Intent getCaptureIntentForPath(String path) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String authority = SportsApp.getContext().getPackageName() + ".app.fileprovider";
            Uri imageContentUri = FileProvider.getUriForFile(SportsApp.getContext(), authority, file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageContentUri);
        } else {
            Uri photoUri = Uri.fromFile(file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        return cameraIntent;
    }

    /**
     * Uses request code 69, which the fragment's onActivityResult must check for.
     */
    public void start(@NonNull Context context, @NonNull Fragment fragment) {
        this.startForResult(context,fragment, 69);
    }

    private void startForResult(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
        fragment.startActivityForResult(buildIntent(context), requestCode);
    }

    private Intent buildIntent(@NonNull Context context) {
        intent.setClass(context, UCropActivity.class);
        intent.putExtras(args);
        return intent;
    }

    /**
     * Reads the URI that UCropActivity puts in its OK result and returns null when the intent
     * lacks that key.
     */
    @Nullable
    public static Uri getOutputUri(@NonNull Intent intent) {
        return intent.getParcelableExtra("cn.com.galvevio.sports.OutputUri");
    }
}
