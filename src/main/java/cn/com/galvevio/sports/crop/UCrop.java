/*
 * Builds the intents around the image crop screen. Static helpers make camera-capture and
 * gallery-pick intents and a temporary output file, and a builder gathers crop settings. Call of()
 * with source and destination Uris, chain the with* setters, then call start() from a Fragment.
 * Each setter writes a key into a shared Bundle, and createIntent copies that Bundle into an
 * intent aimed at UCropActivity. The result reaches the Fragment under request code 69, and
 * getOutputUri reads the destination Uri from an intent by the same key the constructor used.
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
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

public class UCrop {

    /**
     * Every createIntent call on this builder reuses this intent. Extras from an earlier start
     * stay and are overwritten key by key, never cleared.
     */
    private @NonNull
    Intent intent = new Intent();
    /**
     * Holds every crop setting under a fixed string key. Nothing reaches the intent until
     * createIntent copies it, so the setters must run before start.
     */
    private @NonNull
    Bundle options = new Bundle();

    public static String defaultPath;

    /**
     * Returns photo.jpeg at the root of external storage. createCameraIntent writes to this path
     * and deleteDefaultPhoto removes it, so both depend on this one value.
     */
    public static String getDefaultPath() {
        String temp = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
        return temp;
    }

    public static UCrop of(@NonNull Uri source, @NonNull Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Stores both Uris under fixed keys; getOutputUri reads the destination back through the same
     * OutputUri key.
     */
    private UCrop(@NonNull Uri source, @NonNull Uri destination) {
        options.putParcelable("cn.com.galvevio.sports.InputUri", source);
        options.putParcelable("cn.com.galvevio.sports.OutputUri", destination);
    }

    public static Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(getDefaultPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0 以上版本
            // Lets the camera app write into the provider Uri. setFlags replaces any flags already
            // on the intent.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String providerName = SportsApp.getInstance().getPackageName() + ".fileprovider";
            Uri pathUrl = FileProvider.getUriForFile(SportsApp.getInstance(), providerName, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pathUrl);
        } else {
            //从文件中创建uri
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        return intent;
    }

    /**
     * Works like createCameraIntent but takes the path from the caller. On 7.0 and later that path
     * must also lie under a path the FileProvider exposes.
     */
    public static Intent createCameraIntentForPath(String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0 以上版本
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String providerName = SportsApp.getInstance().getPackageName() + ".fileprovider";
            Uri pathUrl = FileProvider.getUriForFile(SportsApp.getInstance(), providerName, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pathUrl);
        } else {
            //从文件中创建uri
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        return intent;
    }

    /**
     * Lets the user pick one image from external media; the content Uri of the chosen item comes
     * back as the data of the result intent.
     */
    public static Intent createPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Deletes only an existing regular file, so a missing photo or a directory at that path is
     * left alone. The boolean result of delete is ignored.
     */
    public static void deleteDefaultPhoto() {
        File tempFile = new File(getDefaultPath());
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * Creates an empty file in the app cache named cropImage_<millis>.jpeg and returns its file
     * Uri. Two calls in the same millisecond get the same file, and the exists check then leaves
     * it as is.
     */
    public static Uri createTempImageUri() {
        File dir = SportsApp.getInstance().getCacheDir();
        Calendar cal = Calendar.getInstance();
        long timeStamp = cal.getTimeInMillis();
        File file = new File(dir, "cropImage_" + timeStamp + ".jpeg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failed create is only logged; the Uri is still returned even though no file
                // may exist behind it.
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file);

    }

    /**
     * Set the aspect ratio X and Y values to use for cropping.
     *
     * @return the Builder instance for easy chaining
     */
    public UCrop withAspectRatio(float x, float y) {
        options.putFloat("cn.com.galvevio.sports.AspectRatioX", x);
        options.putFloat("cn.com.galvevio.sports.AspectRatioY", y);
        return this;
    }

    /**
     * Set maximum size for result cropped image.
     *
     * @return the Builder instance for easy chaining
     */
    public UCrop withMaxResultSize(@IntRange(from = 10) int maxWidth, @IntRange(from = 10) int maxHeight) {
        // @IntRange is only checked by lint, so values under 10 are clamped here at run time. For
        // example, (0, 500) stores 10 and 500.
        maxWidth = maxWidth < 10 ? 10 : maxWidth;
        maxHeight = maxHeight < 10 ? 10 : maxHeight;
        options.putInt("cn.com.galvevio.sports.MaxSizeX", maxWidth);
        options.putInt("cn.com.galvevio.sports.MaxSizeY", maxHeight);
        return this;
    }

    /**
     * Set the types of gestures that will be allowed in the cropping view
     *
     * @return the Builder instance for easy chaining
     */
    public UCrop withAllowedGestures(@GestureTypes int tabScrollGesture, @GestureTypes int scaleGesture) {
        // Stored as a two-element array, tab-scroll first and scale second; whatever reads it must
        // index it in that order.
        options.putIntArray("cn.com.galvevio.sports.AllowedGestures", new int[]{tabScrollGesture, scaleGesture});
        return this;
    }

    /**
     * 选择图片种类
     */
    public UCrop withPicType(@PicType int picType) {
        options.putInt("cn.com.galvevio.sports.PicType", picType);
        return this;
    }

    public void start(@NonNull Context context, @NonNull Fragment fragment) {
        // The request code is fixed at 69, so the Fragment's onActivityResult must match 69 to
        // receive the crop result.
        startForResult(context, fragment, 69);
    }

    private void startForResult(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
        // Starting through the Fragment delivers the result to that Fragment's onActivityResult.
        fragment.startActivityForResult(createIntent(context), requestCode);
    }

    @Nullable
    public static Uri getOutputUri(@NonNull Intent intent) {
        // Returns null when the intent carries no Uri under the OutputUri key.
        return intent.getParcelableExtra("cn.com.galvevio.sports.OutputUri");
    }

    private Intent createIntent(@NonNull Context context) {
        // putExtras copies the current options into the reused intent, so settings changed after
        // an earlier start are picked up on the next one.
        intent.setClass(context, UCropActivity.class);
        intent.putExtras(options);
        return intent;
    }

    /**
     * Retained in source only, so this marker and PicType below exist for tooling and are absent
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureTypes {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PicType {
    }

}
