/*
 * Builds intents for picking a gallery image, capturing a camera photo into a file, and opening
 * the in-app crop screen. A builder instance gathers the source and destination URIs and the crop
 * options into one Bundle under package-prefixed keys. start copies that Bundle onto the intent,
 * targets UCropActivity, and launches it from a fragment with request code 69. getOutput later
 * reads the destination URI back under the same key. Static helpers share a fixed photo path on
 * external storage and create timestamped cache files for crop output.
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

public class CropIntentBuilder {

    public static String photoPath;
    private Intent intent;
    private Bundle extras;

    /**
     * The constructor is private, so newBuilder is the only way to create a builder. Source and
     * destination are stored at once, so every intent it builds carries both.
     */
    private CropIntentBuilder(@NonNull Uri source, @NonNull Uri destination) {
        intent = new Intent();
        extras = new Bundle();
        extras.putParcelable("cn.com.galvevio.sports.InputUri", source);
        extras.putParcelable("cn.com.galvevio.sports.OutputUri", destination);
    }

    public static CropIntentBuilder newBuilder(@NonNull Uri source, @NonNull Uri destination) {
        return new CropIntentBuilder(source, destination);
    }

    public static String getPhotoPath(){
        // The file name is fixed, so each capture through createCameraIntent overwrites the same
        // file, and deletePhoto removes that same path.
        return Environment.getExternalStorageDirectory() + File.separator +"photo.jpeg";
    }

    public static Intent createPickIntent() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,null);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return openAlbumIntent;
    }

    public static Intent createCameraIntent() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定照片存储路径
        File sourceImage = new File(getPhotoPath());
        if (Build.VERSION.SDK_INT >= 24) {
            openCameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String authorities = SportsApp.getAppContext().getPackageName() + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(SportsApp.getAppContext(), authorities, sourceImage);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sourceImage));
        }
        return openCameraIntent;
    }

    public CropIntentBuilder withMaxSize(@IntRange(from = 10) int maxWidth,
                                         @IntRange(from = 10) int maxHeight) {
        // Values below 10 are raised to 10, so withMaxSize(5, 300) stores 10 and 300. The IntRange
        // annotation is only a lint check, so this clamp is what holds at runtime.
        if (maxWidth < 10) {
            maxWidth = 10;
        }

        if (maxHeight < 10) {
            maxHeight = 10;
        }

        extras.putInt("cn.com.galvevio.sports.MaxSizeX", maxWidth);
        extras.putInt("cn.com.galvevio.sports.MaxSizeY", maxHeight);

        return this;
    }

    public CropIntentBuilder withAspectRatio(float x, float y) {
        extras.putFloat("cn.com.galvevio.sports.AspectRatioX", x);
        extras.putFloat("cn.com.galvevio.sports.AspectRatioY", y);
        return this;
    }

    public static Uri createTempUri(){
        // The current time in milliseconds keeps names distinct between calls. Two calls in the
        // same millisecond get the same file.
        final File cropImageFile = new File(SportsApp.getAppContext().getCacheDir(),
                "cropImage_"+  Calendar.getInstance().getTimeInMillis() + ".jpeg");
        if(!cropImageFile.exists()){
            try {
                // If creation fails, the stack trace is printed and a URI is still returned for a
                // file that may not exist.
                cropImageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri destinationUri = Uri.fromFile(cropImageFile);
        return destinationUri;
    }

    public CropIntentBuilder withAllowedGestures(int scaleEnabled, int rotateEnabled) {
        // The values are stored as a two-element array, with scale first and rotate second.
        extras.putIntArray("cn.com.galvevio.sports.AllowedGestures", new int[]{scaleEnabled, rotateEnabled});
        return this;
    }

    public CropIntentBuilder withPicType(int isChoisePic){
        extras.putInt("cn.com.galvevio.sports.PicType",isChoisePic);
        return this;
    }

    public static void deletePhoto() {
        File sourceImage = new File(getPhotoPath());
        // The isFile check keeps a directory at that path from being deleted.
        if (sourceImage.exists() && sourceImage.isFile()){
            sourceImage.delete();
        }
    }

    /**
     * 拍摄照片
     */
    public static Intent createCameraIntentAt(String imagePath){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定照片存储路径
        File sourceImage = new File(imagePath);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String authorities = SportsApp.getAppContext().getPackageName() + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(SportsApp.getAppContext(), authorities, sourceImage);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sourceImage));
        }
        return intent;
    }

    public void start(@NonNull Context context, @NonNull Fragment fragment) {
        // The fragment's onActivityResult receives 69 as the request code, so callers compare
        // against it there.
        startForResult(context, fragment, 69);
    }

    private void startForResult(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
        fragment.startActivityForResult(getIntent(context),requestCode);
    }

    private Intent getIntent(@NonNull Context context) {
        // Each call sets the class and merges the extras onto the same Intent object, so options
        // added later show up on any later start.
        intent.setClass(context, UCropActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    @Nullable
    public static Uri getOutput(@NonNull Intent intent) {
        // This reads the key set in the constructor and returns null when it is absent.
        return intent.getParcelableExtra("cn.com.galvevio.sports.OutputUri");
    }
}
